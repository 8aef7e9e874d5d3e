/*
 * Ties the food-list screen's layout to typed fields: a search EditText, two ImageViews and a
 * RecyclerView. inflate builds R.layout.activity_foodlist and passes its root to bind. bind
 * resolves the four ids in order and constructs the binding only when all four are found;
 * otherwise it throws, naming the first id that is missing.
 */
package com.mirono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mirono.R;

public final class ActivityFoodlistBinding implements ViewBinding {
  /**
   * Cast to LinearLayout in bind, so the layout's root element must be that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final RecyclerView recyclerViewFood;

  private ActivityFoodlistBinding(@NonNull LinearLayout rootView, @NonNull EditText edtSearch,
      @NonNull ImageView imgBack, @NonNull ImageView imgSearch,
      @NonNull RecyclerView recyclerViewFood) {
    this.rootView = rootView;
    this.edtSearch = edtSearch;
    this.imgBack = imgBack;
    this.imgSearch = imgSearch;
    this.recyclerViewFood = recyclerViewFood;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFoodlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails at addView, so callers that attach must supply a
   * parent.
   */
  @NonNull
  public static ActivityFoodlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching is done separately, so the View given to
    // bind is always the layout root and never the parent.
    View root = inflater.inflate(R.layout.activity_foodlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing view makes bind throw after root has already been attached to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityFoodlistBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      id = R.id.edt_search;
      EditText edtSearch = rootView.findViewById(id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgSearch;
      ImageView imgSearch = rootView.findViewById(id);
      if (imgSearch == null) {
        break missingId;
      }

      // findViewById searches the whole subtree under rootView, so the list may be nested at any
      // depth. It is looked up last, so when both it and edt_search are absent, only edt_search is
      // reported.
      id = R.id.recycler_view_food;
      RecyclerView recyclerViewFood = rootView.findViewById(id);
      if (recyclerViewFood == null) {
        break missingId;
      }

      // Every argument here has passed its null check, so none of the public fields can be null.
      return new ActivityFoodlistBinding((LinearLayout) rootView, edtSearch, imgBack, imgSearch,
          recyclerViewFood);
    }
    // For example, if only imgSearch is missing, id is R.id.imgSearch, and the thrown message ends
    // with its package:id/imgSearch style resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
