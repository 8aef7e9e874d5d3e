/*
 * Provides typed fields for the eight views of the item_workout layout under a ConstraintLayout
 * root: a card, two LottieAnimationViews and five text views. inflate builds the tree and passes
 * it to bind. bind looks each view up by id in declaration order. It returns a binding only if all
 * eight exist; otherwise it throws a NullPointerException naming the first missing id.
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

public final class ItemWorkoutBinding implements ViewBinding {
  /**
   * Private root of the item tree, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvFitness;

  /**
   * Two separate animation views, bound to lottieAnimationView and lottieAnimationView2. Both are
   * required, so the layout must contain both ids.
   */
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

  private ItemWorkoutBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvFitness,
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
  public static ItemWorkoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false. Passing true here would reach addView on a null
    // parent, so this overload never does.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root layout params even when it is not attached. Attaching happens only
    // through addView below.
    View root = inflater.inflate(R.layout.item_workout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is card, both animations, then calories, category, level, name and time. A
    // break keeps id pointing at the view that was not found.
    missingId: {
      id = R.id.cv_fitness;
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

      // R.id.tv_name is one app-wide id, so this lookup matches whichever view in this layout
      // declares it.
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

      // Every field has been checked as non-null before this call. The remaining failure here is
      // the cast, which needs a ConstraintLayout root.
      return new ItemWorkoutBinding((ConstraintLayout) rootView, cvFitness, lottieAnimationView,
          lottieAnimationView2, tvCalories, tvCategory, tvLevel, tvName, tvTime);
    }
    // For example, if tv_level is absent while tv_calories and tv_category exist, the message
    // names tv_level.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
