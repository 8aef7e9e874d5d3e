/*
 * Binds the fitness goal layout: four card views, four image views and four text views, one of
 * each for four goals, are looked up by id under the root and stored in public final fields. The
 * inflate overloads create the tree and always pass it to bind, the only path to an instance, so a
 * binding exists only when all twelve views were found. When one is absent, bind throws a
 * NullPointerException naming that id instead of returning a partly filled binding.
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

public final class ActivityFitnessGoalBinding implements ViewBinding {
  /**
   * The root is private and reached through getRoot; the other fields are descendants found by id,
   * or the root itself if it carries the id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvBuildMuscle;

  @NonNull
  public final CardView cvIncreaseEndurance;

  @NonNull
  public final CardView cvLoseWeight;

  @NonNull
  public final CardView cvReduceStress;

  @NonNull
  public final ImageView ivBuildMuscle;

  @NonNull
  public final ImageView ivIncreaseEndurance;

  @NonNull
  public final ImageView ivLoseWeight;

  @NonNull
  public final ImageView ivReduceStress;

  @NonNull
  public final TextView tvBuildMuscle;

  @NonNull
  public final TextView tvIncreaseEndurance;

  @NonNull
  public final TextView tvLoseWeight;

  @NonNull
  public final TextView tvReduceStress;

  /**
   * Private; bind passes the twelve views in card, image, text order, matching the order of the
   * lookups.
   */
  private ActivityFitnessGoalBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cvBuildMuscle, @NonNull CardView cvIncreaseEndurance,
      @NonNull CardView cvLoseWeight, @NonNull CardView cvReduceStress,
      @NonNull ImageView ivBuildMuscle, @NonNull ImageView ivIncreaseEndurance,
      @NonNull ImageView ivLoseWeight, @NonNull ImageView ivReduceStress,
      @NonNull TextView tvBuildMuscle, @NonNull TextView tvIncreaseEndurance,
      @NonNull TextView tvLoseWeight, @NonNull TextView tvReduceStress) {
    this.rootView = rootView;
    this.cvBuildMuscle = cvBuildMuscle;
    this.cvIncreaseEndurance = cvIncreaseEndurance;
    this.cvLoseWeight = cvLoseWeight;
    this.cvReduceStress = cvReduceStress;
    this.ivBuildMuscle = ivBuildMuscle;
    this.ivIncreaseEndurance = ivIncreaseEndurance;
    this.ivLoseWeight = ivLoseWeight;
    this.ivReduceStress = ivReduceStress;
    this.tvBuildMuscle = tvBuildMuscle;
    this.tvIncreaseEndurance = tvIncreaseEndurance;
    this.tvLoseWeight = tvLoseWeight;
    this.tvReduceStress = tvReduceStress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFitnessGoalBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the root's layout_
    // attributes are not applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFitnessGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root, which bind needs; attachment is
    // done by hand below when asked.
    View root = inflater.inflate(R.layout.activity_fitness_goal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFitnessGoalBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // Lookups go cards first, then images, then texts; if iv_lose_weight and cv_reduce_stress were
    // both absent, cv_reduce_stress is reported since cards are checked before images.
    missingId: {
      id = R.id.cv_build_muscle;
      CardView cvBuildMuscle = rootView.findViewById(id);
      if (cvBuildMuscle == null) {
        break missingId;
      }

      id = R.id.cv_increase_endurance;
      CardView cvIncreaseEndurance = rootView.findViewById(id);
      if (cvIncreaseEndurance == null) {
        break missingId;
      }

      id = R.id.cv_lose_weight;
      CardView cvLoseWeight = rootView.findViewById(id);
      if (cvLoseWeight == null) {
        break missingId;
      }

      id = R.id.cv_reduce_stress;
      CardView cvReduceStress = rootView.findViewById(id);
      if (cvReduceStress == null) {
        break missingId;
      }

      // Each lookup's result is cast to the declared type at assignment, so an id found on a view
      // of another class throws ClassCastException instead of breaking out.
      id = R.id.iv_build_muscle;
      ImageView ivBuildMuscle = rootView.findViewById(id);
      if (ivBuildMuscle == null) {
        break missingId;
      }

      id = R.id.iv_increase_endurance;
      ImageView ivIncreaseEndurance = rootView.findViewById(id);
      if (ivIncreaseEndurance == null) {
        break missingId;
      }

      id = R.id.iv_lose_weight;
      ImageView ivLoseWeight = rootView.findViewById(id);
      if (ivLoseWeight == null) {
        break missingId;
      }

      id = R.id.iv_reduce_stress;
      ImageView ivReduceStress = rootView.findViewById(id);
      if (ivReduceStress == null) {
        break missingId;
      }

      id = R.id.tv_build_muscle;
      TextView tvBuildMuscle = rootView.findViewById(id);
      if (tvBuildMuscle == null) {
        break missingId;
      }

      id = R.id.tv_increase_endurance;
      TextView tvIncreaseEndurance = rootView.findViewById(id);
      if (tvIncreaseEndurance == null) {
        break missingId;
      }

      id = R.id.tv_lose_weight;
      TextView tvLoseWeight = rootView.findViewById(id);
      if (tvLoseWeight == null) {
        break missingId;
      }

      id = R.id.tv_reduce_stress;
      TextView tvReduceStress = rootView.findViewById(id);
      if (tvReduceStress == null) {
        break missingId;
      }

      // Reached only after all twelve checks pass; the root must be a LinearLayout for the cast.
      return new ActivityFitnessGoalBinding((LinearLayout) rootView, cvBuildMuscle,
          cvIncreaseEndurance, cvLoseWeight, cvReduceStress, ivBuildMuscle, ivIncreaseEndurance,
          ivLoseWeight, ivReduceStress, tvBuildMuscle, tvIncreaseEndurance, tvLoseWeight,
          tvReduceStress);
    }
    // The text is package:type/entry, for example ending in id/tv_reduce_stress when that was the
    // view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
