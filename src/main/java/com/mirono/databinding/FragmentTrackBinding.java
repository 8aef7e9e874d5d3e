/*
 * Inflates or binds the fragment_track layout, keeping its ConstraintLayout root together with six
 * children: a Lottie animation view, two CardViews, two ImageViews and a RelativeLayout. Both
 * inflate overloads end in bind, and bind either finds all six children or throws, so a
 * constructed binding never holds a null field. The fields are final and fixed at bind time.
 */
package com.mirono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.mirono.R;

public final class FragmentTrackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView btPremium;

  /**
   * Taken from cv_nutrition_tracker and cv_workout_tracker; both are CardViews, so their order in
   * the constructor call decides which field gets which card.
   */
  @NonNull
  public final CardView cvNutritionTracker;

  @NonNull
  public final CardView cvWorkoutTracker;

  /**
   * imageView1 and imageView2 use IDs with the same spelling as the fields.
   */
  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * Private; bind is the only caller and passes children already checked non-null, in parameter
   * order.
   */
  private FragmentTrackBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView btPremium, @NonNull CardView cvNutritionTracker,
      @NonNull CardView cvWorkoutTracker, @NonNull ImageView imageView1,
      @NonNull ImageView imageView2, @NonNull RelativeLayout relativeLayout) {
    this.rootView = rootView;
    this.btPremium = btPremium;
    this.cvNutritionTracker = cvNutritionTracker;
    this.cvWorkoutTracker = cvWorkoutTracker;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.relativeLayout = relativeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflation never attaches; a null parent with attachToParent true
    // makes the addView below throw.
    View root = inflater.inflate(R.layout.fragment_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrackBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Six lookups in fixed order; the first missing view ends the block, and later lookups are not
    // attempted.
    missingId: {
      id = R.id.bt_premium;
      LottieAnimationView btPremium = rootView.findViewById(id);
      if (btPremium == null) {
        break missingId;
      }

      id = R.id.cv_nutrition_tracker;
      CardView cvNutritionTracker = rootView.findViewById(id);
      if (cvNutritionTracker == null) {
        break missingId;
      }

      id = R.id.cv_workout_tracker;
      CardView cvWorkoutTracker = rootView.findViewById(id);
      if (cvWorkoutTracker == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = rootView.findViewById(id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      // All six children were found; the root cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new FragmentTrackBinding((ConstraintLayout) rootView, btPremium, cvNutritionTracker,
          cvWorkoutTracker, imageView1, imageView2, relativeLayout);
    }
    // id names the first view not found, for example "com.mirono:id/imageView2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
