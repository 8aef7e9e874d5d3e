/*
 * Gives typed access to the five views of the item_food layout, whose root is a ConstraintLayout.
 * inflate creates the tree and passes it to bind. bind checks, in order, the two image views, the
 * linear layout and the two text views. It either returns a binding that holds all of them or
 * throws a NullPointerException naming the first id it could not find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mirono.R;

public final class ItemFoodBinding implements ViewBinding {
  /**
   * Private root exposed only through getRoot. Its declared type matches the cast in bind, so the
   * layout root must stay a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgAdd;

  @NonNull
  public final ImageView imgFav;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtValue;

  private ItemFoodBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgAdd,
      @NonNull ImageView imgFav, @NonNull LinearLayout linearLayout, @NonNull TextView txtName,
      @NonNull TextView txtValue) {
    this.rootView = rootView;
    this.imgAdd = imgAdd;
    this.imgFav = imgFav;
    this.linearLayout = linearLayout;
    this.txtName = txtName;
    this.txtValue = txtValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFoodBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching. The caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a parent adds the root as that parent's last child. With false, the
    // parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.item_food, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFoodBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump past the constructor call straight to the
    // error path, keeping the last id that was tried.
    missingId: {
      id = R.id.imgAdd;
      ImageView imgAdd = rootView.findViewById(id);
      if (imgAdd == null) {
        break missingId;
      }

      id = R.id.imgFav;
      ImageView imgFav = rootView.findViewById(id);
      if (imgFav == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      // The id is spelled txt_Name with a capital N. The layout must use exactly this spelling or
      // bind fails at this step.
      id = R.id.txt_Name;
      TextView txtName = rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_value;
      TextView txtValue = rootView.findViewById(id);
      if (txtValue == null) {
        break missingId;
      }

      return new ItemFoodBinding((ConstraintLayout) rootView, imgAdd, imgFav, linearLayout, txtName,
          txtValue);
    }
    // For example, if imgFav is missing, id still holds R.id.imgFav, and the message names that
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
