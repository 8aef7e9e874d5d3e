/*
 * Binds the views of the activity_signup layout: two checkboxes, three text inputs, a back image,
 * a container and two text views. inflate creates the layout from resources and hands the root to
 * bind. bind looks up each ID under that root and returns a binding with all nine fields set, or
 * throws a NullPointerException for a missing ID. getRoot returns the same LinearLayout that bind
 * received.
 */
package com.mirono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.mirono.R;

/**
 * Binds the activity_signup views. et_email, et_password and ll_signup share ID names with
 * activity_signin, but each binding searches only under its own root, so the shared names do not
 * clash.
 */
public final class ActivitySignupBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final CheckBox checkPrivacy;
    @NonNull
    public final CheckBox checkTerms;
    /**
     * Bound from ID et_confrimpassword; the field name follows that ID exactly, so renaming either
     * side changes the generated name.
     */
    @NonNull
    public final TextInputEditText etConfrimpassword;
    @NonNull
    public final TextInputEditText etEmail;
    @NonNull
    public final TextInputEditText etPassword;
    @NonNull
    public final ImageView imgBack;
    @NonNull
    public final LinearLayout llSignup;
    @NonNull
    public final TextView txtPrivacy;
    @NonNull
    public final TextView txtTerms;

    /**
     * Stores references in the order bind passes them. Three TextInputEditText parameters sit next
     * to each other, so their argument order must stay aligned with the call in bind.
     */
    private ActivitySignupBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkPrivacy,
            @NonNull CheckBox checkTerms, @NonNull TextInputEditText etConfrimpassword,
            @NonNull TextInputEditText etEmail, @NonNull TextInputEditText etPassword,
            @NonNull ImageView imgBack, @NonNull LinearLayout llSignup, @NonNull TextView txtPrivacy,
            @NonNull TextView txtTerms) {
        this.rootView = rootView;
        this.checkPrivacy = checkPrivacy;
        this.checkTerms = checkTerms;
        this.etConfrimpassword = etConfrimpassword;
        this.etEmail = etEmail;
        this.etPassword = etPassword;
        this.imgBack = imgBack;
        this.llSignup = llSignup;
        this.txtPrivacy = txtPrivacy;
        this.txtTerms = txtTerms;
    }

    /**
     * The return type is narrowed to LinearLayout so callers need no cast.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent, so the root is neither attached nor given parent-derived LayoutParams.
     */
    public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies LayoutParams during inflation; adding to it happens afterwards and
     * only when attachToParent is true, which then requires a non-null parent.
     */
    public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root, the view bind searches and
        // casts.
        View root = inflater.inflate(R.layout.activity_signup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookup order decides which ID is reported when several are absent. For example, if both
     * checkTerms and imgBack are missing, the message names checkTerms. rootView must be a
     * LinearLayout.
     */
    public static ActivitySignupBinding bind(@NonNull View rootView) {
        // Declared before the block so the last attempted ID is still in scope after a break.
        int id;
        missingId: {
            id = R.id.checkPrivacy;
            CheckBox checkPrivacy = rootView.findViewById(id);
            if (checkPrivacy == null) {
                break missingId;
            }

            id = R.id.checkTerms;
            CheckBox checkTerms = rootView.findViewById(id);
            if (checkTerms == null) {
                break missingId;
            }

            id = R.id.et_confrimpassword;
            TextInputEditText etConfrimpassword = rootView.findViewById(id);
            if (etConfrimpassword == null) {
                break missingId;
            }

            id = R.id.et_email;
            TextInputEditText etEmail = rootView.findViewById(id);
            if (etEmail == null) {
                break missingId;
            }

            id = R.id.et_password;
            TextInputEditText etPassword = rootView.findViewById(id);
            if (etPassword == null) {
                break missingId;
            }

            id = R.id.imgBack;
            ImageView imgBack = rootView.findViewById(id);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.ll_signup;
            LinearLayout llSignup = rootView.findViewById(id);
            if (llSignup == null) {
                break missingId;
            }

            id = R.id.txtPrivacy;
            TextView txtPrivacy = rootView.findViewById(id);
            if (txtPrivacy == null) {
                break missingId;
            }

            id = R.id.txtTerms;
            TextView txtTerms = rootView.findViewById(id);
            if (txtTerms == null) {
                break missingId;
            }

            // The cast to LinearLayout runs only after all nine lookups pass. A different root
            // type with every ID present fails here with a ClassCastException rather than a
            // missing-ID error.
            return new ActivitySignupBinding((LinearLayout) rootView, checkPrivacy, checkTerms,
                    etConfrimpassword, etEmail, etPassword, imgBack, llSignup, txtPrivacy, txtTerms);
        }
        // id still holds the ID whose lookup returned null; getResourceName gives its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
