/*
 * Ties the fitness-level screen's layout to typed, final view fields, so callers never look views
 * up themselves. inflate builds R.layout.activity_fitness_level and hands its root to bind. bind
 * finds ten views by id in a fixed order and gives them, with the root, to the private
 * constructor. A binding is created only when every lookup succeeds, so each public field is
 * non-null for the binding's whole lifetime.
 */
package com.mirono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.mirono.R;

/**
 * Each field is assigned exactly once, and in the shown code the private constructor is called
 * only from bind.
 */
public final class ActivityFitnessLevelBinding implements ViewBinding {
  /**
   * The layout's top view. bind casts it to LinearLayout, so a layout whose root is another type
   * fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvExercise;

  @NonNull
  public final CardView cvFitness;

  @NonNull
  public final CardView cvRegularly;

  @NonNull
  public final ImageView ivExercise;

  @NonNull
  public final ImageView ivFitness;

  @NonNull
  public final ImageView ivRegularly;

  @NonNull
  public final TextView tvExercise;

  @NonNull
  public final TextView tvFitness;

  @NonNull
  public final TextView tvRegularly;

  @NonNull
  public final TextView tvSkip;

  private ActivityFitnessLevelBinding(@NonNull LinearLayout rootView, @NonNull CardView cvExercise,
      @NonNull CardView cvFitness, @NonNull CardView cvRegularly, @NonNull ImageView ivExercise,
      @NonNull ImageView ivFitness, @NonNull ImageView ivRegularly, @NonNull TextView tvExercise,
      @NonNull TextView tvFitness, @NonNull TextView tvRegularly, @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.cvExercise = cvExercise;
    this.cvFitness = cvFitness;
    this.cvRegularly = cvRegularly;
    this.ivExercise = ivExercise;
    this.ivFitness = ivFitness;
    this.ivRegularly = ivRegularly;
    this.tvExercise = tvExercise;
    this.tvFitness = tvFitness;
    this.tvRegularly = tvRegularly;
    this.tvSkip = tvSkip;
  }

  /**
   * Returns the same view that was passed to bind. The return type is narrowed from View, so
   * callers get a LinearLayout without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root gets no parent layout params and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityFitnessLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because it is dereferenced
   * for addView.
   */
  @NonNull
  public static ActivityFitnessLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand keeps the result as the layout's own root. With
    // true, LayoutInflater would return parent instead, and bind would receive the wrong view.
    // parent is still passed so the root's layout params are resolved against it.
    View root = inflater.inflate(R.layout.activity_fitness_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws because a view is missing, root has already been added to parent and stays
    // there.
    return bind(root);
  }

  @NonNull
  public static ActivityFitnessLevelBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    // The order of lookups only affects which id is reported. If both cv_fitness and tv_skip are
    // absent, the block exits at cv_fitness and tv_skip is never searched for.
    missingId: {
      id = R.id.cv_exercise;
      CardView cvExercise = rootView.findViewById(id);
      if (cvExercise == null) {
        break missingId;
      }

      id = R.id.cv_fitness;
      CardView cvFitness = rootView.findViewById(id);
      if (cvFitness == null) {
        break missingId;
      }

      id = R.id.cv_regularly;
      CardView cvRegularly = rootView.findViewById(id);
      if (cvRegularly == null) {
        break missingId;
      }

      id = R.id.iv_exercise;
      ImageView ivExercise = rootView.findViewById(id);
      if (ivExercise == null) {
        break missingId;
      }

      id = R.id.iv_fitness;
      ImageView ivFitness = rootView.findViewById(id);
      if (ivFitness == null) {
        break missingId;
      }

      id = R.id.iv_regularly;
      ImageView ivRegularly = rootView.findViewById(id);
      if (ivRegularly == null) {
        break missingId;
      }

      id = R.id.tv_exercise;
      TextView tvExercise = rootView.findViewById(id);
      if (tvExercise == null) {
        break missingId;
      }

      id = R.id.tv_fitness;
      TextView tvFitness = rootView.findViewById(id);
      if (tvFitness == null) {
        break missingId;
      }

      id = R.id.tv_regularly;
      TextView tvRegularly = rootView.findViewById(id);
      if (tvRegularly == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = rootView.findViewById(id);
      if (tvSkip == null) {
        break missingId;
      }

      // Reached only after all ten lookups return non-null, which is what makes every field of the
      // binding non-null.
      return new ActivityFitnessLevelBinding((LinearLayout) rootView, cvExercise, cvFitness,
          cvRegularly, ivExercise, ivFitness, ivRegularly, tvExercise, tvFitness, tvRegularly,
          tvSkip);
    }
    // id still holds the id of the lookup that failed. For example, with only tv_skip absent, the
    // first nine lookups succeed and id is R.id.tv_skip. getResourceName turns that into a
    // package:id/tv_skip style name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
