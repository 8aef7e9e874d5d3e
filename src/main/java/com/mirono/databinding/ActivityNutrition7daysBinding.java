/*
 * Ties the seven-day nutrition screen's layout to typed fields: a back ImageView and a
 * RecyclerView. inflate builds R.layout.activity_nutrition7days and hands the root to bind. bind
 * looks up both ids and builds the binding only when both views exist; otherwise it throws, naming
 * the missing id.
 */
package com.mirono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mirono.R;

public final class ActivityNutrition7daysBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's outer element must be that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final RecyclerView recyclerViewNutrition;

  private ActivityNutrition7daysBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgBack, @NonNull RecyclerView recyclerViewNutrition) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.recyclerViewNutrition = recyclerViewNutrition;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNutrition7daysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null, since addView is called on it.
   */
  @NonNull
  public static ActivityNutrition7daysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root, not parent, so bind receives
    // the view it expects.
    View root = inflater.inflate(R.layout.activity_nutrition7days, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing view makes bind throw after root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityNutrition7daysBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    // imgBack is checked first. If both views are missing, only imgBack is named.
    missingId: {
      id = R.id.imgBack;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.recycler_view_nutrition;
      RecyclerView recyclerViewNutrition = rootView.findViewById(id);
      if (recyclerViewNutrition == null) {
        break missingId;
      }

      // Both lookups succeeded here, so neither field can be null.
      return new ActivityNutrition7daysBinding((LinearLayout) rootView, imgBack,
          recyclerViewNutrition);
    }
    // For example, with only recycler_view_nutrition absent, id is that id, and the message
    // carries its package:id/recycler_view_nutrition style name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
