/*
 * Binds R.layout.fragment_exercise: a Lottie animation view, a filter image, three RecyclerViews
 * and a text view under a ConstraintLayout root. Both inflate overloads lead into bind. bind looks
 * up the six required children in the order the fields are declared and stops at the first one
 * missing, reporting it by resource name in a NullPointerException. The private constructor fills
 * every final field once, so a returned binding holds no null view.
 */
package com.mirono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.mirono.R;

public final class FragmentExerciseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a LottieAnimationView, so callers drive it through the Lottie API rather than a
   * button API.
   */
  @NonNull
  public final LottieAnimationView btPremium;

  @NonNull
  public final ImageView imgFilter;

  /**
   * The three RecyclerViews share one type, so only their ids tell them apart; bind cannot detect
   * two of those ids being swapped in the layout.
   */
  @NonNull
  public final RecyclerView recyclerViewCategory;

  @NonNull
  public final RecyclerView recyclerViewPrograms;

  @NonNull
  public final RecyclerView recyclerViewToday;

  @NonNull
  public final TextView tvRestDay;

  /**
   * Private; the only caller is bind, after all six views are found.
   */
  private FragmentExerciseBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView btPremium, @NonNull ImageView imgFilter,
      @NonNull RecyclerView recyclerViewCategory, @NonNull RecyclerView recyclerViewPrograms,
      @NonNull RecyclerView recyclerViewToday, @NonNull TextView tvRestDay) {
    this.rootView = rootView;
    this.btPremium = btPremium;
    this.imgFilter = imgFilter;
    this.recyclerViewCategory = recyclerViewCategory;
    this.recyclerViewPrograms = recyclerViewPrograms;
    this.recyclerViewToday = recyclerViewToday;
    this.tvRestDay = tvRestDay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the root itself is returned for bind. When attachToParent is
    // true, parent must be non-null because it is dereferenced below.
    View root = inflater.inflate(R.layout.fragment_exercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExerciseBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // Order decides the report: with img_filter and tv_rest_day both absent, the exception names
    // img_filter.
    missingId: {
      id = R.id.bt_premium;
      LottieAnimationView btPremium = rootView.findViewById(id);
      if (btPremium == null) {
        break missingId;
      }

      id = R.id.img_filter;
      ImageView imgFilter = rootView.findViewById(id);
      if (imgFilter == null) {
        break missingId;
      }

      id = R.id.recycler_view_category;
      RecyclerView recyclerViewCategory = rootView.findViewById(id);
      if (recyclerViewCategory == null) {
        break missingId;
      }

      id = R.id.recycler_view_programs;
      RecyclerView recyclerViewPrograms = rootView.findViewById(id);
      if (recyclerViewPrograms == null) {
        break missingId;
      }

      id = R.id.recycler_view_today;
      RecyclerView recyclerViewToday = rootView.findViewById(id);
      if (recyclerViewToday == null) {
        break missingId;
      }

      id = R.id.tv_rest_day;
      TextView tvRestDay = rootView.findViewById(id);
      if (tvRestDay == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The root must be a ConstraintLayout or this
      // cast throws ClassCastException.
      return new FragmentExerciseBinding((ConstraintLayout) rootView, btPremium, imgFilter,
          recyclerViewCategory, recyclerViewPrograms, recyclerViewToday, tvRestDay);
    }
    // id holds the lookup that failed, reported in package:id/name form, for example
    // ...:id/tv_rest_day.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
