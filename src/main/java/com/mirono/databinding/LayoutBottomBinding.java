/*
 * Gives typed handles to a bottom bar layout of four tabs, each with an image, a RelativeLayout
 * and a text view, under a LinearLayout root. The inflate overloads inflate layout_bottom and hand
 * the root to bind, which can also be called on its own with an existing view. bind resolves all
 * twelve children by id before constructing anything. A binding therefore either has every field
 * set or is never created, and an exception names the missing id. Fields are grouped by kind, not
 * by tab, and the shared digit is the only link between one tab's image, container and text in
 * this class.
 */
package com.mirono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mirono.R;

public final class LayoutBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tabImg1;

  @NonNull
  public final ImageView tabImg2;

  @NonNull
  public final ImageView tabImg3;

  @NonNull
  public final ImageView tabImg4;

  @NonNull
  public final RelativeLayout tabRel1;

  @NonNull
  public final RelativeLayout tabRel2;

  @NonNull
  public final RelativeLayout tabRel3;

  @NonNull
  public final RelativeLayout tabRel4;

  @NonNull
  public final TextView tabTxt1;

  @NonNull
  public final TextView tabTxt2;

  @NonNull
  public final TextView tabTxt3;

  @NonNull
  public final TextView tabTxt4;

  /**
   * Private, and reached only from bind after all twelve lookups return non-null.
   */
  private LayoutBottomBinding(@NonNull LinearLayout rootView, @NonNull ImageView tabImg1,
      @NonNull ImageView tabImg2, @NonNull ImageView tabImg3, @NonNull ImageView tabImg4,
      @NonNull RelativeLayout tabRel1, @NonNull RelativeLayout tabRel2,
      @NonNull RelativeLayout tabRel3, @NonNull RelativeLayout tabRel4, @NonNull TextView tabTxt1,
      @NonNull TextView tabTxt2, @NonNull TextView tabTxt3, @NonNull TextView tabTxt4) {
    this.rootView = rootView;
    this.tabImg1 = tabImg1;
    this.tabImg2 = tabImg2;
    this.tabImg3 = tabImg3;
    this.tabImg4 = tabImg4;
    this.tabRel1 = tabRel1;
    this.tabRel2 = tabRel2;
    this.tabRel3 = tabRel3;
    this.tabRel4 = tabRel4;
    this.tabTxt1 = tabTxt1;
    this.tabTxt2 = tabTxt2;
    this.tabTxt3 = tabTxt3;
    this.tabTxt4 = tabTxt4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the caller adds getRoot() to a container afterwards
    // if it is to be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the bar's own root for bind, and the
    // explicit addView below does the attaching. attachToParent true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run images first, then containers, then texts. When several are missing, the first
    // in this order is reported. For example, with tab_img4 and tab_txt1 both absent, the
    // message names tab_img4.
    missingId: {
      id = R.id.tab_img1;
      ImageView tabImg1 = rootView.findViewById(id);
      if (tabImg1 == null) {
        break missingId;
      }

      id = R.id.tab_img2;
      ImageView tabImg2 = rootView.findViewById(id);
      if (tabImg2 == null) {
        break missingId;
      }

      id = R.id.tab_img3;
      ImageView tabImg3 = rootView.findViewById(id);
      if (tabImg3 == null) {
        break missingId;
      }

      id = R.id.tab_img4;
      ImageView tabImg4 = rootView.findViewById(id);
      if (tabImg4 == null) {
        break missingId;
      }

      id = R.id.tab_rel1;
      RelativeLayout tabRel1 = rootView.findViewById(id);
      if (tabRel1 == null) {
        break missingId;
      }

      id = R.id.tab_rel2;
      RelativeLayout tabRel2 = rootView.findViewById(id);
      if (tabRel2 == null) {
        break missingId;
      }

      id = R.id.tab_rel3;
      RelativeLayout tabRel3 = rootView.findViewById(id);
      if (tabRel3 == null) {
        break missingId;
      }

      id = R.id.tab_rel4;
      RelativeLayout tabRel4 = rootView.findViewById(id);
      if (tabRel4 == null) {
        break missingId;
      }

      id = R.id.tab_txt1;
      TextView tabTxt1 = rootView.findViewById(id);
      if (tabTxt1 == null) {
        break missingId;
      }

      id = R.id.tab_txt2;
      TextView tabTxt2 = rootView.findViewById(id);
      if (tabTxt2 == null) {
        break missingId;
      }

      id = R.id.tab_txt3;
      TextView tabTxt3 = rootView.findViewById(id);
      if (tabTxt3 == null) {
        break missingId;
      }

      id = R.id.tab_txt4;
      TextView tabTxt4 = rootView.findViewById(id);
      if (tabTxt4 == null) {
        break missingId;
      }

      // The cast holds only if the passed view is a LinearLayout. bind on another view type passes
      // every lookup and then fails here with a ClassCastException.
      return new LayoutBottomBinding((LinearLayout) rootView, tabImg1, tabImg2, tabImg3, tabImg4,
          tabRel1, tabRel2, tabRel3, tabRel4, tabTxt1, tabTxt2, tabTxt3, tabTxt4);
    }
    // Reached only through a break, so id is the constant of the view that was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
