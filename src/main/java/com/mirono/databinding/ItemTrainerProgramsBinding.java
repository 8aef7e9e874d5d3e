/*
 * Binds the card, image and two text views of the item_trainer_programs layout under a
 * ConstraintLayout root. It has the same field names and types as ItemProgramsBinding, but its two
 * text views are looked up by different ids. The inflate overloads inflate the layout and pass it
 * to bind. bind checks each view in order and throws a NullPointerException naming the first id
 * that is missing.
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

public final class ItemTrainerProgramsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvPrograms;

  @NonNull
  public final ImageView imgProgram;

  /**
   * Bound to tv_trainer_pro_name, not the txtName id used by the same field in the programs
   * binding.
   */
  @NonNull
  public final TextView tvName;

  /**
   * Bound to the tv_weeks id.
   */
  @NonNull
  public final TextView tvWeek;

  private ItemTrainerProgramsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvPrograms, @NonNull ImageView imgProgram, @NonNull TextView tvName,
      @NonNull TextView tvWeek) {
    this.rootView = rootView;
    this.cvPrograms = cvPrograms;
    this.imgProgram = imgProgram;
    this.tvName = tvName;
    this.tvWeek = tvWeek;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrainerProgramsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent for layout params. The root must be attached by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrainerProgramsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns this layout's root, and addView afterwards gives
    // the same result as attaching without losing that reference.
    View root = inflater.inflate(R.layout.item_trainer_programs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrainerProgramsBinding bind(@NonNull View rootView) {
    int id;
    // Only the first missing id is reported, because the break leaves the block before any later
    // lookup runs.
    missingId: {
      // cv_programs and img_program are the same ids the programs layout uses, so both bindings
      // look up these two views the same way.
      id = R.id.cv_programs;
      CardView cvPrograms = rootView.findViewById(id);
      if (cvPrograms == null) {
        break missingId;
      }

      id = R.id.img_program;
      ImageView imgProgram = rootView.findViewById(id);
      if (imgProgram == null) {
        break missingId;
      }

      id = R.id.tv_trainer_pro_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_weeks;
      TextView tvWeek = rootView.findViewById(id);
      if (tvWeek == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout, or ClassCastException is thrown after
      // every lookup has succeeded.
      return new ItemTrainerProgramsBinding((ConstraintLayout) rootView, cvPrograms, imgProgram,
          tvName, tvWeek);
    }
    // The message uses the resource name of whichever id was last written before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
