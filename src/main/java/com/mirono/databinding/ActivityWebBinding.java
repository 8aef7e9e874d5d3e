/*
 * Holds typed references to the four views of the activity_web layout under a LinearLayout root: a
 * back image, a progress bar, a header text and a WebView. inflate inflates the layout and hands
 * its root to bind. bind looks up the four ids in order and builds the binding through the private
 * constructor, or throws naming the first id it cannot find.
 */
package com.mirono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mirono.R;

/**
 * Fields are final and set once, so the binding stays tied to the views it was built from.
 */
public final class ActivityWebBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imgBack;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView txtHeader;

    @NonNull
    public final WebView webView;

    private ActivityWebBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBack,
            @NonNull ProgressBar progressBar, @NonNull TextView txtHeader,
            @NonNull WebView webView) {
        this.rootView = rootView;
        this.imgBack = imgBack;
        this.progressBar = progressBar;
        this.txtHeader = txtHeader;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater only for layout params; attaching happens below, so
        // root stays the inflated LinearLayout and not the parent.
        View root = inflater.inflate(R.layout.activity_web, parent, false);
        // A true flag with a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWebBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.img_back;
            ImageView imgBack = rootView.findViewById(id);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.txt_header;
            TextView txtHeader = rootView.findViewById(id);
            if (txtHeader == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = rootView.findViewById(id);
            if (webView == null) {
                break missingId;
            }

            // The cast expects the bound view to be the LinearLayout root of activity_web; any
            // other root type throws ClassCastException.
            return new ActivityWebBinding((LinearLayout) rootView, imgBack, progressBar, txtHeader,
                    webView);
        }
        // Only the first absent id in lookup order is reported, e.g. "com.mirono:id/img_back".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
