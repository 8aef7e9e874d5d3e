/*
 * Binds the calibration screen's layout to typed fields: the inflate methods build the view tree
 * and hand it to bind, the one place an instance is made, so each binding holds a progress circle
 * and a text view found under its root. A child that is absent fails at bind with its resource
 * name, not later as a null field.
 */
package com.mirono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mirono.R;
import com.mirono.utils.CircleProgressBar;

public final class ActivityCalibrationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleProgressBar circleProgressBar;

  @NonNull
  public final TextView txtCalibration;

  private ActivityCalibrationBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleProgressBar circleProgressBar, @NonNull TextView txtCalibration) {
    this.rootView = rootView;
    this.circleProgressBar = circleProgressBar;
    this.txtCalibration = txtCalibration;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalibrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalibrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params for the root; attaching happens
    // below, and attachToParent true with a null parent throws NullPointerException from addView.
    View root = inflater.inflate(R.layout.activity_calibration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalibrationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.circleProgressBar;
      CircleProgressBar circleProgressBar = rootView.findViewById(id);
      if (circleProgressBar == null) {
        break missingId;
      }

      id = R.id.txtCalibration;
      TextView txtCalibration = rootView.findViewById(id);
      if (txtCalibration == null) {
        break missingId;
      }

      return new ActivityCalibrationBinding((RelativeLayout) rootView, circleProgressBar,
          txtCalibration);
    }
    // getResourceName returns text of the form package:type/entry, so the message names the first
    // id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
