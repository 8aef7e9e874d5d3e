/*
 * Gives typed handles to the views of the item_workout_program layout: a card, two Lottie
 * animation views and five text views under a ConstraintLayout root. Callers either use one of the
 * two inflate methods, which both end in bind, or pass an already inflated view straight to bind.
 * bind looks up every required child by id. It then either returns a binding holding all of them
 * or throws, naming the first id it could not find, so a returned binding never has a null field.
 */
package com.mirono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.mirono.R;

public final class ItemWorkoutProgramBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvFitness;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final LottieAnimationView lottieAnimationView2;

  @NonNull
  public final TextView tvCalories;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ItemWorkoutProgramBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvFitness,
      @NonNull LottieAnimationView lottieAnimationView,
      @NonNull LottieAnimationView lottieAnimationView2, @NonNull TextView tvCalories,
      @NonNull TextView tvCategory, @NonNull TextView tvLevel, @NonNull TextView tvName,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.cvFitness = cvFitness;
    this.lottieAnimationView = lottieAnimationView;
    this.lottieAnimationView2 = lottieAnimationView2;
    this.tvCalories = tvCalories;
    this.tvCategory = tvCategory;
    this.tvLevel = tvLevel;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkoutProgramBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, inflate has no container to build layout parameters from, so the root's
    // layout_width and layout_height attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkoutProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout attributes resolve against it. attachToRoot false
    // makes inflate return the inflated root rather than parent, which is what bind needs, so
    // attaching is done by hand. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.item_workout_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkoutProgramBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cvFitness;
      // findViewById searches rootView and all its descendants, so a matching id nested at any
      // depth is accepted, and the first view found with that id wins.
      CardView cvFitness = rootView.findViewById(id);
      if (cvFitness == null) {
        break missingId;
      }

      id = R.id.lottieAnimationView;
      LottieAnimationView lottieAnimationView = rootView.findViewById(id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.lottieAnimationView2;
      LottieAnimationView lottieAnimationView2 = rootView.findViewById(id);
      if (lottieAnimationView2 == null) {
        break missingId;
      }

      id = R.id.tv_calories;
      TextView tvCalories = rootView.findViewById(id);
      if (tvCalories == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = rootView.findViewById(id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = rootView.findViewById(id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemWorkoutProgramBinding((ConstraintLayout) rootView, cvFitness,
          lottieAnimationView, lottieAnimationView2, tvCalories, tvCategory, tvLevel, tvName,
          tvTime);
    }
    // id still holds the constant set just before the break, and getResourceName turns it into a
    // name in package:id/entry form. For example, the name ends in id/tv_time when only tv_time is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
