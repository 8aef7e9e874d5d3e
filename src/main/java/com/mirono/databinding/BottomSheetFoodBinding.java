/*
 * Gives typed access to the food bottom sheet: a text input, a RulerView and two text views under
 * a LinearLayout root. inflate loads R.layout.bottom_sheet_food and hands the root to bind. bind
 * looks up et_grams, ruler_gram, tvCancel and tvOk in that order and throws on the first one that
 * is absent.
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

import com.google.android.material.textfield.TextInputEditText;
import com.mirono.R;

import ke.tang.ruler.RulerView;

public final class BottomSheetFoodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etGrams;

  @NonNull
  public final RulerView rulerGram;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOk;

  /**
   * Private; reached only from bind once all four views are found.
   */
  private BottomSheetFoodBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etGrams, @NonNull RulerView rulerGram,
      @NonNull TextView tvCancel, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.etGrams = etGrams;
    this.rulerGram = rulerGram;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetFoodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetFoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. The root is added to parent by hand
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_food, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetFoodBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // Lookups stop at the first failure. If both tvCancel and tvOk are missing, only tvCancel is
    // reported.
    missingId: {
      id = R.id.et_grams;
      TextInputEditText etGrams = rootView.findViewById(id);
      if (etGrams == null) {
        break missingId;
      }

      id = R.id.ruler_gram;
      RulerView rulerGram = rootView.findViewById(id);
      if (rulerGram == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvOk;
      TextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new BottomSheetFoodBinding((LinearLayout) rootView, etGrams, rulerGram, tvCancel,
          tvOk);
    }
    // id still names the lookup that failed, and getResourceName turns it into package:id/name
    // text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
