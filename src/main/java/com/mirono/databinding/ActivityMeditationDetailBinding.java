/*
 * Ties the meditation-detail screen's layout to typed fields: five ImageViews, a RelativeLayout,
 * two SeekBars and four TextViews. inflate builds R.layout.activity_meditation_detail and passes
 * its root to bind. bind checks twelve ids in a fixed order and calls the private constructor only
 * when all twelve are found. Otherwise it throws a NullPointerException naming the first missing
 * id, so a binding never holds a null view.
 */
package com.mirono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mirono.R;

public final class ActivityMeditationDetailBinding implements ViewBinding {
  /**
   * Stored as LinearLayout because bind casts the root to that type; a different root element
   * fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The id imgBack is also used in other screens' layouts. Each binding searches only its own
   * root, so the shared id does not collide.
   */
  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgHigh;

  @NonNull
  public final ImageView imgLow;

  @NonNull
  public final ImageView imgPlay;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final RelativeLayout relText;

  /**
   * seekBar and volumeSeekbar have the same type and are told apart only by id. If the ids were
   * swapped in the layout, each field would hold the other bar without any error.
   */
  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView txtDesc;

  @NonNull
  public final TextView txtEnd;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtStart;

  @NonNull
  public final SeekBar volumeSeekbar;

  private ActivityMeditationDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgBack, @NonNull ImageView imgHigh, @NonNull ImageView imgLow,
      @NonNull ImageView imgPlay, @NonNull ImageView mainImage, @NonNull RelativeLayout relText,
      @NonNull SeekBar seekBar, @NonNull TextView txtDesc, @NonNull TextView txtEnd,
      @NonNull TextView txtName, @NonNull TextView txtStart, @NonNull SeekBar volumeSeekbar) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.imgHigh = imgHigh;
    this.imgLow = imgLow;
    this.imgPlay = imgPlay;
    this.mainImage = mainImage;
    this.relText = relText;
    this.seekBar = seekBar;
    this.txtDesc = txtDesc;
    this.txtEnd = txtEnd;
    this.txtName = txtName;
    this.txtStart = txtStart;
    this.volumeSeekbar = volumeSeekbar;
  }

  /**
   * Returns the root given to bind. The covariant LinearLayout return type spares callers a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root keeps only the layout params declared in the layout itself and
   * is not attached.
   */
  @NonNull
  public static ActivityMeditationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because addView is invoked on it.
   */
  @NonNull
  public static ActivityMeditationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding to parent separately, rather than passing true here, keeps the returned View as the
    // layout root, which is what bind casts and searches.
    View root = inflater.inflate(R.layout.activity_meditation_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When bind throws, root remains attached to parent if attachToParent was true.
    return bind(root);
  }

  @NonNull
  public static ActivityMeditationDetailBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    // The search order decides which id is reported. With both img_low and volumeSeekbar absent,
    // the block exits at img_low, and volumeSeekbar is never looked up.
    missingId: {
      id = R.id.imgBack;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_high;
      ImageView imgHigh = rootView.findViewById(id);
      if (imgHigh == null) {
        break missingId;
      }

      id = R.id.img_low;
      ImageView imgLow = rootView.findViewById(id);
      if (imgLow == null) {
        break missingId;
      }

      id = R.id.imgPlay;
      ImageView imgPlay = rootView.findViewById(id);
      if (imgPlay == null) {
        break missingId;
      }

      id = R.id.main_image;
      ImageView mainImage = rootView.findViewById(id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.relText;
      RelativeLayout relText = rootView.findViewById(id);
      if (relText == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.txt_Desc;
      TextView txtDesc = rootView.findViewById(id);
      if (txtDesc == null) {
        break missingId;
      }

      id = R.id.txt_End;
      TextView txtEnd = rootView.findViewById(id);
      if (txtEnd == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_Start;
      TextView txtStart = rootView.findViewById(id);
      if (txtStart == null) {
        break missingId;
      }

      id = R.id.volumeSeekbar;
      SeekBar volumeSeekbar = rootView.findViewById(id);
      if (volumeSeekbar == null) {
        break missingId;
      }

      // Reached only after all twelve lookups return non-null.
      return new ActivityMeditationDetailBinding((LinearLayout) rootView, imgBack, imgHigh, imgLow,
          imgPlay, mainImage, relText, seekBar, txtDesc, txtEnd, txtName, txtStart, volumeSeekbar);
    }
    // id holds the failing lookup's id, for example R.id.volumeSeekbar when only that bar is
    // missing. It becomes a package:id/volumeSeekbar style name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
