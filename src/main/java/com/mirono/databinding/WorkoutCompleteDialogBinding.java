/*
 * Binds the workout_complete_dialog layout to a RelativeLayout root and four typed child fields.
 * Both inflate overloads end in bind, the only path to the private constructor, which fills every
 * field or throws before anything is built. Field names and ids differ: imgClose holds the view
 * with id cross, and tvLevel holds the one with id tv_workout_name_time.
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
import androidx.viewbinding.ViewBinding;

import com.mirono.R;

/**
 * Handles for workout_complete_dialog: a close image and three text views. tv_calories
 * and tv_name are the same R.id constants ItemWorkoutProgramBinding uses, but each lookup searches
 * only within this root.
 */
public final class WorkoutCompleteDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TextView tvCalories;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvName;

  /**
   * Private, and bind supplies every argument only after checking that each is non-null.
   */
  private WorkoutCompleteDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgClose, @NonNull TextView tvCalories, @NonNull TextView tvLevel,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.tvCalories = tvCalories;
    this.tvLevel = tvLevel;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutCompleteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutCompleteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the dialog's root instead of parent. With
    // attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.workout_complete_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutCompleteDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cross;
      ImageView imgClose = rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.tv_calories;
      TextView tvCalories = rootView.findViewById(id);
      if (tvCalories == null) {
        break missingId;
      }

      // A missing tv_workout_name_time is reported under that id name even though the field is
      // tvLevel.
      id = R.id.tv_workout_name_time;
      TextView tvLevel = rootView.findViewById(id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new WorkoutCompleteDialogBinding((RelativeLayout) rootView, imgClose, tvCalories,
          tvLevel, tvName);
    }
    // The name comes from id. For example, it ends in id/cross when the close image is absent,
    // since that lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
