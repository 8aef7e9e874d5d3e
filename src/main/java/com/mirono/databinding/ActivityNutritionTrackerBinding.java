/*
 * Binds the nutrition tracker layout's views to typed final fields, so callers reach each view
 * without repeated lookups. The static inflate methods build the view tree from
 * R.layout.activity_nutrition_tracker and pass its root to bind. bind looks up each required child
 * by id and hands them all to the private constructor. Because bind either returns a fully filled
 * binding or throws, no field of a created instance is null.
 */
package com.mirono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.mirono.R;
import com.mirono.utils.CircleProgressBar;

/**
 * Instances come only from bind, since the constructor is private, and every field is final, so a
 * binding stays tied to the one view tree it was built from.
 */
public final class ActivityNutritionTrackerBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, the one method the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView btPremium;

  @NonNull
  public final CircleProgressBar cpToday;

  @NonNull
  public final CircleProgressBar cpYesterday;

  @NonNull
  public final ImageView imgAddB;

  @NonNull
  public final ImageView imgAddD;

  @NonNull
  public final ImageView imgAddE;

  @NonNull
  public final ImageView imgAddL;

  @NonNull
  public final ImageView imgAddM;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final TextView trackMore;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView txtBreakfast;

  @NonNull
  public final TextView txtDinner;

  @NonNull
  public final TextView txtEvening;

  @NonNull
  public final TextView txtLunch;

  @NonNull
  public final TextView txtMorning;

  /**
   * The five today fields match the five yesterday fields below them by nutrient, and bind looks
   * both groups up in the same order they are declared.
   */
  @NonNull
  public final TextView txtTodayCals;

  @NonNull
  public final TextView txtTodayCarbs;

  @NonNull
  public final TextView txtTodayFats;

  @NonNull
  public final TextView txtTodayFiber;

  @NonNull
  public final TextView txtTodayProteins;

  @NonNull
  public final TextView txtYesterdayCals;

  @NonNull
  public final TextView txtYesterdayCarbs;

  @NonNull
  public final TextView txtYesterdayFats;

  @NonNull
  public final TextView txtYesterdayFiber;

  @NonNull
  public final TextView txtYesterdayProteins;

  private ActivityNutritionTrackerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView btPremium, @NonNull CircleProgressBar cpToday,
      @NonNull CircleProgressBar cpYesterday, @NonNull ImageView imgAddB,
      @NonNull ImageView imgAddD, @NonNull ImageView imgAddE, @NonNull ImageView imgAddL,
      @NonNull ImageView imgAddM, @NonNull ImageView imgBack, @NonNull ImageView imgSearch,
      @NonNull TextView trackMore, @NonNull TextView tvSearch, @NonNull TextView txtBreakfast,
      @NonNull TextView txtDinner, @NonNull TextView txtEvening, @NonNull TextView txtLunch,
      @NonNull TextView txtMorning, @NonNull TextView txtTodayCals, @NonNull TextView txtTodayCarbs,
      @NonNull TextView txtTodayFats, @NonNull TextView txtTodayFiber,
      @NonNull TextView txtTodayProteins, @NonNull TextView txtYesterdayCals,
      @NonNull TextView txtYesterdayCarbs, @NonNull TextView txtYesterdayFats,
      @NonNull TextView txtYesterdayFiber, @NonNull TextView txtYesterdayProteins) {
    this.rootView = rootView;
    this.btPremium = btPremium;
    this.cpToday = cpToday;
    this.cpYesterday = cpYesterday;
    this.imgAddB = imgAddB;
    this.imgAddD = imgAddD;
    this.imgAddE = imgAddE;
    this.imgAddL = imgAddL;
    this.imgAddM = imgAddM;
    this.imgBack = imgBack;
    this.imgSearch = imgSearch;
    this.trackMore = trackMore;
    this.tvSearch = tvSearch;
    this.txtBreakfast = txtBreakfast;
    this.txtDinner = txtDinner;
    this.txtEvening = txtEvening;
    this.txtLunch = txtLunch;
    this.txtMorning = txtMorning;
    this.txtTodayCals = txtTodayCals;
    this.txtTodayCarbs = txtTodayCarbs;
    this.txtTodayFats = txtTodayFats;
    this.txtTodayFiber = txtTodayFiber;
    this.txtTodayProteins = txtTodayProteins;
    this.txtYesterdayCals = txtYesterdayCals;
    this.txtYesterdayCarbs = txtYesterdayCarbs;
    this.txtYesterdayFats = txtYesterdayFats;
    this.txtYesterdayFiber = txtYesterdayFiber;
    this.txtYesterdayProteins = txtYesterdayProteins;
  }

  /**
   * Returns the top-level ConstraintLayout that contains every bound view, the same object bind
   * received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is attached to
   * nothing.
   */
  @NonNull
  public static ActivityNutritionTrackerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is then called on it
   * directly.
   */
  @NonNull
  public static ActivityNutritionTrackerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than the parent, while a
    // non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_nutrition_tracker, parent, false);
    // Attaching by hand after inflating leaves root pointing at the layout's top view, which bind
    // needs as the ConstraintLayout it casts to.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and its descendants, one id at a time, in the order the fields
   * are declared. rootView must itself be a ConstraintLayout, since it is cast for the
   * constructor.
   */
  @NonNull
  public static ActivityNutritionTrackerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The labelled block sends each failed lookup to the single error path below, with id still
    // holding the id that failed. For example, if txt_lunch is absent, id is R.id.txt_lunch and
    // the lookups after it never run.
    missingId: {
      id = R.id.bt_premium;
      LottieAnimationView btPremium = rootView.findViewById(id);
      if (btPremium == null) {
        break missingId;
      }

      id = R.id.cpToday;
      CircleProgressBar cpToday = rootView.findViewById(id);
      if (cpToday == null) {
        break missingId;
      }

      id = R.id.cpYesterday;
      CircleProgressBar cpYesterday = rootView.findViewById(id);
      if (cpYesterday == null) {
        break missingId;
      }

      id = R.id.imgAddB;
      ImageView imgAddB = rootView.findViewById(id);
      if (imgAddB == null) {
        break missingId;
      }

      id = R.id.imgAddD;
      ImageView imgAddD = rootView.findViewById(id);
      if (imgAddD == null) {
        break missingId;
      }

      id = R.id.imgAddE;
      ImageView imgAddE = rootView.findViewById(id);
      if (imgAddE == null) {
        break missingId;
      }

      id = R.id.imgAddL;
      ImageView imgAddL = rootView.findViewById(id);
      if (imgAddL == null) {
        break missingId;
      }

      id = R.id.imgAddM;
      ImageView imgAddM = rootView.findViewById(id);
      if (imgAddM == null) {
        break missingId;
      }

      id = 2131296570;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgSearch;
      ImageView imgSearch = rootView.findViewById(id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.trackMore;
      TextView trackMore = rootView.findViewById(id);
      if (trackMore == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = rootView.findViewById(id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.txt_breakfast;
      TextView txtBreakfast = rootView.findViewById(id);
      if (txtBreakfast == null) {
        break missingId;
      }

      id = R.id.txt_dinner;
      TextView txtDinner = rootView.findViewById(id);
      if (txtDinner == null) {
        break missingId;
      }

      id = R.id.txt_evening;
      TextView txtEvening = rootView.findViewById(id);
      if (txtEvening == null) {
        break missingId;
      }

      id = R.id.txt_lunch;
      TextView txtLunch = rootView.findViewById(id);
      if (txtLunch == null) {
        break missingId;
      }

      id = R.id.txt_morning;
      TextView txtMorning = rootView.findViewById(id);
      if (txtMorning == null) {
        break missingId;
      }

      id = R.id.txt_today_cals;
      TextView txtTodayCals = rootView.findViewById(id);
      if (txtTodayCals == null) {
        break missingId;
      }

      id = R.id.txt_today_carbs;
      TextView txtTodayCarbs = rootView.findViewById(id);
      if (txtTodayCarbs == null) {
        break missingId;
      }

      id = R.id.txt_today_fats;
      TextView txtTodayFats = rootView.findViewById(id);
      if (txtTodayFats == null) {
        break missingId;
      }

      id = R.id.txt_today_fiber;
      TextView txtTodayFiber = rootView.findViewById(id);
      if (txtTodayFiber == null) {
        break missingId;
      }

      id = R.id.txt_today_proteins;
      TextView txtTodayProteins = rootView.findViewById(id);
      if (txtTodayProteins == null) {
        break missingId;
      }

      id = R.id.txt_yesterday_cals;
      TextView txtYesterdayCals = rootView.findViewById(id);
      if (txtYesterdayCals == null) {
        break missingId;
      }

      id = R.id.txt_yesterday_carbs;
      TextView txtYesterdayCarbs = rootView.findViewById(id);
      if (txtYesterdayCarbs == null) {
        break missingId;
      }

      id = R.id.txt_yesterday_fats;
      TextView txtYesterdayFats = rootView.findViewById(id);
      if (txtYesterdayFats == null) {
        break missingId;
      }

      id = R.id.txt_yesterday_fiber;
      TextView txtYesterdayFiber = rootView.findViewById(id);
      if (txtYesterdayFiber == null) {
        break missingId;
      }

      id = R.id.txt_yesterday_proteins;
      TextView txtYesterdayProteins = rootView.findViewById(id);
      if (txtYesterdayProteins == null) {
        break missingId;
      }

      // Reached only when all 27 lookups returned a view. The cast throws ClassCastException if
      // the root is some other view type.
      return new ActivityNutritionTrackerBinding((ConstraintLayout) rootView, btPremium, cpToday,
          cpYesterday, imgAddB, imgAddD, imgAddE, imgAddL, imgAddM, imgBack, imgSearch, trackMore,
          tvSearch, txtBreakfast, txtDinner, txtEvening, txtLunch, txtMorning, txtTodayCals,
          txtTodayCarbs, txtTodayFats, txtTodayFiber, txtTodayProteins, txtYesterdayCals,
          txtYesterdayCarbs, txtYesterdayFats, txtYesterdayFiber, txtYesterdayProteins);
    }
    // Turns the integer id into its full resource name so the message identifies the view by name.
    // getResourceName throws Resources.NotFoundException if the id matches no resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning a partly filled binding, which keeps the promise that no public
    // field is ever null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
