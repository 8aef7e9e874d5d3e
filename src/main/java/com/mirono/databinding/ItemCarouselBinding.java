/*
 * Inflates or binds the item_carousel layout, exposing a ConstraintLayout root with one CardView,
 * one LinearLayout, one RelativeLayout and five TextViews. Every inflate path ends in bind, which
 * looks up all eight children by ID and passes them to the private constructor, so each public
 * field is non-null once a binding exists. If any child is missing, bind throws instead of
 * returning, naming the first ID it could not find. The root is returned unchanged by getRoot.
 */
package com.mirono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mirono.R;

public final class ItemCarouselBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cv1;

  /**
   * Comes from the ID linear_layout, the camel-cased form of the field name.
   */
  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Filled from the view with ID linearView, not an ID derived from the field name, so a missing
   * view here is reported as linearView.
   */
  @NonNull
  public final RelativeLayout rlButton;

  @NonNull
  public final TextView tvMonth;

  /**
   * tvMonthprice, tvMonthpricestrike and tvPrice come from tv_monthprice, tv_monthpricestrike and
   * tv_price, three separate IDs despite the similar names.
   */
  @NonNull
  public final TextView tvMonthprice;

  @NonNull
  public final TextView tvMonthpricestrike;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView txtBuy;

  /**
   * Five TextView parameters in a row, so the argument order in bind alone decides which text each
   * field refers to; a swap compiles without error.
   */
  private ItemCarouselBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cv1,
      @NonNull LinearLayout linearLayout, @NonNull RelativeLayout rlButton,
      @NonNull TextView tvMonth, @NonNull TextView tvMonthprice, @NonNull TextView tvMonthpricestrike,
      @NonNull TextView tvPrice, @NonNull TextView txtBuy) {
    this.rootView = rootView;
    this.cv1 = cv1;
    this.linearLayout = linearLayout;
    this.rlButton = rlButton;
    this.tvMonth = tvMonth;
    this.tvMonthprice = tvMonthprice;
    this.tvMonthpricestrike = tvMonthpricestrike;
    this.tvPrice = tvPrice;
    this.txtBuy = txtBuy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout parameters; attaching happens once, below, and
    // throws if parent is null.
    View root = inflater.inflate(R.layout.item_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarouselBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Eight lookups in order; the first null leaves id at that lookup's ID and skips the rest.
    missingId: {
      id = R.id.cv_1;
      CardView cv1 = rootView.findViewById(id);
      if (cv1 == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      // The field is rlButton but the ID looked up is linearView, so renaming either must keep
      // this pairing in step.
      id = R.id.linearView;
      RelativeLayout rlButton = rootView.findViewById(id);
      if (rlButton == null) {
        break missingId;
      }

      id = R.id.tv_month;
      TextView tvMonth = rootView.findViewById(id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tv_monthprice;
      TextView tvMonthprice = rootView.findViewById(id);
      if (tvMonthprice == null) {
        break missingId;
      }

      id = R.id.tv_monthpricestrike;
      TextView tvMonthpricestrike = rootView.findViewById(id);
      if (tvMonthpricestrike == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.txtBuy;
      TextView txtBuy = rootView.findViewById(id);
      if (txtBuy == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; a root that is not a ConstraintLayout
      // throws ClassCastException.
      return new ItemCarouselBinding((ConstraintLayout) rootView, cv1, linearLayout, rlButton,
          tvMonth, tvMonthprice, tvMonthpricestrike, tvPrice, txtBuy);
    }
    // id names the failed lookup, for example "com.mirono:id/tv_monthpricestrike".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
