/*
 * Binds the filter screen's layout: a close image and ten text views are looked up by id under the
 * root and held in public final fields. Both inflate overloads end in bind, so a binding is
 * created only when all eleven views exist; the first absent one stops the lookups and is reported
 * by resource name in a NullPointerException.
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

public final class ActivityFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TextView tvAdvance;

  @NonNull
  public final TextView tvBeginner;

  @NonNull
  public final TextView tvCardio;

  @NonNull
  public final TextView tvFullbody;

  @NonNull
  public final TextView tvIntermediate;

  @NonNull
  public final TextView tvLowerbody;

  @NonNull
  public final TextView tvMin1;

  @NonNull
  public final TextView tvMin2;

  @NonNull
  public final TextView tvMin3;

  @NonNull
  public final TextView tvUpperbody;

  /**
   * Private; bind is the sole caller, passing views in the same order they were looked up.
   */
  private ActivityFilterBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgClose,
      @NonNull TextView tvAdvance, @NonNull TextView tvBeginner, @NonNull TextView tvCardio,
      @NonNull TextView tvFullbody, @NonNull TextView tvIntermediate, @NonNull TextView tvLowerbody,
      @NonNull TextView tvMin1, @NonNull TextView tvMin2, @NonNull TextView tvMin3,
      @NonNull TextView tvUpperbody) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.tvAdvance = tvAdvance;
    this.tvBeginner = tvBeginner;
    this.tvCardio = tvCardio;
    this.tvFullbody = tvFullbody;
    this.tvIntermediate = tvIntermediate;
    this.tvLowerbody = tvLowerbody;
    this.tvMin1 = tvMin1;
    this.tvMin2 = tvMin2;
    this.tvMin3 = tvMin3;
    this.tvUpperbody = tvUpperbody;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and does not attach, leaving the caller to place getRoot() in a
    // view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_filter, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView, after the
    // layout has already been inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilterBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // Checks run in field order, from img_close to tv_upperbody; if tv_min2 and tv_cardio were
    // both missing, tv_cardio is reported because it is checked first.
    missingId: {
      id = R.id.img_close;
      ImageView imgClose = rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.tv_advance;
      TextView tvAdvance = rootView.findViewById(id);
      if (tvAdvance == null) {
        break missingId;
      }

      id = R.id.tv_beginner;
      TextView tvBeginner = rootView.findViewById(id);
      if (tvBeginner == null) {
        break missingId;
      }

      id = R.id.tv_cardio;
      TextView tvCardio = rootView.findViewById(id);
      if (tvCardio == null) {
        break missingId;
      }

      id = R.id.tv_fullbody;
      TextView tvFullbody = rootView.findViewById(id);
      if (tvFullbody == null) {
        break missingId;
      }

      id = R.id.tv_intermediate;
      TextView tvIntermediate = rootView.findViewById(id);
      if (tvIntermediate == null) {
        break missingId;
      }

      id = R.id.tv_lowerbody;
      TextView tvLowerbody = rootView.findViewById(id);
      if (tvLowerbody == null) {
        break missingId;
      }

      // tv_min1, tv_min2 and tv_min3 are three separate ids, each required; any one absent stops
      // binding just as any other view would.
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

      id = R.id.tv_upperbody;
      TextView tvUpperbody = rootView.findViewById(id);
      if (tvUpperbody == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; another root type throws
      // ClassCastException.
      return new ActivityFilterBinding((LinearLayout) rootView, imgClose, tvAdvance, tvBeginner,
          tvCardio, tvFullbody, tvIntermediate, tvLowerbody, tvMin1, tvMin2, tvMin3, tvUpperbody);
    }
    // getResourceName resolves the id to package:type/entry text, which concat appends to the
    // fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
