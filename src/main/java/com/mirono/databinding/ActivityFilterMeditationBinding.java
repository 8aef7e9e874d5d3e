/*
 * Binds the meditation filter layout: a close image, three text views named for minutes and a
 * clear text view are found by id under the root and kept in final fields. Inflating always
 * funnels into bind, so each binding has all five views, and an absent one throws with its
 * resource name.
 */
package com.mirono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mirono.R;

public final class ActivityFilterMeditationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TextView tvMin1;

  @NonNull
  public final TextView tvMin2;

  @NonNull
  public final TextView tvMin3;

  @NonNull
  public final TextView txtClear;

  /**
   * Only bind calls this, after every view passed in has been found.
   */
  private ActivityFilterMeditationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgClose, @NonNull TextView tvMin1, @NonNull TextView tvMin2,
      @NonNull TextView tvMin3, @NonNull TextView txtClear) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.tvMin1 = tvMin1;
    this.tvMin2 = tvMin2;
    this.tvMin3 = tvMin3;
    this.txtClear = txtClear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilterMeditationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilterMeditationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; adding it happens separately so
    // the returned view is the layout root in both cases.
    View root = inflater.inflate(R.layout.activity_filter_meditation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilterMeditationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // Five lookups in the order img_close, tv_min1, tv_min2, tv_min3, txtClear; if tv_min3 and
    // txtClear were both absent, tv_min3 is the one named.
    missingId: {
      id = R.id.img_close;
      ImageView imgClose = rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.tv_min1;
      TextView tvMin1 = rootView.findViewById(id);
      if (tvMin1 == null) {
        break missingId;
      }

      id = R.id.tv_min2;
      TextView tvMin2 = rootView.findViewById(id);
      if (tvMin2 == null) {
        break missingId;
      }

      id = R.id.tv_min3;
      TextView tvMin3 = rootView.findViewById(id);
      if (tvMin3 == null) {
        break missingId;
      }

      id = R.id.txtClear;
      TextView txtClear = rootView.findViewById(id);
      if (txtClear == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout, otherwise ClassCastException.
      return new ActivityFilterMeditationBinding((LinearLayout) rootView, imgClose, tvMin1, tvMin2,
          tvMin3, txtClear);
    }
    // Only reached through a break, so id always names a view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
