/*
 * Binds the reusable button layout R.layout.common_button. Its root RelativeLayout is exposed both
 * as the root and as rlButton, and it has one required child text view, tv_button.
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

public final class CommonButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlButton;

  @NonNull
  public final TextView tvButton;

  private CommonButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlButton, @NonNull TextView tvButton) {
    this.rootView = rootView;
    this.rlButton = rlButton;
    this.tvButton = tvButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root to parent by hand when asked, which requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.common_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonButtonBinding bind(@NonNull View rootView) {
    // The root view itself is the button layout.
    RelativeLayout rlButton = (RelativeLayout) rootView;

    int id;
    // Only one child is required, so a missing tv_button is the only way to reach the throw below.
    missingId: {
      id = R.id.tv_button;
      TextView tvButton = rootView.findViewById(id);
      if (tvButton == null) {
        break missingId;
      }

      // rootView and rlButton are the same object here.
      return new CommonButtonBinding((RelativeLayout) rootView, rlButton, tvButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
