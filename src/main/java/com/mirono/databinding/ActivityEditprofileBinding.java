/*
 * Binds the profile editing layout to fourteen typed views: four text input fields, a back image,
 * a body container, a date row, two ruler widgets and five text views. The inflate overloads build
 * the tree from the layout and pass it to bind, which looks each view up by id and creates the
 * binding only once all are found. Callers read views through the public final fields and reach
 * the whole tree through getRoot.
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

import com.google.android.material.textfield.TextInputEditText;
import com.mirono.R;

import ke.tang.ruler.RulerView;

public final class ActivityEditprofileBinding implements ViewBinding {
  /**
   * Root of the inflated tree; kept private and returned by getRoot typed as a LinearLayout.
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
  public final ImageView imgBackEdit;

  @NonNull
  public final LinearLayout llBody;

  @NonNull
  public final RelativeLayout rlRideDate;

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

  @NonNull
  public final TextView txtHeader;

  /**
   * Private, so bind is the only way to get an instance and each field is set from a successful
   * lookup.
   */
  private ActivityEditprofileBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etDob, @NonNull TextInputEditText etHeight,
      @NonNull TextInputEditText etUser, @NonNull TextInputEditText etWeight,
      @NonNull ImageView imgBackEdit, @NonNull LinearLayout llBody,
      @NonNull RelativeLayout rlRideDate, @NonNull RulerView rulerHeight,
      @NonNull RulerView rulerWeight, @NonNull TextView tvDob, @NonNull TextView tvFemale,
      @NonNull TextView tvMale, @NonNull TextView tvOther, @NonNull TextView txtHeader) {
    this.rootView = rootView;
    this.etDob = etDob;
    this.etHeight = etHeight;
    this.etUser = etUser;
    this.etWeight = etWeight;
    this.imgBackEdit = imgBackEdit;
    this.llBody = llBody;
    this.rlRideDate = rlRideDate;
    this.rulerHeight = rulerHeight;
    this.rulerWeight = rulerWeight;
    this.tvDob = tvDob;
    this.tvFemale = tvFemale;
    this.tvMale = tvMale;
    this.tvOther = tvOther;
    this.txtHeader = txtHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditprofileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_width and layout_height attributes have no parent to
    // turn them into layout params, and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditprofileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, so inflate returns the layout's root rather
    // than the parent and bind receives the right view.
    View root = inflater.inflate(R.layout.activity_editprofile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditprofileBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // Fourteen lookups run in field order; the first null stops them, so the message names only
    // the earliest absent id, for example et_dob when et_dob and tv_dob are both missing.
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

      id = R.id.imgBack_edit;
      ImageView imgBackEdit = rootView.findViewById(id);
      if (imgBackEdit == null) {
        break missingId;
      }

      id = R.id.ll_body;
      LinearLayout llBody = rootView.findViewById(id);
      if (llBody == null) {
        break missingId;
      }

      id = R.id.rlRideDate;
      RelativeLayout rlRideDate = rootView.findViewById(id);
      if (rlRideDate == null) {
        break missingId;
      }

      // Both rulers are resolved as RulerView; an id matched by a view of another class would
      // throw ClassCastException at assignment rather than break out of the block.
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

      id = R.id.txt_header;
      TextView txtHeader = rootView.findViewById(id);
      if (txtHeader == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast needs the layout root to be a
      // LinearLayout.
      return new ActivityEditprofileBinding((LinearLayout) rootView, etDob, etHeight, etUser,
          etWeight, imgBackEdit, llBody, rlRideDate, rulerHeight, rulerWeight, tvDob, tvFemale,
          tvMale, tvOther, txtHeader);
    }
    // The message carries the full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
