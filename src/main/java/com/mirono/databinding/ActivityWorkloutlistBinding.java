/*
 * Holds typed references to the activity_workloutlist layout: a LinearLayout root with a back
 * image, a RecyclerView and a header text. inflate creates the view tree and passes its root to
 * bind. bind looks up the three ids in order and either builds the binding or throws, naming the
 * first id that is missing.
 */
package com.mirono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mirono.R;

public final class ActivityWorkloutlistBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imgBack;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView txtHeader;

    private ActivityWorkloutlistBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBack,
            @NonNull RecyclerView recyclerView, @NonNull TextView txtHeader) {
        this.rootView = rootView;
        this.imgBack = imgBack;
        this.recyclerView = recyclerView;
        this.txtHeader = txtHeader;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWorkloutlistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWorkloutlistBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never passed to the inflater. The parent only supplies layout params
        // and the view is added below, so bind receives the layout's own root.
        View root = inflater.inflate(R.layout.activity_workloutlist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWorkloutlistBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.img_back;
            ImageView imgBack = rootView.findViewById(id);
            if (imgBack == null) {
                break missingId;
            }

            // img_back and txt_header also appear in the web layout, but each binding searches
            // only inside its own rootView, so shared ids do not clash.
            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.txt_header;
            TextView txtHeader = rootView.findViewById(id);
            if (txtHeader == null) {
                break missingId;
            }

            // The cast assumes rootView is the LinearLayout at the top of this layout; otherwise
            // ClassCastException is thrown.
            return new ActivityWorkloutlistBinding((LinearLayout) rootView, imgBack, recyclerView,
                    txtHeader);
        }
        // getResourceName turns the failed id into a package-qualified name for the message, e.g.
        // "com.mirono:id/recyclerView".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
