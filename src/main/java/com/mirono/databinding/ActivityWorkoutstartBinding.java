/*
 * Holds typed references to the views of the workout-start layout so callers do not repeat
 * lookups. Both inflate overloads load R.layout.activity_workoutstart and pass the root to bind.
 * bind looks up each required child by id in a fixed order. It either builds the binding or
 * throws, naming the first id it could not find. The root must be a SlidingUpPanelLayout; it is
 * stored as rootView and also exposed as slidingLayout. Every field is final and set once in the
 * private constructor, so a binding reflects the view tree it was built from.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.mirono.R;
import com.mirono.ui.pose.AutoFitFrameLayout;
import com.mirono.ui.pose.AutoFitTextureView;
import com.mirono.ui.pose.DrawView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public final class ActivityWorkoutstartBinding implements ViewBinding {
  /**
   * The inflated root that getRoot returns; bind casts the view it receives to this type.
   */
  @NonNull
  private final SlidingUpPanelLayout rootView;

  @NonNull
  public final ConstraintLayout dragView;

  @NonNull
  public final DrawView drawview;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgMusic;

  @NonNull
  public final ImageView imgNext;

  @NonNull
  public final ImageView imgPlay;

  @NonNull
  public final ImageView imgPrev;

  @NonNull
  public final ImageView imgSound;

  @NonNull
  public final AutoFitFrameLayout layoutFrame;

  @NonNull
  public final LinearLayout linBottom;

  /**
   * Resolved with an id from the kohii.v1.exoplayer R class rather than com.mirono.R.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final AspectRatioFrameLayout playerViewContainer;

  @NonNull
  public final RelativeLayout relLayoutCamera;

  @NonNull
  public final RelativeLayout relProgressBar;

  @NonNull
  public final RelativeLayout relRapCount;

  @NonNull
  public final RelativeLayout relWorkoutInfo;

  @NonNull
  public final TextView repCount;

  @NonNull
  public final RoundCornerProgressBar roundedProgressBar;

  /**
   * The same object as rootView, because bind assigns the cast root here instead of looking up a
   * child.
   */
  @NonNull
  public final SlidingUpPanelLayout slidingLayout;

  @NonNull
  public final TextView textDisplay;

  /**
   * The com.mirono.ui.pose variant of AutoFitTextureView, matching that import.
   */
  @NonNull
  public final AutoFitTextureView texture;

  @NonNull
  public final TextView txtBest;

  @NonNull
  public final TextView txtCountTime;

  @NonNull
  public final TextView txtGetReady;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtNumberOfSet;

  @NonNull
  public final TextView txtRapCount;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded; no argument is
   * checked again here.
   */
  private ActivityWorkoutstartBinding(@NonNull SlidingUpPanelLayout rootView,
      @NonNull ConstraintLayout dragView, @NonNull DrawView drawview, @NonNull ImageView imgBack,
      @NonNull ImageView imgMusic, @NonNull ImageView imgNext, @NonNull ImageView imgPlay,
      @NonNull ImageView imgPrev, @NonNull ImageView imgSound,
      @NonNull AutoFitFrameLayout layoutFrame, @NonNull LinearLayout linBottom,
      @NonNull PlayerView playerView, @NonNull AspectRatioFrameLayout playerViewContainer,
      @NonNull RelativeLayout relLayoutCamera, @NonNull RelativeLayout relProgressBar,
      @NonNull RelativeLayout relRapCount, @NonNull RelativeLayout relWorkoutInfo,
      @NonNull TextView repCount, @NonNull RoundCornerProgressBar roundedProgressBar,
      @NonNull SlidingUpPanelLayout slidingLayout, @NonNull TextView textDisplay,
      @NonNull AutoFitTextureView texture, @NonNull TextView txtBest,
      @NonNull TextView txtCountTime, @NonNull TextView txtGetReady, @NonNull TextView txtName,
      @NonNull TextView txtNumberOfSet, @NonNull TextView txtRapCount) {
    this.rootView = rootView;
    this.dragView = dragView;
    this.drawview = drawview;
    this.imgBack = imgBack;
    this.imgMusic = imgMusic;
    this.imgNext = imgNext;
    this.imgPlay = imgPlay;
    this.imgPrev = imgPrev;
    this.imgSound = imgSound;
    this.layoutFrame = layoutFrame;
    this.linBottom = linBottom;
    this.playerView = playerView;
    this.playerViewContainer = playerViewContainer;
    this.relLayoutCamera = relLayoutCamera;
    this.relProgressBar = relProgressBar;
    this.relRapCount = relRapCount;
    this.relWorkoutInfo = relWorkoutInfo;
    this.repCount = repCount;
    this.roundedProgressBar = roundedProgressBar;
    this.slidingLayout = slidingLayout;
    this.textDisplay = textDisplay;
    this.texture = texture;
    this.txtBest = txtBest;
    this.txtCountTime = txtCountTime;
    this.txtGetReady = txtGetReady;
    this.txtName = txtName;
    this.txtNumberOfSet = txtNumberOfSet;
    this.txtRapCount = txtRapCount;
  }

  /**
   * Returns the root the binding was built from, which is identical to slidingLayout.
   */
  @Override
  @NonNull
  public SlidingUpPanelLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the root gets no layout params derived from a
   * parent.
   */
  @NonNull
  public static ActivityWorkoutstartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkoutstartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root itself, which bind
    // needs; a given parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_workoutstart, parent, false);
    // Attaching is done by hand, and it dereferences parent, so attachToParent true requires a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach; lookups search only the root's own subtree, so the parent's other
    // children never match.
    return bind(root);
  }

  /**
   * Accepts any view whose tree came from this layout, not only one from inflate. Casts of the
   * root happen only after all lookups succeed, so a missing child is reported before a wrong root
   * type.
   */
  @NonNull
  public static ActivityWorkoutstartBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // Lookups run top to bottom. If both txtBest and txtName are missing, the exception names
    // txtBest, because it is checked first.
    missingId: {
      id = R.id.dragView;
      ConstraintLayout dragView = rootView.findViewById(id);
      if (dragView == null) {
        break missingId;
      }

      id = R.id.drawview;
      DrawView drawview = rootView.findViewById(id);
      if (drawview == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgMusic;
      ImageView imgMusic = rootView.findViewById(id);
      if (imgMusic == null) {
        break missingId;
      }

      id = R.id.imgNext;
      ImageView imgNext = rootView.findViewById(id);
      if (imgNext == null) {
        break missingId;
      }

      id = R.id.imgPlay;
      ImageView imgPlay = rootView.findViewById(id);
      if (imgPlay == null) {
        break missingId;
      }

      id = R.id.imgPrev;
      ImageView imgPrev = rootView.findViewById(id);
      if (imgPrev == null) {
        break missingId;
      }

      id = R.id.imgSound;
      ImageView imgSound = rootView.findViewById(id);
      if (imgSound == null) {
        break missingId;
      }

      id = R.id.layout_frame;
      AutoFitFrameLayout layoutFrame = rootView.findViewById(id);
      if (layoutFrame == null) {
        break missingId;
      }

      id = R.id.linBottom;
      LinearLayout linBottom = rootView.findViewById(id);
      if (linBottom == null) {
        break missingId;
      }

      // The view in the layout must carry this library-defined id, or the lookup fails like any
      // other.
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

      id = R.id.relLayoutCamera;
      RelativeLayout relLayoutCamera = rootView.findViewById(id);
      if (relLayoutCamera == null) {
        break missingId;
      }

      id = R.id.relProgressBar;
      RelativeLayout relProgressBar = rootView.findViewById(id);
      if (relProgressBar == null) {
        break missingId;
      }

      id = R.id.relRapCount;
      RelativeLayout relRapCount = rootView.findViewById(id);
      if (relRapCount == null) {
        break missingId;
      }

      id = R.id.relWorkoutInfo;
      RelativeLayout relWorkoutInfo = rootView.findViewById(id);
      if (relWorkoutInfo == null) {
        break missingId;
      }

      id = R.id.repCount;
      TextView repCount = rootView.findViewById(id);
      if (repCount == null) {
        break missingId;
      }

      id = R.id.roundedProgressBar;
      RoundCornerProgressBar roundedProgressBar = rootView.findViewById(id);
      if (roundedProgressBar == null) {
        break missingId;
      }

      // There is no lookup here: the root itself serves as slidingLayout. This cast throws
      // ClassCastException when the root is any other type.
      SlidingUpPanelLayout slidingLayout = (SlidingUpPanelLayout) rootView;

      id = R.id.textDisplay;
      TextView textDisplay = rootView.findViewById(id);
      if (textDisplay == null) {
        break missingId;
      }

      id = R.id.texture;
      AutoFitTextureView texture = rootView.findViewById(id);
      if (texture == null) {
        break missingId;
      }

      id = R.id.txtBest;
      TextView txtBest = rootView.findViewById(id);
      if (txtBest == null) {
        break missingId;
      }

      id = R.id.txtCountTime;
      TextView txtCountTime = rootView.findViewById(id);
      if (txtCountTime == null) {
        break missingId;
      }

      id = R.id.txtGetReady;
      TextView txtGetReady = rootView.findViewById(id);
      if (txtGetReady == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtNumberOfSet;
      TextView txtNumberOfSet = rootView.findViewById(id);
      if (txtNumberOfSet == null) {
        break missingId;
      }

      id = R.id.txtRapCount;
      TextView txtRapCount = rootView.findViewById(id);
      if (txtRapCount == null) {
        break missingId;
      }

      // Reached only when all 26 lookups above found a view.
      return new ActivityWorkoutstartBinding((SlidingUpPanelLayout) rootView, dragView, drawview,
          imgBack, imgMusic, imgNext, imgPlay, imgPrev, imgSound, layoutFrame, linBottom, playerView,
          playerViewContainer, relLayoutCamera, relProgressBar, relRapCount, relWorkoutInfo,
          repCount, roundedProgressBar, slidingLayout, textDisplay, texture, txtBest, txtCountTime,
          txtGetReady, txtName, txtNumberOfSet, txtRapCount);
    }
    // id still holds the lookup that failed. getResourceName gives it as package:id/name, for
    // example ...:id/txtName.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning means a caller never receives a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
