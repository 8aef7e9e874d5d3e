/*
 * Inflates or binds the item_category layout: a ConstraintLayout root holding a CardView, an
 * ImageView, a RelativeLayout and a TextView. Both inflate overloads end in bind, which looks up
 * all four children by ID and throws on the first one missing, so a returned binding always has
 * every field set.
 */
package com.mirono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mirono.R;

public final class ItemCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvCategory;

  @NonNull
  public final ImageView imgCategory;

  /**
   * Comes from the ID rel_color_bg, the underscored form of the field name.
   */
  @NonNull
  public final RelativeLayout relColorBg;

  @NonNull
  public final TextView tvName;

  /**
   * Private; the only caller is bind, which supplies each child after a non-null check.
   */
  private ItemCategoryBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvCategory,
      @NonNull ImageView imgCategory, @NonNull RelativeLayout relColorBg, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cvCategory = cvCategory;
    this.imgCategory = imgCategory;
    this.relColorBg = relColorBg;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters here; a null parent with attachToParent true makes
    // the addView below throw a NullPointerException.
    View root = inflater.inflate(R.layout.item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Four lookups in fixed order; a null result ends the block with id still set to that lookup's
    // ID, skipping the rest.
    missingId: {
      id = R.id.cv_category;
      CardView cvCategory = rootView.findViewById(id);
      if (cvCategory == null) {
        break missingId;
      }

      id = R.id.img_category;
      ImageView imgCategory = rootView.findViewById(id);
      if (imgCategory == null) {
        break missingId;
      }

      id = R.id.rel_color_bg;
      RelativeLayout relColorBg = rootView.findViewById(id);
      if (relColorBg == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view given to bind is not a
      // ConstraintLayout.
      return new ItemCategoryBinding((ConstraintLayout) rootView, cvCategory, imgCategory,
          relColorBg, tvName);
    }
    // id names the failed lookup, for example "com.mirono:id/rel_color_bg".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
