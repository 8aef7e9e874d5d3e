/*
 * Binds the four views of the item_meditation layout, a card, an image and two text views under a
 * ConstraintLayout root. The inflate overloads inflate the layout and delegate to bind. bind
 * resolves each view by id in the order the fields are declared. It throws a NullPointerException
 * naming the first missing id instead of returning a partly filled binding.
 */
package com.mirono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mirono.R;

public final class ItemMeditationBinding implements ViewBinding {
  /**
   * Root of the bound tree. Every field below is a descendant found from it by findViewById.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvMeditation;

  @NonNull
  public final ImageView imgCategory;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtTime;

  private ItemMeditationBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvMeditation, @NonNull ImageView imgCategory, @NonNull TextView txtName,
      @NonNull TextView txtTime) {
    this.rootView = rootView;
    this.cvMeditation = cvMeditation;
    this.imgCategory = imgCategory;
    this.txtName = txtName;
    this.txtTime = txtTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeditationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the returned root has no parent until the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeditationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching and then decides separately with addView, so the same code
    // path serves both values of the flag.
    View root = inflater.inflate(R.layout.item_meditation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeditationBinding bind(@NonNull View rootView) {
    int id;
    // Search order is card, image, name, time. When several views are missing, only the first one
    // in this order is reported.
    missingId: {
      id = R.id.cv_meditation;
      CardView cvMeditation = rootView.findViewById(id);
      if (cvMeditation == null) {
        break missingId;
      }

      id = R.id.img_category;
      ImageView imgCategory = rootView.findViewById(id);
      if (imgCategory == null) {
        break missingId;
      }

      id = R.id.txt_Name;
      TextView txtName = rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      // Looks up txt_Time with a capital T, which is a different resource entry from any lowercase
      // txt_time.
      id = R.id.txt_Time;
      TextView txtTime = rootView.findViewById(id);
      if (txtTime == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout. A root of another type throws ClassCastException
      // rather than the missing-view exception.
      return new ItemMeditationBinding((ConstraintLayout) rootView, cvMeditation, imgCategory,
          txtName, txtTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
