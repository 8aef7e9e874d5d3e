/*
 * Binds the premium screen's views to typed final fields, so callers reach each view without
 * repeated lookups. The inflate methods create the tree from R.layout.activity_premium and hand
 * the root to bind. bind finds each required child by id and passes them to the private
 * constructor, or throws naming the first id it could not find. A created instance therefore never
 * holds a null view.
 */
package com.mirono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mirono.R;
import com.jama.carouselview.CarouselView;

/**
 * The constructor is private, so bind is the only way to get an instance, and the final fields tie
 * it to a single view tree.
 */
public final class ActivityPremiumBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  /**
   * CarouselView comes from the com.jama.carouselview library, so the layout must declare that
   * class at this id for the lookup to succeed.
   */
  @NonNull
  public final CarouselView carouselView;

  @NonNull
  public final TextView hereWhatYouGetLabelTextView;

  @NonNull
  public final ImageView imgBack;

  /**
   * The six numbered icons sit beside the six numbered tvPremium TextViews, and bind looks up both
   * groups in numeric order.
   */
  @NonNull
  public final ImageView premiumIcon1;

  @NonNull
  public final ImageView premiumIcon2;

  @NonNull
  public final ImageView premiumIcon3;

  @NonNull
  public final ImageView premiumIcon4;

  @NonNull
  public final ImageView premiumIcon5;

  @NonNull
  public final ImageView premiumIcon6;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView tvPremium1;

  @NonNull
  public final TextView tvPremium2;

  @NonNull
  public final TextView tvPremium3;

  @NonNull
  public final TextView tvPremium4;

  @NonNull
  public final TextView tvPremium5;

  @NonNull
  public final TextView tvPremium6;

  /**
   * Only stores references, because bind has checked every view for null before calling this.
   */
  private ActivityPremiumBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull CarouselView carouselView, @NonNull TextView hereWhatYouGetLabelTextView,
      @NonNull ImageView imgBack, @NonNull ImageView premiumIcon1, @NonNull ImageView premiumIcon2,
      @NonNull ImageView premiumIcon3, @NonNull ImageView premiumIcon4,
      @NonNull ImageView premiumIcon5, @NonNull ImageView premiumIcon6,
      @NonNull RelativeLayout relativeLayout, @NonNull TextView tvPremium1,
      @NonNull TextView tvPremium2, @NonNull TextView tvPremium3, @NonNull TextView tvPremium4,
      @NonNull TextView tvPremium5, @NonNull TextView tvPremium6) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.carouselView = carouselView;
    this.hereWhatYouGetLabelTextView = hereWhatYouGetLabelTextView;
    this.imgBack = imgBack;
    this.premiumIcon1 = premiumIcon1;
    this.premiumIcon2 = premiumIcon2;
    this.premiumIcon3 = premiumIcon3;
    this.premiumIcon4 = premiumIcon4;
    this.premiumIcon5 = premiumIcon5;
    this.premiumIcon6 = premiumIcon6;
    this.relativeLayout = relativeLayout;
    this.tvPremium1 = tvPremium1;
    this.tvPremium2 = tvPremium2;
    this.tvPremium3 = tvPremium3;
    this.tvPremium4 = tvPremium4;
    this.tvPremium5 = tvPremium5;
    this.tvPremium6 = tvPremium6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached and the root receives no layout params from a
   * parent.
   */
  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, since addView is called on it.
   */
  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_premium, parent, false);
    // Attaching after inflating with false keeps root as the layout's own top view, which bind
    // casts to ConstraintLayout.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout because of the cast below. Lookups use
   * findViewById, so each view may sit anywhere under rootView.
   */
  @NonNull
  public static ActivityPremiumBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each break leaves id set to the lookup that failed. For example, if premiumIcon4 is missing,
    // id is R.id.premiumIcon4 and premiumIcon5 onward are never searched.
    missingId: {
      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.carouselView;
      CarouselView carouselView = rootView.findViewById(id);
      if (carouselView == null) {
        break missingId;
      }

      id = R.id.hereWhatYouGetLabelTextView;
      TextView hereWhatYouGetLabelTextView = rootView.findViewById(id);
      if (hereWhatYouGetLabelTextView == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.premiumIcon1;
      ImageView premiumIcon1 = rootView.findViewById(id);
      if (premiumIcon1 == null) {
        break missingId;
      }

      id = R.id.premiumIcon2;
      ImageView premiumIcon2 = rootView.findViewById(id);
      if (premiumIcon2 == null) {
        break missingId;
      }

      id = R.id.premiumIcon3;
      ImageView premiumIcon3 = rootView.findViewById(id);
      if (premiumIcon3 == null) {
        break missingId;
      }

      id = R.id.premiumIcon4;
      ImageView premiumIcon4 = rootView.findViewById(id);
      if (premiumIcon4 == null) {
        break missingId;
      }

      id = R.id.premiumIcon5;
      ImageView premiumIcon5 = rootView.findViewById(id);
      if (premiumIcon5 == null) {
        break missingId;
      }

      id = R.id.premiumIcon6;
      ImageView premiumIcon6 = rootView.findViewById(id);
      if (premiumIcon6 == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.tv_premium1;
      TextView tvPremium1 = rootView.findViewById(id);
      if (tvPremium1 == null) {
        break missingId;
      }

      id = R.id.tv_premium2;
      TextView tvPremium2 = rootView.findViewById(id);
      if (tvPremium2 == null) {
        break missingId;
      }

      id = R.id.tv_premium3;
      TextView tvPremium3 = rootView.findViewById(id);
      if (tvPremium3 == null) {
        break missingId;
      }

      id = R.id.tv_premium4;
      TextView tvPremium4 = rootView.findViewById(id);
      if (tvPremium4 == null) {
        break missingId;
      }

      id = R.id.tv_premium5;
      TextView tvPremium5 = rootView.findViewById(id);
      if (tvPremium5 == null) {
        break missingId;
      }

      id = R.id.tv_premium6;
      TextView tvPremium6 = rootView.findViewById(id);
      if (tvPremium6 == null) {
        break missingId;
      }

      // Reached only after all 17 lookups found a view. The cast fails with ClassCastException for
      // any other root type.
      return new ActivityPremiumBinding((ConstraintLayout) rootView, cardView, carouselView,
          hereWhatYouGetLabelTextView, imgBack, premiumIcon1, premiumIcon2, premiumIcon3,
          premiumIcon4, premiumIcon5, premiumIcon6, relativeLayout, tvPremium1, tvPremium2,
          tvPremium3, tvPremium4, tvPremium5, tvPremium6);
    }
    // Converts the integer id into its resource name so the message names the view, and it throws
    // Resources.NotFoundException if the id matches no resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning a partial binding, keeps every public field non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
