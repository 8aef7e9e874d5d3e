/*
 * Wraps the item_nutrition layout, whose root is a LinearLayout holding a CircleProgressBar and
 * six text views. The inflate overloads inflate the layout, optionally add it to a parent, and
 * pass the root to bind. bind fetches the seven children by id in field order and builds the
 * binding only when every one is present. Otherwise it throws a NullPointerException whose message
 * names the first id that was not found.
 */
package com.mirono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mirono.R;
import com.mirono.utils.CircleProgressBar;

public final class ItemNutritionBinding implements ViewBinding {
  /**
   * The private root is returned by getRoot and is the view that bind searched.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's CircleProgressBar. A view with this id of any other class would fail the
   * assignment from findViewById with ClassCastException.
   */
  @NonNull
  public final CircleProgressBar cp;

  @NonNull
  public final TextView txtCals;

  @NonNull
  public final TextView txtCarbs;

  @NonNull
  public final TextView txtDay;

  @NonNull
  public final TextView txtFats;

  @NonNull
  public final TextView txtFiber;

  @NonNull
  public final TextView txtProteins;

  private ItemNutritionBinding(@NonNull LinearLayout rootView, @NonNull CircleProgressBar cp,
      @NonNull TextView txtCals, @NonNull TextView txtCarbs, @NonNull TextView txtDay,
      @NonNull TextView txtFats, @NonNull TextView txtFiber, @NonNull TextView txtProteins) {
    this.rootView = rootView;
    this.cp = cp;
    this.txtCals = txtCals;
    this.txtCarbs = txtCarbs;
    this.txtDay = txtDay;
    this.txtFats = txtFats;
    this.txtFiber = txtFiber;
    this.txtProteins = txtProteins;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNutritionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached. Call the three-argument overload with a parent to get layout params that
    // suit that parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNutritionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params while attachment is left to the flag below. If the
    // flag is true, the root ends up as the parent's last child.
    View root = inflater.inflate(R.layout.item_nutrition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNutritionBinding bind(@NonNull View rootView) {
    int id;
    // Each of the seven lookups follows the same pattern: record the id, search the subtree, and
    // break out on null so the id stays set for the error.
    missingId: {
      id = R.id.cp;
      CircleProgressBar cp = rootView.findViewById(id);
      if (cp == null) {
        break missingId;
      }

      id = R.id.txt_cals;
      TextView txtCals = rootView.findViewById(id);
      if (txtCals == null) {
        break missingId;
      }

      id = R.id.txt_carbs;
      TextView txtCarbs = rootView.findViewById(id);
      if (txtCarbs == null) {
        break missingId;
      }

      // txt_day is checked third-to-last among the text views, so if both it and txt_fats are
      // missing, the message names txt_day.
      id = R.id.txt_day;
      TextView txtDay = rootView.findViewById(id);
      if (txtDay == null) {
        break missingId;
      }

      id = R.id.txt_fats;
      TextView txtFats = rootView.findViewById(id);
      if (txtFats == null) {
        break missingId;
      }

      id = R.id.txt_fiber;
      TextView txtFiber = rootView.findViewById(id);
      if (txtFiber == null) {
        break missingId;
      }

      id = R.id.txt_proteins;
      TextView txtProteins = rootView.findViewById(id);
      if (txtProteins == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; that holds only while item_nutrition keeps a
      // LinearLayout root.
      return new ItemNutritionBinding((LinearLayout) rootView, cp, txtCals, txtCarbs, txtDay,
          txtFats, txtFiber, txtProteins);
    }
    // The message is built from the resource name, so the exception reads as a name like
    // package:id/entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
