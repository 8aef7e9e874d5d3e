/*
 * Collects the views of the activity_programdetail layout into final fields on one immutable
 * object. A caller either inflates the layout through one of the two inflate methods, both of
 * which end in bind, or hands an already inflated root straight to bind. bind looks up every
 * required child ID under the root in a fixed order. It then either builds the object through the
 * private constructor or throws a NullPointerException naming the first ID it could not find. The
 * root must be a CoordinatorLayout; it is returned by getRoot and is also exposed as maincontent.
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
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.mirono.R;

/**
 * Instances come only from bind, because the constructor is private, so every field of a returned
 * binding refers to a view that was actually found under the root. The references are fixed for
 * the life of the object; rebinding a new layout means calling bind again.
 */
public final class ActivityProgramdetailBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which satisfies ViewBinding; it is the same object
     * as maincontent.
     */
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    public final AppBarLayout appbar;
    @NonNull
    public final CollapsingToolbarLayout collapseToolbar;
    @NonNull
    public final ImageView headerImage;
    @NonNull
    public final LinearLayout linWeek1;
    @NonNull
    public final LinearLayout linWeek2;
    @NonNull
    public final LinearLayout linWeek3;
    @NonNull
    public final LinearLayout linWeek4;
    /**
     * Not looked up by ID: bind fills it with the root view itself, cast to CoordinatorLayout, so
     * maincontent == getRoot() for every binding.
     */
    @NonNull
    public final CoordinatorLayout maincontent;
    /**
     * Each of the seven RecyclerView fields is found by its own ID, recycler_view_1 through
     * recycler_view_7. The binding only holds them; no adapter or layout manager is set here.
     */
    @NonNull
    public final RecyclerView recyclerView1;
    @NonNull
    public final RecyclerView recyclerView2;
    @NonNull
    public final RecyclerView recyclerView3;
    @NonNull
    public final RecyclerView recyclerView4;
    @NonNull
    public final RecyclerView recyclerView5;
    @NonNull
    public final RecyclerView recyclerView6;
    @NonNull
    public final RecyclerView recyclerView7;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvDescription;
    @NonNull
    public final TextView tvFollow;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvTrainer;
    @NonNull
    public final TextView tvWeek;
    /**
     * Each txtWeekN field has a matching txtWeekNUl field and a linWeekN container, for N from 1
     * to 4. All twelve are looked up independently, so a missing one stops the bind on its own.
     */
    @NonNull
    public final TextView txtWeek1;
    @NonNull
    public final TextView txtWeek1Ul;
    @NonNull
    public final TextView txtWeek2;
    @NonNull
    public final TextView txtWeek2Ul;
    @NonNull
    public final TextView txtWeek3;
    @NonNull
    public final TextView txtWeek3Ul;
    @NonNull
    public final TextView txtWeek4;
    @NonNull
    public final TextView txtWeek4Ul;
    /**
     * txtview1 to txtview7 come from IDs txtview_1 to txtview_7, the last group that bind checks.
     */
    @NonNull
    public final TextView txtview1;
    @NonNull
    public final TextView txtview2;
    @NonNull
    public final TextView txtview3;
    @NonNull
    public final TextView txtview4;
    @NonNull
    public final TextView txtview5;
    @NonNull
    public final TextView txtview6;
    @NonNull
    public final TextView txtview7;

    /**
     * Only stores the references it receives. The argument order must match the call in bind
     * exactly. Many parameters share a type, such as the many TextViews, so swapping two of them
     * would still compile but would wire a field to the wrong view.
     */
    private ActivityProgramdetailBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
            @NonNull CollapsingToolbarLayout collapseToolbar, @NonNull ImageView headerImage,
            @NonNull LinearLayout linWeek1, @NonNull LinearLayout linWeek2, @NonNull LinearLayout linWeek3,
            @NonNull LinearLayout linWeek4, @NonNull CoordinatorLayout maincontent,
            @NonNull RecyclerView recyclerView1, @NonNull RecyclerView recyclerView2,
            @NonNull RecyclerView recyclerView3, @NonNull RecyclerView recyclerView4,
            @NonNull RecyclerView recyclerView5, @NonNull RecyclerView recyclerView6,
            @NonNull RecyclerView recyclerView7, @NonNull Toolbar toolbar, @NonNull TextView tvDescription,
            @NonNull TextView tvFollow, @NonNull TextView tvName, @NonNull TextView tvTrainer,
            @NonNull TextView tvWeek, @NonNull TextView txtWeek1, @NonNull TextView txtWeek1Ul,
            @NonNull TextView txtWeek2, @NonNull TextView txtWeek2Ul, @NonNull TextView txtWeek3,
            @NonNull TextView txtWeek3Ul, @NonNull TextView txtWeek4, @NonNull TextView txtWeek4Ul,
            @NonNull TextView txtview1, @NonNull TextView txtview2, @NonNull TextView txtview3,
            @NonNull TextView txtview4, @NonNull TextView txtview5, @NonNull TextView txtview6,
            @NonNull TextView txtview7) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.collapseToolbar = collapseToolbar;
        this.headerImage = headerImage;
        this.linWeek1 = linWeek1;
        this.linWeek2 = linWeek2;
        this.linWeek3 = linWeek3;
        this.linWeek4 = linWeek4;
        this.maincontent = maincontent;
        this.recyclerView1 = recyclerView1;
        this.recyclerView2 = recyclerView2;
        this.recyclerView3 = recyclerView3;
        this.recyclerView4 = recyclerView4;
        this.recyclerView5 = recyclerView5;
        this.recyclerView6 = recyclerView6;
        this.recyclerView7 = recyclerView7;
        this.toolbar = toolbar;
        this.tvDescription = tvDescription;
        this.tvFollow = tvFollow;
        this.tvName = tvName;
        this.tvTrainer = tvTrainer;
        this.tvWeek = tvWeek;
        this.txtWeek1 = txtWeek1;
        this.txtWeek1Ul = txtWeek1Ul;
        this.txtWeek2 = txtWeek2;
        this.txtWeek2Ul = txtWeek2Ul;
        this.txtWeek3 = txtWeek3;
        this.txtWeek3Ul = txtWeek3Ul;
        this.txtWeek4 = txtWeek4;
        this.txtWeek4Ul = txtWeek4Ul;
        this.txtview1 = txtview1;
        this.txtview2 = txtview2;
        this.txtview3 = txtview3;
        this.txtview4 = txtview4;
        this.txtview5 = txtview5;
        this.txtview6 = txtview6;
        this.txtview7 = txtview7;
    }

    /**
     * Narrows the ViewBinding return type from View to CoordinatorLayout so callers get the layout
     * type without a cast.
     */
    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root gets no LayoutParams derived from a
     * parent container.
     */
    public static ActivityProgramdetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent, when given, is passed to the inflater only so the root's layout attributes are
     * turned into LayoutParams suited to that parent. Attaching is done separately by addView, and
     * then the result goes through bind.
     */
    public static ActivityProgramdetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the inflated root itself rather
        // than the parent. bind needs that root to search from and to cast.
        View root = inflater.inflate(R.layout.activity_programdetail, parent, false);
        // When attachToParent is true, parent must be non-null, or the addView call throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks IDs in a fixed order from appbar to txtview_7 and stops at the first absent one. For
     * example, if tv_follow and txtview_3 are both missing, only tv_follow is reported.
     * findViewById searches the root and all of its descendants, so the views may be nested at any
     * depth.
     */
    public static ActivityProgramdetailBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after any break, it still holds the ID of
        // the lookup that failed, for the error message below.
        int id;
        // Each failed lookup breaks out of this block and skips the return, so control reaches the
        // throw only when some view is missing.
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

            id = R.id.header_image;
            ImageView headerImage = rootView.findViewById(id);
            if (headerImage == null) {
                break missingId;
            }

            id = R.id.linWeek1;
            LinearLayout linWeek1 = rootView.findViewById(id);
            if (linWeek1 == null) {
                break missingId;
            }

            id = R.id.linWeek2;
            LinearLayout linWeek2 = rootView.findViewById(id);
            if (linWeek2 == null) {
                break missingId;
            }

            id = R.id.linWeek3;
            LinearLayout linWeek3 = rootView.findViewById(id);
            if (linWeek3 == null) {
                break missingId;
            }

            id = R.id.linWeek4;
            LinearLayout linWeek4 = rootView.findViewById(id);
            if (linWeek4 == null) {
                break missingId;
            }

            // The cast happens after the first seven lookups succeed. A root that contains those
            // views but is not a CoordinatorLayout therefore fails here with a ClassCastException,
            // not the NullPointerException used for missing IDs.
            CoordinatorLayout maincontent = (CoordinatorLayout) rootView;

            id = R.id.recycler_view_1;
            RecyclerView recyclerView1 = rootView.findViewById(id);
            if (recyclerView1 == null) {
                break missingId;
            }

            id = R.id.recycler_view_2;
            RecyclerView recyclerView2 = rootView.findViewById(id);
            if (recyclerView2 == null) {
                break missingId;
            }

            id = R.id.recycler_view_3;
            RecyclerView recyclerView3 = rootView.findViewById(id);
            if (recyclerView3 == null) {
                break missingId;
            }

            id = R.id.recycler_view_4;
            RecyclerView recyclerView4 = rootView.findViewById(id);
            if (recyclerView4 == null) {
                break missingId;
            }

            id = R.id.recycler_view_5;
            RecyclerView recyclerView5 = rootView.findViewById(id);
            if (recyclerView5 == null) {
                break missingId;
            }

            id = R.id.recycler_view_6;
            RecyclerView recyclerView6 = rootView.findViewById(id);
            if (recyclerView6 == null) {
                break missingId;
            }

            id = R.id.recycler_view_7;
            RecyclerView recyclerView7 = rootView.findViewById(id);
            if (recyclerView7 == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_description;
            TextView tvDescription = rootView.findViewById(id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tv_follow;
            TextView tvFollow = rootView.findViewById(id);
            if (tvFollow == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_trainer;
            TextView tvTrainer = rootView.findViewById(id);
            if (tvTrainer == null) {
                break missingId;
            }

            id = R.id.tv_week;
            TextView tvWeek = rootView.findViewById(id);
            if (tvWeek == null) {
                break missingId;
            }

            id = R.id.txtWeek1;
            TextView txtWeek1 = rootView.findViewById(id);
            if (txtWeek1 == null) {
                break missingId;
            }

            id = R.id.txtWeek1_Ul;
            TextView txtWeek1Ul = rootView.findViewById(id);
            if (txtWeek1Ul == null) {
                break missingId;
            }

            id = R.id.txtWeek2;
            TextView txtWeek2 = rootView.findViewById(id);
            if (txtWeek2 == null) {
                break missingId;
            }

            id = R.id.txtWeek2_Ul;
            TextView txtWeek2Ul = rootView.findViewById(id);
            if (txtWeek2Ul == null) {
                break missingId;
            }

            id = R.id.txtWeek3;
            TextView txtWeek3 = rootView.findViewById(id);
            if (txtWeek3 == null) {
                break missingId;
            }

            id = R.id.txtWeek3_Ul;
            TextView txtWeek3Ul = rootView.findViewById(id);
            if (txtWeek3Ul == null) {
                break missingId;
            }

            id = R.id.txtWeek4;
            TextView txtWeek4 = rootView.findViewById(id);
            if (txtWeek4 == null) {
                break missingId;
            }

            id = R.id.txtWeek4_Ul;
            TextView txtWeek4Ul = rootView.findViewById(id);
            if (txtWeek4Ul == null) {
                break missingId;
            }

            id = R.id.txtview_1;
            TextView txtview1 = rootView.findViewById(id);
            if (txtview1 == null) {
                break missingId;
            }

            id = R.id.txtview_2;
            TextView txtview2 = rootView.findViewById(id);
            if (txtview2 == null) {
                break missingId;
            }

            id = R.id.txtview_3;
            TextView txtview3 = rootView.findViewById(id);
            if (txtview3 == null) {
                break missingId;
            }

            id = R.id.txtview_4;
            TextView txtview4 = rootView.findViewById(id);
            if (txtview4 == null) {
                break missingId;
            }

            id = R.id.txtview_5;
            TextView txtview5 = rootView.findViewById(id);
            if (txtview5 == null) {
                break missingId;
            }

            id = R.id.txtview_6;
            TextView txtview6 = rootView.findViewById(id);
            if (txtview6 == null) {
                break missingId;
            }

            id = R.id.txtview_7;
            TextView txtview7 = rootView.findViewById(id);
            if (txtview7 == null) {
                break missingId;
            }

            // Casts rootView again for the private rootView field; maincontent and rootView end up
            // as the same instance.
            return new ActivityProgramdetailBinding((CoordinatorLayout) rootView, appbar,
                    collapseToolbar, headerImage, linWeek1, linWeek2, linWeek3, linWeek4,
                    maincontent, recyclerView1, recyclerView2, recyclerView3, recyclerView4,
                    recyclerView5, recyclerView6, recyclerView7, toolbar, tvDescription, tvFollow,
                    tvName, tvTrainer, tvWeek, txtWeek1, txtWeek1Ul, txtWeek2, txtWeek2Ul, txtWeek3,
                    txtWeek3Ul, txtWeek4, txtWeek4Ul, txtview1, txtview2, txtview3, txtview4, txtview5,
                    txtview6, txtview7);
        }
        // getResourceName turns the integer ID into its full name in the form package:type/entry.
        // The message names the resource rather than a bare number. An ID unknown to the resources
        // would make this call throw instead.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException signals a required view absent from the layout, so an
        // inconsistent layout fails at bind time and not later at first use of a field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
