/*
 * Holds typed references to the activity_workout_tracker layout. Under its ConstraintLayout root
 * are a bar chart, a pie chart, three Lottie animation views, a card, a back image, two
 * LinearLayouts, a RelativeLayout and eleven text views. inflate creates the view tree and passes
 * its root to bind. bind looks up every id in a fixed order and builds the binding only when all
 * are present. The first absent id ends the lookups and is reported in a NullPointerException, so
 * no field can be null once a binding exists.
 */
package com.mirono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.mirono.R;

/**
 * Fields are final and set once in the private constructor, so the binding stays attached to the
 * one view tree it was built from.
 */
public final class ActivityWorkoutTrackerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * BarChart and PieChart come from the com.github.mikephil.charting package. The layout must
     * use those classes for bar_chart and pie_chart, or the typed assignment in bind throws
     * ClassCastException.
     */
    @NonNull
    public final BarChart barChart;

    /**
     * Three fields share the LottieAnimationView type, and each is bound only by its own id. If
     * the ids were swapped in the layout, the fields would quietly control the wrong animations
     * with no error.
     */
    @NonNull
    public final LottieAnimationView btPremium;

    @NonNull
    public final LottieAnimationView clock;

    @NonNull
    public final CardView cvBarChart;

    @NonNull
    public final LottieAnimationView fireFlame;

    @NonNull
    public final ImageView imgBack;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final LinearLayout linearLayout2;

    @NonNull
    public final PieChart pieChart;

    @NonNull
    public final RelativeLayout relativeLayout;

    /**
     * The textView fields keep the layout's ids as their names; nothing here says what each one
     * shows, so check the layout before changing them.
     */
    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView4;

    @NonNull
    public final TextView textView5;

    @NonNull
    public final TextView textView6;

    @NonNull
    public final TextView tvNoWorkout;

    @NonNull
    public final TextView tvTodayCalories;

    @NonNull
    public final TextView tvTodayTime;

    @NonNull
    public final TextView tvTotalCalorieBurn;

    @NonNull
    public final TextView tvTotalWorkoutCounts;

    @NonNull
    public final TextView tvTotalWorkoutTime;

    /**
     * Private, so bind is the only caller and every argument has already passed its null check.
     */
    private ActivityWorkoutTrackerBinding(@NonNull ConstraintLayout rootView,
            @NonNull BarChart barChart, @NonNull LottieAnimationView btPremium,
            @NonNull LottieAnimationView clock, @NonNull CardView cvBarChart,
            @NonNull LottieAnimationView fireFlame, @NonNull ImageView imgBack,
            @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2,
            @NonNull PieChart pieChart, @NonNull RelativeLayout relativeLayout,
            @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView4,
            @NonNull TextView textView5, @NonNull TextView textView6,
            @NonNull TextView tvNoWorkout, @NonNull TextView tvTodayCalories,
            @NonNull TextView tvTodayTime, @NonNull TextView tvTotalCalorieBurn,
            @NonNull TextView tvTotalWorkoutCounts, @NonNull TextView tvTotalWorkoutTime) {
        this.rootView = rootView;
        this.barChart = barChart;
        this.btPremium = btPremium;
        this.clock = clock;
        this.cvBarChart = cvBarChart;
        this.fireFlame = fireFlame;
        this.imgBack = imgBack;
        this.linearLayout = linearLayout;
        this.linearLayout2 = linearLayout2;
        this.pieChart = pieChart;
        this.relativeLayout = relativeLayout;
        this.textView = textView;
        this.textView2 = textView2;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.tvNoWorkout = tvNoWorkout;
        this.tvTodayCalories = tvTodayCalories;
        this.tvTodayTime = tvTodayTime;
        this.tvTotalCalorieBurn = tvTotalCalorieBurn;
        this.tvTotalWorkoutCounts = tvTotalWorkoutCounts;
        this.tvTotalWorkoutTime = tvTotalWorkoutTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWorkoutTrackerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWorkoutTrackerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets the parent only for layout params. Attaching is done by hand so root
        // is the inflated ConstraintLayout, not the parent.
        View root = inflater.inflate(R.layout.activity_workout_tracker, parent, false);
        // A true attachToParent with a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWorkoutTrackerBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.bar_chart;
            // findViewById searches rootView and all its descendants, so these views may sit at
            // any depth under the root; the first match wins if an id repeats.
            BarChart barChart = rootView.findViewById(id);
            if (barChart == null) {
                break missingId;
            }

            id = R.id.bt_premium;
            LottieAnimationView btPremium = rootView.findViewById(id);
            if (btPremium == null) {
                break missingId;
            }

            id = R.id.clock;
            LottieAnimationView clock = rootView.findViewById(id);
            if (clock == null) {
                break missingId;
            }

            id = R.id.cv_bar_chart;
            CardView cvBarChart = rootView.findViewById(id);
            if (cvBarChart == null) {
                break missingId;
            }

            id = R.id.fire_flame;
            LottieAnimationView fireFlame = rootView.findViewById(id);
            if (fireFlame == null) {
                break missingId;
            }

            id = R.id.img_back;
            ImageView imgBack = rootView.findViewById(id);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.linearLayout;
            LinearLayout linearLayout = rootView.findViewById(id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.linearLayout2;
            LinearLayout linearLayout2 = rootView.findViewById(id);
            if (linearLayout2 == null) {
                break missingId;
            }

            // Lookups run in the order written; reordering them changes only which id is reported
            // when more than one is missing.
            id = R.id.pie_chart;
            PieChart pieChart = rootView.findViewById(id);
            if (pieChart == null) {
                break missingId;
            }

            id = R.id.relativeLayout;
            RelativeLayout relativeLayout = rootView.findViewById(id);
            if (relativeLayout == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = rootView.findViewById(id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.textView2;
            TextView textView2 = rootView.findViewById(id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.textView4;
            TextView textView4 = rootView.findViewById(id);
            if (textView4 == null) {
                break missingId;
            }

            id = R.id.textView5;
            TextView textView5 = rootView.findViewById(id);
            if (textView5 == null) {
                break missingId;
            }

            id = R.id.textView6;
            TextView textView6 = rootView.findViewById(id);
            if (textView6 == null) {
                break missingId;
            }

            id = R.id.tv_no_workout;
            TextView tvNoWorkout = rootView.findViewById(id);
            if (tvNoWorkout == null) {
                break missingId;
            }

            id = R.id.tv_today_calories;
            TextView tvTodayCalories = rootView.findViewById(id);
            if (tvTodayCalories == null) {
                break missingId;
            }

            id = R.id.tv_today_time;
            TextView tvTodayTime = rootView.findViewById(id);
            if (tvTodayTime == null) {
                break missingId;
            }

            id = R.id.tv_total_calorie_burn;
            TextView tvTotalCalorieBurn = rootView.findViewById(id);
            if (tvTotalCalorieBurn == null) {
                break missingId;
            }

            id = R.id.tv_total_workout_counts;
            TextView tvTotalWorkoutCounts = rootView.findViewById(id);
            if (tvTotalWorkoutCounts == null) {
                break missingId;
            }

            id = R.id.tv_total_workout_time;
            TextView tvTotalWorkoutTime = rootView.findViewById(id);
            if (tvTotalWorkoutTime == null) {
                break missingId;
            }

            // Reached only after all lookups succeed. The cast throws ClassCastException if the
            // bound view is not a ConstraintLayout, e.g. when bind is given a child of the layout
            // instead of its root.
            return new ActivityWorkoutTrackerBinding((ConstraintLayout) rootView, barChart,
                    btPremium, clock, cvBarChart, fireFlame, imgBack, linearLayout, linearLayout2,
                    pieChart, relativeLayout, textView, textView2, textView4, textView5, textView6,
                    tvNoWorkout, tvTodayCalories, tvTodayTime, tvTotalCalorieBurn,
                    tvTotalWorkoutCounts, tvTotalWorkoutTime);
        }
        // getResourceName gives the package-qualified name, e.g. "com.mirono:id/bar_chart". The
        // message then reads "Missing required view with ID: com.mirono:id/bar_chart".
        String missingId = rootView.getResources().getResourceName(id);
        // A layout that lacks any required view fails at bind time instead of leaving a null field
        // to fail at first use.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
