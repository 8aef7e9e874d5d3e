/*
 * Holds the eight child views of the item_stretching_exercise layout under a LinearLayout root,
 * including a PlayerView and the AspectRatioFrameLayout around it. The inflate overloads inflate
 * that layout and hand the root to bind. bind resolves the children by id in field order and stops
 * at the first missing one with a NullPointerException naming its id. The view set matches
 * ItemExerciseBinding except for the number-of-sets text, but most ids differ. Only lin_blank and
 * the library player id are shared.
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
import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.mirono.R;

public final class ItemStretchingExerciseBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot. All the public fields are descendants of it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgStrExArrow;

  @NonNull
  public final LinearLayout linBlank;

  @NonNull
  public final PlayerView playerView;

  /**
   * Looked up by the playerViewContainer id, whereas the exercise binding finds its container by
   * exo_frame.
   */
  @NonNull
  public final AspectRatioFrameLayout playerViewContainer;

  @NonNull
  public final RelativeLayout rlStrExGif;

  @NonNull
  public final AppCompatToggleButton strExToggleButton;

  @NonNull
  public final TextView tvStretchingExerciseCount;

  @NonNull
  public final TextView tvStretchingExerciseName;

  private ItemStretchingExerciseBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgStrExArrow, @NonNull LinearLayout linBlank,
      @NonNull PlayerView playerView, @NonNull AspectRatioFrameLayout playerViewContainer,
      @NonNull RelativeLayout rlStrExGif, @NonNull AppCompatToggleButton strExToggleButton,
      @NonNull TextView tvStretchingExerciseCount, @NonNull TextView tvStretchingExerciseName) {
    this.rootView = rootView;
    this.imgStrExArrow = imgStrExArrow;
    this.linBlank = linBlank;
    this.playerView = playerView;
    this.playerViewContainer = playerViewContainer;
    this.rlStrExGif = rlStrExGif;
    this.strExToggleButton = strExToggleButton;
    this.tvStretchingExerciseCount = tvStretchingExerciseCount;
    this.tvStretchingExerciseName = tvStretchingExerciseName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStretchingExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload. It inflates without a parent, so the caller must attach the root and
    // supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStretchingExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. addView runs only when the flag
    // asks for it.
    View root = inflater.inflate(R.layout.item_stretching_exercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStretchingExerciseBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before every search means that when the code breaks out, id names exactly the
    // view that was not found.
    missingId: {
      id = R.id.img_strExArrow;
      ImageView imgStrExArrow = rootView.findViewById(id);
      if (imgStrExArrow == null) {
        break missingId;
      }

      // Uses the same lin_blank id as the exercise layout. Ids are shared across layouts, so the
      // two bindings can look up the same id.
      id = R.id.lin_blank;
      LinearLayout linBlank = rootView.findViewById(id);
      if (linBlank == null) {
        break missingId;
      }

      // The player view id is taken from the library's R class, so the layout must declare the
      // view with that library id.
      id = kohii.v1.exoplayer.R.id.playerView;
      PlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.playerViewContainer;
      AspectRatioFrameLayout playerViewContainer = rootView.findViewById(id);
      if (playerViewContainer == null) {
        break missingId;
      }

      id = R.id.rl_strExGif;
      RelativeLayout rlStrExGif = rootView.findViewById(id);
      if (rlStrExGif == null) {
        break missingId;
      }

      id = R.id.strEx_toggle_button;
      AppCompatToggleButton strExToggleButton = rootView.findViewById(id);
      if (strExToggleButton == null) {
        break missingId;
      }

      id = R.id.tv_stretching_exercise_count;
      TextView tvStretchingExerciseCount = rootView.findViewById(id);
      if (tvStretchingExerciseCount == null) {
        break missingId;
      }

      id = R.id.tv_stretching_exercise_name;
      TextView tvStretchingExerciseName = rootView.findViewById(id);
      if (tvStretchingExerciseName == null) {
        break missingId;
      }

      // Only reached when all eight lookups found their view. The cast requires the root to be a
      // LinearLayout.
      return new ItemStretchingExerciseBinding((LinearLayout) rootView, imgStrExArrow, linBlank,
          playerView, playerViewContainer, rlStrExGif, strExToggleButton, tvStretchingExerciseCount,
          tvStretchingExerciseName);
    }
    // Reached only by a break. getResourceName gives the readable name for the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
