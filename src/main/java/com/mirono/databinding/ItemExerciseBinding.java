/*
 * Holds final references to the nine child views of the item_exercise layout, whose root is a
 * LinearLayout, so callers avoid repeated view lookups. Both inflate overloads build the view tree
 * from that layout and pass its root to bind. bind finds each required child by id in a fixed
 * order and stops at the first one it cannot find, throwing a NullPointerException that names that
 * id. bind can also be called directly on a root that is already inflated, and each binding stays
 * tied to the one view tree it was built from.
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

public final class ItemExerciseBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which is the one accessor the ViewBinding interface
   * requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final LinearLayout linBlank;

  @NonNull
  public final PlayerView playerView;

  /**
   * Looked up by the exo_frame id, so renaming this field does not change which view it is bound
   * to.
   */
  @NonNull
  public final AspectRatioFrameLayout playerViewContainer;

  @NonNull
  public final RelativeLayout rlGif;

  @NonNull
  public final AppCompatToggleButton toggleButton;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNumberOfSet;

  private ItemExerciseBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgArrow,
      @NonNull LinearLayout linBlank, @NonNull PlayerView playerView,
      @NonNull AspectRatioFrameLayout playerViewContainer, @NonNull RelativeLayout rlGif,
      @NonNull AppCompatToggleButton toggleButton, @NonNull TextView tvCount,
      @NonNull TextView tvName, @NonNull TextView tvNumberOfSet) {
    this.rootView = rootView;
    this.imgArrow = imgArrow;
    this.linBlank = linBlank;
    this.playerView = playerView;
    this.playerViewContainer = playerViewContainer;
    this.rlGif = rlGif;
    this.toggleButton = toggleButton;
    this.tvCount = tvCount;
    this.tvName = tvName;
    this.tvNumberOfSet = tvNumberOfSet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent is passed only so the root gets layout
    // params that suit it, and the flag alone decides whether addView runs. Either way, bind runs
    // on the same inflated root.
    View root = inflater.inflate(R.layout.item_exercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExerciseBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id before searching. A break therefore leaves the id of the first
    // missing view in id for the message, and the views after it are never looked up.
    missingId: {
      id = R.id.img_arrow;
      ImageView imgArrow = rootView.findViewById(id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.lin_blank;
      LinearLayout linBlank = rootView.findViewById(id);
      if (linBlank == null) {
        break missingId;
      }

      // This id comes from the library's R class rather than the app's, so the layout must use
      // that library id for the player view.
      id = kohii.v1.exoplayer.R.id.playerView;
      PlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.exo_frame;
      AspectRatioFrameLayout playerViewContainer = rootView.findViewById(id);
      if (playerViewContainer == null) {
        break missingId;
      }

      id = R.id.rl_gif;
      RelativeLayout rlGif = rootView.findViewById(id);
      if (rlGif == null) {
        break missingId;
      }

      id = R.id.toggle_button;
      AppCompatToggleButton toggleButton = rootView.findViewById(id);
      if (toggleButton == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_numberOfSet;
      TextView tvNumberOfSet = rootView.findViewById(id);
      if (tvNumberOfSet == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; a root of any other type throws
      // ClassCastException here, even though every child was found.
      return new ItemExerciseBinding((LinearLayout) rootView, imgArrow, linBlank, playerView,
          playerViewContainer, rlGif, toggleButton, tvCount, tvName, tvNumberOfSet);
    }
    // Only reached after a break. getResourceName turns the numeric id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
