/*
 * Inflates or binds the fragment_profile layout, exposing a ConstraintLayout root with one Button,
 * one Lottie animation view, four CardViews and two TextViews. Every route to an instance passes
 * through bind, which finds all eight children by ID before the private constructor runs, so a
 * created binding never has a null field. A missing child stops construction with a
 * NullPointerException naming that child's ID.
 */
package com.mirono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.mirono.R;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Comes from the ID bt_editprofile; the field is the camel-cased ID.
   */
  @NonNull
  public final Button btEditprofile;

  @NonNull
  public final LottieAnimationView btPremium;

  /**
   * cvGoals, cvLogout, cvPrivacy and cvTerms use IDs spelled exactly like the fields, while the
   * other IDs here use underscores.
   */
  @NonNull
  public final CardView cvGoals;

  @NonNull
  public final CardView cvLogout;

  @NonNull
  public final CardView cvPrivacy;

  @NonNull
  public final CardView cvTerms;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvName;

  /**
   * The four CardView parameters sit side by side with one type, so the argument order in bind
   * alone decides which card each field holds.
   */
  private FragmentProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btEditprofile, @NonNull LottieAnimationView btPremium,
      @NonNull CardView cvGoals, @NonNull CardView cvLogout, @NonNull CardView cvPrivacy,
      @NonNull CardView cvTerms, @NonNull TextView tvEmail, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btEditprofile = btEditprofile;
    this.btPremium = btPremium;
    this.cvGoals = cvGoals;
    this.cvLogout = cvLogout;
    this.cvPrivacy = cvPrivacy;
    this.cvTerms = cvTerms;
    this.tvEmail = tvEmail;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; the view is attached at most once, by the
    // addView below.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Eight lookups in this order; the first null breaks out with id left at that lookup's ID, so
    // only the earliest missing view is reported.
    missingId: {
      id = R.id.bt_editprofile;
      Button btEditprofile = rootView.findViewById(id);
      if (btEditprofile == null) {
        break missingId;
      }

      id = R.id.bt_premium;
      LottieAnimationView btPremium = rootView.findViewById(id);
      if (btPremium == null) {
        break missingId;
      }

      id = R.id.cvGoals;
      CardView cvGoals = rootView.findViewById(id);
      if (cvGoals == null) {
        break missingId;
      }

      id = R.id.cvLogout;
      CardView cvLogout = rootView.findViewById(id);
      if (cvLogout == null) {
        break missingId;
      }

      id = R.id.cvPrivacy;
      CardView cvPrivacy = rootView.findViewById(id);
      if (cvPrivacy == null) {
        break missingId;
      }

      id = R.id.cvTerms;
      CardView cvTerms = rootView.findViewById(id);
      if (cvTerms == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = rootView.findViewById(id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root handed to bind is not a ConstraintLayout.
      return new FragmentProfileBinding((ConstraintLayout) rootView, btEditprofile, btPremium,
          cvGoals, cvLogout, cvPrivacy, cvTerms, tvEmail, tvName);
    }
    // id is the failing lookup's ID, giving a message such as "Missing required view with ID:
    // com.mirono:id/cvLogout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
