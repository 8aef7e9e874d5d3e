/*
 * Holds typed references to the activity_workout layout, whose root is a CoordinatorLayout. Inside
 * are an AppBarLayout, a CollapsingToolbarLayout, a Toolbar, a header image, a description card,
 * three RecyclerViews, a RelativeLayout and eight text views. inflate creates the view tree and
 * passes its root to bind. bind looks up each id in a fixed order and builds the binding through
 * the private constructor when all are present; otherwise it throws naming the first absent id.
 * The maincontent field is the root itself, not a separate child, so it and getRoot return the
 * same object.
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
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.mirono.R;

/**
 * Every public field is final and non-null once constructed, because bind refuses to build a
 * binding with any view missing.
 */
public final class ActivityWorkoutBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final CollapsingToolbarLayout collapseToolbar;

    @NonNull
    public final CardView cvDescription;

    @NonNull
    public final ImageView headerImage;

    /**
     * The same object as rootView: bind assigns the root to it directly, so it needs no lookup and
     * can never be the reason bind fails.
     */
    @NonNull
    public final CoordinatorLayout maincontent;

    @NonNull
    public final RecyclerView recyclerViewCoolDownStretchingExercise;

    @NonNull
    public final RecyclerView recyclerViewExercise;

    @NonNull
    public final RecyclerView recyclerViewWarmUpStretchingExercise;

    @NonNull
    public final RelativeLayout rlButton;

    /**
     * Typed as the AndroidX appcompat Toolbar, so the layout must use that class for this id, or
     * the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvButton;

    @NonNull
    public final TextView tvCategory;

    @NonNull
    public final TextView tvCoolDownStrExTitle;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvExTitle;

    @NonNull
    public final TextView tvLevel;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvWarmUpStrExTitle;

    /**
     * Private, so instances come only from bind, after every lookup has succeeded.
     */
    private ActivityWorkoutBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
            @NonNull CollapsingToolbarLayout collapseToolbar, @NonNull CardView cvDescription,
            @NonNull ImageView headerImage, @NonNull CoordinatorLayout maincontent,
            @NonNull RecyclerView recyclerViewCoolDownStretchingExercise,
            @NonNull RecyclerView recyclerViewExercise,
            @NonNull RecyclerView recyclerViewWarmUpStretchingExercise,
            @NonNull RelativeLayout rlButton, @NonNull Toolbar toolbar,
            @NonNull TextView tvButton, @NonNull TextView tvCategory,
            @NonNull TextView tvCoolDownStrExTitle, @NonNull TextView tvDescription,
            @NonNull TextView tvExTitle, @NonNull TextView tvLevel, @NonNull TextView tvName,
            @NonNull TextView tvWarmUpStrExTitle) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.collapseToolbar = collapseToolbar;
        this.cvDescription = cvDescription;
        this.headerImage = headerImage;
        this.maincontent = maincontent;
        this.recyclerViewCoolDownStretchingExercise = recyclerViewCoolDownStretchingExercise;
        this.recyclerViewExercise = recyclerViewExercise;
        this.recyclerViewWarmUpStretchingExercise = recyclerViewWarmUpStretchingExercise;
        this.rlButton = rlButton;
        this.toolbar = toolbar;
        this.tvButton = tvButton;
        this.tvCategory = tvCategory;
        this.tvCoolDownStrExTitle = tvCoolDownStrExTitle;
        this.tvDescription = tvDescription;
        this.tvExTitle = tvExTitle;
        this.tvLevel = tvLevel;
        this.tvName = tvName;
        this.tvWarmUpStrExTitle = tvWarmUpStrExTitle;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWorkoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWorkoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params; the view is attached
        // by hand below, which keeps root as the CoordinatorLayout that bind expects.
        View root = inflater.inflate(R.layout.activity_workout, parent, false);
        // Passing true with a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWorkoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.appbar;
            AppBarLayout appbar = rootView.findViewById(id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.collapse_toolbar;
            CollapsingToolbarLayout collapseToolbar = rootView.findViewById(id);
            if (collapseToolbar == null) {
                break missingId;
            }

            id = R.id.cv_description;
            CardView cvDescription = rootView.findViewById(id);
            if (cvDescription == null) {
                break missingId;
            }

            id = R.id.header_image;
            ImageView headerImage = rootView.findViewById(id);
            if (headerImage == null) {
                break missingId;
            }

            // The root is itself the maincontent view, so it is cast rather than searched for.
            // This cast runs before the remaining lookups, so a root of another type throws
            // ClassCastException even if later ids are missing too.
            CoordinatorLayout maincontent = (CoordinatorLayout) rootView;

            // The three RecyclerViews are required like every other view here; a layout that drops
            // one makes bind throw rather than leave the field null.
            id = R.id.recyclerView_cool_down_stretching_ex;
            RecyclerView recyclerViewCoolDownStretchingExercise = rootView.findViewById(id);
            if (recyclerViewCoolDownStretchingExercise == null) {
                break missingId;
            }

            id = R.id.recyclerView_exercise;
            RecyclerView recyclerViewExercise = rootView.findViewById(id);
            if (recyclerViewExercise == null) {
                break missingId;
            }

            id = R.id.recyclerView_warm_up_stretching_ex;
            RecyclerView recyclerViewWarmUpStretchingExercise = rootView.findViewById(id);
            if (recyclerViewWarmUpStretchingExercise == null) {
                break missingId;
            }

            // The start button comes from the included common_button layout.
            id = R.id.rl_button;
            RelativeLayout rlButton = rootView.findViewById(id);
            if (rlButton == null) {
                break missingId;
            }

            // Lookups run in the order written; moving one only changes which id gets named when
            // several are missing.
            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_button;
            TextView tvButton = rootView.findViewById(id);
            if (tvButton == null) {
                break missingId;
            }

            id = R.id.tv_category;
            TextView tvCategory = rootView.findViewById(id);
            if (tvCategory == null) {
                break missingId;
            }

            id = R.id.tv_cool_down_str_ex_title;
            TextView tvCoolDownStrExTitle = rootView.findViewById(id);
            if (tvCoolDownStrExTitle == null) {
                break missingId;
            }

            id = R.id.tv_description;
            TextView tvDescription = rootView.findViewById(id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tv_ex_title;
            TextView tvExTitle = rootView.findViewById(id);
            if (tvExTitle == null) {
                break missingId;
            }

            id = R.id.tv_level;
            TextView tvLevel = rootView.findViewById(id);
            if (tvLevel == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_warm_up_str_ex_title;
            TextView tvWarmUpStrExTitle = rootView.findViewById(id);
            if (tvWarmUpStrExTitle == null) {
                break missingId;
            }

            // rootView is cast again for the root field; it is the same object already held as
            // maincontent.
            return new ActivityWorkoutBinding((CoordinatorLayout) rootView, appbar, collapseToolbar,
                    cvDescription, headerImage, maincontent, recyclerViewCoolDownStretchingExercise,
                    recyclerViewExercise, recyclerViewWarmUpStretchingExercise, rlButton, toolbar,
                    tvButton, tvCategory, tvCoolDownStrExTitle, tvDescription, tvExTitle, tvLevel,
                    tvName, tvWarmUpStrExTitle);
        }
        // Only the first absent view in lookup order is named, e.g. "Missing required view with
        // ID: com.mirono:id/appbar".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
