/*
 * Inflates or binds the fragment_intro_4 layout and holds its root LinearLayout with two
 * RelativeLayout children found by ID. Both inflate overloads funnel into bind, which either
 * returns a fully populated binding or throws, so every public field is non-null once an instance
 * exists.
 */
package com.mirono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mirono.R;

public final class FragmentIntro4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlButtonDont;

  @NonNull
  public final RelativeLayout rlButtonWorkout;

  private FragmentIntro4Binding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlButtonDont, @NonNull RelativeLayout rlButtonWorkout) {
    this.rootView = rootView;
    this.rlButtonDont = rlButtonDont;
    this.rlButtonWorkout = rlButtonWorkout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntro4Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, inflation has no container to build layout parameters from, so the root's
    // layout_ attributes in the layout are not applied until some container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntro4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout parameters here; if attachToParent is true while parent
    // is null, the addView call below throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_intro_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntro4Binding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rl_button_dont;
      RelativeLayout rlButtonDont = rootView.findViewById(id);
      if (rlButtonDont == null) {
        break missingId;
      }

      id = R.id.rl_button_workout;
      RelativeLayout rlButtonWorkout = rootView.findViewById(id);
      if (rlButtonWorkout == null) {
        break missingId;
      }

      // Reached only when both lookups found a view; the cast throws ClassCastException if the
      // given root is not a LinearLayout.
      return new FragmentIntro4Binding((LinearLayout) rootView, rlButtonDont, rlButtonWorkout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
