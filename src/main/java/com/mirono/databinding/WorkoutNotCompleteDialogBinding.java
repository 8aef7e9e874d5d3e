/*
 * Binds the workout_not_complete_dialog layout: two buttons, a close image and a name text view
 * under a RelativeLayout root. The inflate overloads inflate the layout and pass its root to bind,
 * which also serves views inflated elsewhere. bind looks each child up in order and either returns
 * a fully populated binding or throws, naming the first absent id.
 */
package com.mirono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mirono.R;

public final class WorkoutNotCompleteDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btNo;

  @NonNull
  public final Button btYes;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so every instance has passed bind's four null checks.
   */
  private WorkoutNotCompleteDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button btNo,
      @NonNull Button btYes, @NonNull ImageView imgClose, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btNo = btNo;
    this.btYes = btYes;
    this.imgClose = imgClose;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutNotCompleteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutNotCompleteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the result is the dialog's own root. Attaching afterwards
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.workout_not_complete_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutNotCompleteDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run btNo, btYes, imgClose, tv_name. With both btYes and tv_name absent, the
      // message names the btYes id.
      id = R.id.btNo;
      Button btNo = rootView.findViewById(id);
      if (btNo == null) {
        break missingId;
      }

      id = R.id.btYes;
      Button btYes = rootView.findViewById(id);
      if (btYes == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The cast comes after the lookups, so a root that is not a RelativeLayout but contains all
      // four ids fails here with a ClassCastException rather than the missing-view error.
      return new WorkoutNotCompleteDialogBinding((RelativeLayout) rootView, btNo, btYes, imgClose,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
