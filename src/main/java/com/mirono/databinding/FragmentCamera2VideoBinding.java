/*
 * Binds R.layout.fragment_camera2_video, exposing a vertical seek bar, two RelativeLayouts and a
 * texture view under a LinearLayoutCompat root. inflate inflates without attaching, adds the root
 * to the parent itself when asked, and then calls bind. bind resolves mainVerticalSeekBar,
 * relPreview, rlButton and texture in that order. It throws a NullPointerException naming the
 * first id not found, and it casts the root only after all four lookups succeed.
 */
package com.mirono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.mirono.R;
import com.mirono.ui.view.AutoFitTextureView;
import com.lukelorusso.verticalseekbar.VerticalSeekBar;

/**
 * Binds the video camera fragment. Its AutoFitTextureView is the com.mirono.ui.view class, not
 * the ui.pose one with the same name used by the workout-start binding.
 */
public final class FragmentCamera2VideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final VerticalSeekBar mainVerticalSeekBar;

  @NonNull
  public final RelativeLayout relPreview;

  @NonNull
  public final RelativeLayout rlButton;

  @NonNull
  public final AutoFitTextureView texture;

  /**
   * Private, so a binding exists only after bind has found all four views.
   */
  private FragmentCamera2VideoBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull VerticalSeekBar mainVerticalSeekBar, @NonNull RelativeLayout relPreview,
      @NonNull RelativeLayout rlButton, @NonNull AutoFitTextureView texture) {
    this.rootView = rootView;
    this.mainVerticalSeekBar = mainVerticalSeekBar;
    this.relPreview = relPreview;
    this.rlButton = rlButton;
    this.texture = texture;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCamera2VideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCamera2VideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets it supply layout params while the root stays detached.
    // A true attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_camera2_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCamera2VideoBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // Lookups stop at the first null. If relPreview and texture are both missing, the message
    // names relPreview.
    missingId: {
      id = R.id.mainVerticalSeekBar;
      VerticalSeekBar mainVerticalSeekBar = rootView.findViewById(id);
      if (mainVerticalSeekBar == null) {
        break missingId;
      }

      id = R.id.relPreview;
      RelativeLayout relPreview = rootView.findViewById(id);
      if (relPreview == null) {
        break missingId;
      }

      // Here rlButton is a child found by id, unlike in CommonButtonBinding, where rlButton is the
      // root itself.
      id = R.id.rlButton;
      RelativeLayout rlButton = rootView.findViewById(id);
      if (rlButton == null) {
        break missingId;
      }

      // The view found under this id is assigned to the ui.view AutoFitTextureView type. A view of
      // another class with this id throws ClassCastException at this assignment.
      id = R.id.texture;
      AutoFitTextureView texture = rootView.findViewById(id);
      if (texture == null) {
        break missingId;
      }

      return new FragmentCamera2VideoBinding((LinearLayoutCompat) rootView, mainVerticalSeekBar,
          relPreview, rlButton, texture);
    }
    // id still holds the failed lookup, resolved to its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
