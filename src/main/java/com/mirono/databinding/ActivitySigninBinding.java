/*
 * Binds the four input and action views of the activity_signin layout. inflate creates the layout
 * and passes its root to bind, which either returns a binding with every view found or throws for
 * the first missing one. The root is also what getRoot returns.
 */
package com.mirono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.mirono.R;

/**
 * Instances exist only through bind, so all four public fields are non-null for any binding a
 * caller holds.
 */
public final class ActivitySigninBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextInputEditText etEmail;
    @NonNull
    public final TextInputEditText etPassword;
    @NonNull
    public final LinearLayout llSignup;
    @NonNull
    public final TextView tvForgot;

    private ActivitySigninBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText etEmail,
            @NonNull TextInputEditText etPassword, @NonNull LinearLayout llSignup, @NonNull TextView tvForgot) {
        this.rootView = rootView;
        this.etEmail = etEmail;
        this.etPassword = etPassword;
        this.llSignup = llSignup;
        this.tvForgot = tvForgot;
    }

    /**
     * Declared as LinearLayout instead of View, matching the cast in bind.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout attributes are not converted into
     * parent-specific LayoutParams.
     */
    public static ActivitySigninBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySigninBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the root itself, which bind needs. Attaching
        // is left to the addView step below.
        View root = inflater.inflate(R.layout.activity_signin, parent, false);
        // attachToParent true requires a non-null parent, as addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first missing ID, checked in the order et_email,
     * et_password, ll_signup, tv_forgot. rootView must be a LinearLayout.
     */
    public static ActivitySigninBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up; after a break it is the first one that was not
        // found.
        int id;
        missingId: {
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

            id = R.id.ll_signup;
            LinearLayout llSignup = rootView.findViewById(id);
            if (llSignup == null) {
                break missingId;
            }

            id = R.id.tv_forgot;
            TextView tvForgot = rootView.findViewById(id);
            if (tvForgot == null) {
                break missingId;
            }

            // Reached only when all four lookups succeeded.
            return new ActivitySigninBinding((LinearLayout) rootView, etEmail, etPassword, llSignup,
                    tvForgot);
        }
        // Converts the failing integer ID to its resource name, in package:type/entry form, for
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
