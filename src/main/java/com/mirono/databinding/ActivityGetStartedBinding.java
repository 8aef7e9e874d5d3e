/*
 * Ties the get-started form layout to typed fields: four TextInputEditText inputs, two RulerView
 * widgets from the ke.tang.ruler library, a RelativeLayout and four TextViews. inflate builds
 * R.layout.activity_get_started and passes its root to bind. bind checks eleven ids in a fixed
 * order and calls the private constructor only when all eleven are present. If any is missing,
 * nothing is built and a NullPointerException names the first absent id.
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
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.mirono.R;

import ke.tang.ruler.RulerView;

public final class ActivityGetStartedBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's outermost element has to be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etDob;

  @NonNull
  public final TextInputEditText etHeight;

  @NonNull
  public final TextInputEditText etUser;

  @NonNull
  public final TextInputEditText etWeight;

  @NonNull
  public final RelativeLayout rlRideDate;

  /**
   * The field type means the view under ruler_height must be a RulerView or a subclass. Another
   * widget with that id passes the null check but fails with ClassCastException at the assignment
   * in bind.
   */
  @NonNull
  public final RulerView rulerHeight;

  @NonNull
  public final RulerView rulerWeight;

  @NonNull
  public final TextView tvDob;

  @NonNull
  public final TextView tvFemale;

  @NonNull
  public final TextView tvMale;

  @NonNull
  public final TextView tvOther;

  private ActivityGetStartedBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etDob, @NonNull TextInputEditText etHeight,
      @NonNull TextInputEditText etUser, @NonNull TextInputEditText etWeight,
      @NonNull RelativeLayout rlRideDate, @NonNull RulerView rulerHeight,
      @NonNull RulerView rulerWeight, @NonNull TextView tvDob, @NonNull TextView tvFemale,
      @NonNull TextView tvMale, @NonNull TextView tvOther) {
    this.rootView = rootView;
    this.etDob = etDob;
    this.etHeight = etHeight;
    this.etUser = etUser;
    this.etWeight = etWeight;
    this.rlRideDate = rlRideDate;
    this.rulerHeight = rulerHeight;
    this.rulerWeight = rulerWeight;
    this.tvDob = tvDob;
    this.tvFemale = tvFemale;
    this.tvMale = tvMale;
    this.tvOther = tvOther;
  }

  /**
   * Gives back the LinearLayout stored by the constructor, the same object bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching, so the root's layout params come only from the
   * layout itself.
   */
  @NonNull
  public static ActivityGetStartedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Callers passing attachToParent true must also pass a non-null parent; addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityGetStartedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return the layout's root rather than
    // parent, which is what bind expects.
    View root = inflater.inflate(R.layout.activity_get_started, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // An exception from bind leaves root already attached when attachToParent was true.
    return bind(root);
  }

  @NonNull
  public static ActivityGetStartedBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    // Lookups run in field order. If et_height and tv_other are both missing, the block exits at
    // et_height, and only that id is reported.
    missingId: {
      id = R.id.et_dob;
      TextInputEditText etDob = rootView.findViewById(id);
      if (etDob == null) {
        break missingId;
      }

      id = R.id.et_height;
      TextInputEditText etHeight = rootView.findViewById(id);
      if (etHeight == null) {
        break missingId;
      }

      id = R.id.et_user;
      TextInputEditText etUser = rootView.findViewById(id);
      if (etUser == null) {
        break missingId;
      }

      id = R.id.et_weight;
      TextInputEditText etWeight = rootView.findViewById(id);
      if (etWeight == null) {
        break missingId;
      }

      id = R.id.rlRideDate;
      RelativeLayout rlRideDate = rootView.findViewById(id);
      if (rlRideDate == null) {
        break missingId;
      }

      id = R.id.ruler_height;
      RulerView rulerHeight = rootView.findViewById(id);
      if (rulerHeight == null) {
        break missingId;
      }

      id = R.id.ruler_weight;
      RulerView rulerWeight = rootView.findViewById(id);
      if (rulerWeight == null) {
        break missingId;
      }

      id = R.id.tv_dob;
      TextView tvDob = rootView.findViewById(id);
      if (tvDob == null) {
        break missingId;
      }

      id = R.id.tv_female;
      TextView tvFemale = rootView.findViewById(id);
      if (tvFemale == null) {
        break missingId;
      }

      id = R.id.tv_male;
      TextView tvMale = rootView.findViewById(id);
      if (tvMale == null) {
        break missingId;
      }

      id = R.id.tv_other;
      TextView tvOther = rootView.findViewById(id);
      if (tvOther == null) {
        break missingId;
      }

      // The constructor runs only when all eleven views were found, so none of the fields can be
      // null.
      return new ActivityGetStartedBinding((LinearLayout) rootView, etDob, etHeight, etUser,
          etWeight, rlRideDate, rulerHeight, rulerWeight, tvDob, tvFemale, tvMale, tvOther);
    }
    // id holds the failing lookup's id, for example R.id.tv_other when only that view is missing.
    // getResourceName expands it to a package:id/tv_other style name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
