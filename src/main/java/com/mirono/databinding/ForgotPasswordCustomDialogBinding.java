/*
 * Binds the forgot-password dialog layout: an email input, a close image, and an OK button made of
 * a RelativeLayout and a TextView. inflate loads R.layout.forgot_password_custom_dialog and calls
 * bind. bind resolves et_email, img_close, rl_button_ok and tv_button_ok in that order and throws,
 * naming the first that is absent. The root must be a FrameLayout.
 */
package com.mirono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.mirono.R;

public final class ForgotPasswordCustomDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final ImageView imgClose;

  /**
   * Found by its own id; tvButtonOk is looked up from the root, not from inside this container.
   */
  @NonNull
  public final RelativeLayout rlButtonOk;

  @NonNull
  public final TextView tvButtonOk;

  /**
   * Private; bind calls it only after all four lookups return non-null views.
   */
  private ForgotPasswordCustomDialogBinding(@NonNull FrameLayout rootView,
      @NonNull TextInputEditText etEmail, @NonNull ImageView imgClose,
      @NonNull RelativeLayout rlButtonOk, @NonNull TextView tvButtonOk) {
    this.rootView = rootView;
    this.etEmail = etEmail;
    this.imgClose = imgClose;
    this.rlButtonOk = rlButtonOk;
    this.tvButtonOk = tvButtonOk;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgotPasswordCustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgotPasswordCustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always receives the layout root. Attaching happens by
    // hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.forgot_password_custom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgotPasswordCustomDialogBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // Order decides what is reported. With img_close and tv_button_ok both missing, the message
    // names img_close.
    missingId: {
      id = R.id.et_email;
      TextInputEditText etEmail = rootView.findViewById(id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.rl_button_ok;
      RelativeLayout rlButtonOk = rootView.findViewById(id);
      if (rlButtonOk == null) {
        break missingId;
      }

      id = R.id.tv_button_ok;
      TextView tvButtonOk = rootView.findViewById(id);
      if (tvButtonOk == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only after the lookups, so a missing child is reported
      // before a wrong root type.
      return new ForgotPasswordCustomDialogBinding((FrameLayout) rootView, etEmail, imgClose,
          rlButtonOk, tvButtonOk);
    }
    // id holds the lookup that failed. It is reported in package:id/name form, for example
    // ...:id/et_email.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
