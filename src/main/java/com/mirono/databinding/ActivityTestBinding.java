/*
 * Wraps the root of the activity_test layout, which has no child views bound. inflate creates the
 * layout and passes it to bind, which only checks the root for null and casts it to
 * ConstraintLayout.
 */
package com.mirono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mirono.R;

public final class ActivityTestBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ActivityTestBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Same inflate path as the other bindings: the parent shapes LayoutParams, attaching happens
     * only when requested, and then the result goes through bind.
     */
    public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With no IDs to check, the only failures are a null root, which gets an explicit
     * NullPointerException, and a root that is not a ConstraintLayout.
     */
    public static ActivityTestBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException when the root is not a ConstraintLayout.
        return new ActivityTestBinding((ConstraintLayout) rootView);
    }
}
