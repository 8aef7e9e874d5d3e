/*
 * Holds typed references to the views of the activity_trainer_detail layout: a ConstraintLayout
 * root plus one Lottie animation, two cards, two images, a RelativeLayout, a RecyclerView and
 * seven text views. Callers get an instance from inflate, which inflates the layout and hands its
 * root to bind, or from bind directly on a view that is already inflated. bind looks up each view
 * by id in a fixed order. It then either builds the binding through the private constructor or
 * throws on the first id it cannot find. getRoot returns the root that was bound.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.mirono.R;

/**
 * Every public field is final and set once in the constructor, so a binding keeps pointing at the
 * same views for its whole life; a new view tree needs a new binding.
 */
public final class ActivityTrainerDetailBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot; typed as ConstraintLayout because bind casts the
     * bound view to that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LottieAnimationView btPremium;

    @NonNull
    public final CardView cvProfile;

    @NonNull
    public final CardView cvProfileImg;

    @NonNull
    public final ImageView imgBack;

    @NonNull
    public final ImageView imgTrainer;

    @NonNull
    public final RelativeLayout relativeLayout;

    @NonNull
    public final RecyclerView rvTrainerPrograms;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvOrganization;

    @NonNull
    public final TextView tvPrograms;

    @NonNull
    public final TextView tvTrainerDescription;

    @NonNull
    public final TextView tvTrainerEmail;

    @NonNull
    public final TextView tvTrainerName;

    @NonNull
    public final TextView tvTrainerOrganization;

    /**
     * Private, so bind is the only way to get an instance, and bind passes in only views it has
     * already checked for null.
     */
    private ActivityTrainerDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull LottieAnimationView btPremium, @NonNull CardView cvProfile,
            @NonNull CardView cvProfileImg, @NonNull ImageView imgBack, @NonNull ImageView imgTrainer,
            @NonNull RelativeLayout relativeLayout, @NonNull RecyclerView rvTrainerPrograms,
            @NonNull TextView tvDescription, @NonNull TextView tvOrganization,
            @NonNull TextView tvPrograms, @NonNull TextView tvTrainerDescription,
            @NonNull TextView tvTrainerEmail, @NonNull TextView tvTrainerName,
            @NonNull TextView tvTrainerOrganization) {
        this.rootView = rootView;
        this.btPremium = btPremium;
        this.cvProfile = cvProfile;
        this.cvProfileImg = cvProfileImg;
        this.imgBack = imgBack;
        this.imgTrainer = imgTrainer;
        this.relativeLayout = relativeLayout;
        this.rvTrainerPrograms = rvTrainerPrograms;
        this.tvDescription = tvDescription;
        this.tvOrganization = tvOrganization;
        this.tvPrograms = tvPrograms;
        this.tvTrainerDescription = tvTrainerDescription;
        this.tvTrainerEmail = tvTrainerEmail;
        this.tvTrainerName = tvTrainerName;
        this.tvTrainerOrganization = tvTrainerOrganization;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static ActivityTrainerDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTrainerDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false here. The parent is still used to build layout params,
        // and the view is added by hand below. That way root stays the inflated layout itself
        // rather than the parent, which inflate would return when attaching.
        View root = inflater.inflate(R.layout.activity_trainer_detail, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * findViewById searches rootView and all of its descendants, rootView included. If an id
     * occurs twice, only the first match found is bound.
     */
    @NonNull
    public static ActivityTrainerDetailBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.bt_premium;
            // Each lookup sets id before it searches, so a break carries the id that failed. The
            // order of lookups only decides which id is reported when several are absent.
            LottieAnimationView btPremium = rootView.findViewById(id);
            if (btPremium == null) {
                break missingId;
            }

            id = R.id.cv_profile;
            CardView cvProfile = rootView.findViewById(id);
            if (cvProfile == null) {
                break missingId;
            }

            id = R.id.cv_profile_img;
            CardView cvProfileImg = rootView.findViewById(id);
            if (cvProfileImg == null) {
                break missingId;
            }

            id = R.id.img_back;
            ImageView imgBack = rootView.findViewById(id);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.img_trainer;
            ImageView imgTrainer = rootView.findViewById(id);
            if (imgTrainer == null) {
                break missingId;
            }

            id = R.id.relativeLayout;
            RelativeLayout relativeLayout = rootView.findViewById(id);
            if (relativeLayout == null) {
                break missingId;
            }

            id = R.id.rv_trainer_programs;
            RecyclerView rvTrainerPrograms = rootView.findViewById(id);
            if (rvTrainerPrograms == null) {
                break missingId;
            }

            id = R.id.tv_description;
            TextView tvDescription = rootView.findViewById(id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tv_organization;
            TextView tvOrganization = rootView.findViewById(id);
            if (tvOrganization == null) {
                break missingId;
            }

            id = R.id.tv_programs;
            TextView tvPrograms = rootView.findViewById(id);
            if (tvPrograms == null) {
                break missingId;
            }

            id = R.id.tv_trainer_description;
            TextView tvTrainerDescription = rootView.findViewById(id);
            if (tvTrainerDescription == null) {
                break missingId;
            }

            id = R.id.tv_trainer_email;
            TextView tvTrainerEmail = rootView.findViewById(id);
            if (tvTrainerEmail == null) {
                break missingId;
            }

            id = R.id.tv_trainer_name;
            TextView tvTrainerName = rootView.findViewById(id);
            if (tvTrainerName == null) {
                break missingId;
            }

            id = R.id.tv_trainer_organization;
            TextView tvTrainerOrganization = rootView.findViewById(id);
            if (tvTrainerOrganization == null) {
                break missingId;
            }

            // Reached only when every lookup found a view. The cast throws ClassCastException if
            // the bound view is not a ConstraintLayout, e.g. when bind is given a child view
            // instead of the layout root.
            return new ActivityTrainerDetailBinding((ConstraintLayout) rootView, btPremium,
                    cvProfile, cvProfileImg, imgBack, imgTrainer, relativeLayout, rvTrainerPrograms,
                    tvDescription, tvOrganization, tvPrograms, tvTrainerDescription, tvTrainerEmail,
                    tvTrainerName, tvTrainerOrganization);
        }
        // getResourceName yields the full name, e.g. "com.mirono:id/bt_premium", which is
        // appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A layout that lacks a required view fails here, at bind time, instead of leaving a null
        // field to fail later at first use.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
