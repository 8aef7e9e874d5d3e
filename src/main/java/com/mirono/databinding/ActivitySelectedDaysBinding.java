/*
 * Binds the views of the activity_selected_days layout into final fields. inflate creates the
 * layout and hands its root to bind. bind also accepts a root inflated elsewhere, looks up each
 * required ID in order, and returns a binding only when all are present. The root must be a
 * LinearLayout. The fields form two parallel sets of weekday views, a CardView and a TextView for
 * each day, plus one TimePicker and two further TextViews.
 */
package com.mirono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.mirono.R;

/**
 * Built only through bind, so every public field is non-null and fixed once an instance exists.
 */
public final class ActivitySelectedDaysBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final CardView cvFri;
    @NonNull
    public final CardView cvMon;
    @NonNull
    public final CardView cvSat;
    @NonNull
    public final CardView cvSun;
    @NonNull
    public final CardView cvThu;
    @NonNull
    public final CardView cvTue;
    @NonNull
    public final CardView cvWed;
    /**
     * The single non-card, non-text view bound here. The binding reads nothing from it; callers
     * query or set the time through the field.
     */
    @NonNull
    public final TimePicker tpTimes;
    @NonNull
    public final TextView tvFri;
    @NonNull
    public final TextView tvMon;
    @NonNull
    public final TextView tvNotsure;
    @NonNull
    public final TextView tvSat;
    @NonNull
    public final TextView tvSkip;
    @NonNull
    public final TextView tvSun;
    @NonNull
    public final TextView tvThu;
    @NonNull
    public final TextView tvTue;
    @NonNull
    public final TextView tvWed;

    /**
     * Parameters are grouped by type and then alphabetically, not by weekday. Arguments must be
     * passed in the same order as in bind, since same-typed arguments can be swapped without a
     * compile error.
     */
    private ActivitySelectedDaysBinding(@NonNull LinearLayout rootView, @NonNull CardView cvFri,
            @NonNull CardView cvMon, @NonNull CardView cvSat, @NonNull CardView cvSun, @NonNull CardView cvThu,
            @NonNull CardView cvTue, @NonNull CardView cvWed, @NonNull TimePicker tpTimes,
            @NonNull TextView tvFri, @NonNull TextView tvMon, @NonNull TextView tvNotsure,
            @NonNull TextView tvSat, @NonNull TextView tvSkip, @NonNull TextView tvSun, @NonNull TextView tvThu,
            @NonNull TextView tvTue, @NonNull TextView tvWed) {
        this.rootView = rootView;
        this.cvFri = cvFri;
        this.cvMon = cvMon;
        this.cvSat = cvSat;
        this.cvSun = cvSun;
        this.cvThu = cvThu;
        this.cvTue = cvTue;
        this.cvWed = cvWed;
        this.tpTimes = tpTimes;
        this.tvFri = tvFri;
        this.tvMon = tvMon;
        this.tvNotsure = tvNotsure;
        this.tvSat = tvSat;
        this.tvSkip = tvSkip;
        this.tvSun = tvSun;
        this.tvThu = tvThu;
        this.tvTue = tvTue;
        this.tvWed = tvWed;
    }

    /**
     * Returns the LinearLayout type directly, so no cast is needed by callers.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attaching.
     */
    public static ActivitySelectedDaysBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySelectedDaysBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout root that bind expects. The
        // parent, if any, only shapes its LayoutParams.
        View root = inflater.inflate(R.layout.activity_selected_days, parent, false);
        // parent must be non-null whenever attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up all seven CardViews, then the TimePicker, then all TextViews, each group in
     * alphabetical order of ID. The first absent ID breaks out of the labeled block. For example,
     * if only tv_mon is missing, the seven cards and tp_times are found first and the lookup of
     * tv_mon triggers the throw.
     */
    public static ActivitySelectedDaysBinding bind(@NonNull View rootView) {
        // Kept outside the block so the failing ID survives the break.
        int id;
        missingId: {
            id = R.id.cv_fri;
            CardView cvFri = rootView.findViewById(id);
            if (cvFri == null) {
                break missingId;
            }

            id = R.id.cv_mon;
            CardView cvMon = rootView.findViewById(id);
            if (cvMon == null) {
                break missingId;
            }

            id = R.id.cv_sat;
            CardView cvSat = rootView.findViewById(id);
            if (cvSat == null) {
                break missingId;
            }

            id = R.id.cv_sun;
            CardView cvSun = rootView.findViewById(id);
            if (cvSun == null) {
                break missingId;
            }

            id = R.id.cv_thu;
            CardView cvThu = rootView.findViewById(id);
            if (cvThu == null) {
                break missingId;
            }

            id = R.id.cv_tue;
            CardView cvTue = rootView.findViewById(id);
            if (cvTue == null) {
                break missingId;
            }

            id = R.id.cv_wed;
            CardView cvWed = rootView.findViewById(id);
            if (cvWed == null) {
                break missingId;
            }

            id = R.id.tp_times;
            TimePicker tpTimes = rootView.findViewById(id);
            if (tpTimes == null) {
                break missingId;
            }

            id = R.id.tv_fri;
            TextView tvFri = rootView.findViewById(id);
            if (tvFri == null) {
                break missingId;
            }

            id = R.id.tv_mon;
            TextView tvMon = rootView.findViewById(id);
            if (tvMon == null) {
                break missingId;
            }

            id = R.id.tv_notsure;
            TextView tvNotsure = rootView.findViewById(id);
            if (tvNotsure == null) {
                break missingId;
            }

            id = R.id.tv_sat;
            TextView tvSat = rootView.findViewById(id);
            if (tvSat == null) {
                break missingId;
            }

            id = R.id.tv_skip;
            TextView tvSkip = rootView.findViewById(id);
            if (tvSkip == null) {
                break missingId;
            }

            id = R.id.tv_sun;
            TextView tvSun = rootView.findViewById(id);
            if (tvSun == null) {
                break missingId;
            }

            id = R.id.tv_thu;
            TextView tvThu = rootView.findViewById(id);
            if (tvThu == null) {
                break missingId;
            }

            id = R.id.tv_tue;
            TextView tvTue = rootView.findViewById(id);
            if (tvTue == null) {
                break missingId;
            }

            id = R.id.tv_wed;
            TextView tvWed = rootView.findViewById(id);
            if (tvWed == null) {
                break missingId;
            }

            // The LinearLayout cast runs only after every lookup succeeds. A root of another type
            // that has all the IDs fails here with a ClassCastException.
            return new ActivitySelectedDaysBinding((LinearLayout) rootView, cvFri, cvMon, cvSat, cvSun,
                    cvThu, cvTue, cvWed, tpTimes, tvFri, tvMon, tvNotsure, tvSat, tvSkip, tvSun, tvThu,
                    tvTue, tvWed);
        }
        // Only reached after a break; id then holds the one lookup that returned null.
        // getResourceName converts it to its package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
