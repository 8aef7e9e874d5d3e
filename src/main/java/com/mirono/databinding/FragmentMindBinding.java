/*
 * Binds the fragment_mind layout: a ConstraintLayout root holding one Lottie animation view, one
 * filter image, seven RecyclerViews and thirteen TextViews. Callers get an instance only through
 * the inflate overloads or bind, and bind looks up every child by ID before calling the private
 * constructor. Because any missing child aborts with an exception, a caller never sees a partly
 * filled binding and can use each public field without null checks. The fields are final and set
 * once, so the binding reflects the view tree as it was at bind time.
 */
package com.mirono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.mirono.R;

public final class FragmentMindBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Comes from the ID bt_premium, the same ID that FragmentProfileBinding and FragmentTrackBinding
   * look up, each in its own layout.
   */
  @NonNull
  public final LottieAnimationView btPremium;

  @NonNull
  public final ImageView imgFilter;

  /**
   * recyclerView1 to recyclerView6 come from IDs recycler_view_1 to recycler_view_6, so the number
   * in a field name always matches the number in its ID.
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
  public final RecyclerView recyclerViewToday;

  /**
   * txt1 to txt6 use IDs spelled exactly like the fields, unlike the underscored recycler IDs.
   */
  @NonNull
  public final TextView txt1;

  @NonNull
  public final TextView txt2;

  @NonNull
  public final TextView txt3;

  @NonNull
  public final TextView txt4;

  @NonNull
  public final TextView txt5;

  @NonNull
  public final TextView txt6;

  /**
   * txtCategory1 to txtCategory6 likewise share their exact spelling with their IDs.
   */
  @NonNull
  public final TextView txtCategory1;

  @NonNull
  public final TextView txtCategory2;

  @NonNull
  public final TextView txtCategory3;

  @NonNull
  public final TextView txtCategory4;

  @NonNull
  public final TextView txtCategory5;

  @NonNull
  public final TextView txtCategory6;

  @NonNull
  public final TextView txtToday;

  /**
   * Private, so instances come only from bind, which passes views already checked non-null. Many
   * parameters share a type, so swapping two RecyclerViews or TextViews in the call from bind
   * would still compile but attach each field to the wrong view; a new view needs a field, a
   * parameter here and a lookup in bind, in matching order.
   */
  private FragmentMindBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView btPremium, @NonNull ImageView imgFilter,
      @NonNull RecyclerView recyclerView1, @NonNull RecyclerView recyclerView2,
      @NonNull RecyclerView recyclerView3, @NonNull RecyclerView recyclerView4,
      @NonNull RecyclerView recyclerView5, @NonNull RecyclerView recyclerView6,
      @NonNull RecyclerView recyclerViewToday, @NonNull TextView txt1, @NonNull TextView txt2,
      @NonNull TextView txt3, @NonNull TextView txt4, @NonNull TextView txt5, @NonNull TextView txt6,
      @NonNull TextView txtCategory1, @NonNull TextView txtCategory2, @NonNull TextView txtCategory3,
      @NonNull TextView txtCategory4, @NonNull TextView txtCategory5, @NonNull TextView txtCategory6,
      @NonNull TextView txtToday) {
    this.rootView = rootView;
    this.btPremium = btPremium;
    this.imgFilter = imgFilter;
    this.recyclerView1 = recyclerView1;
    this.recyclerView2 = recyclerView2;
    this.recyclerView3 = recyclerView3;
    this.recyclerView4 = recyclerView4;
    this.recyclerView5 = recyclerView5;
    this.recyclerView6 = recyclerView6;
    this.recyclerViewToday = recyclerViewToday;
    this.txt1 = txt1;
    this.txt2 = txt2;
    this.txt3 = txt3;
    this.txt4 = txt4;
    this.txt5 = txt5;
    this.txt6 = txt6;
    this.txtCategory1 = txtCategory1;
    this.txtCategory2 = txtCategory2;
    this.txtCategory3 = txtCategory3;
    this.txtCategory4 = txtCategory4;
    this.txtCategory5 = txtCategory5;
    this.txtCategory6 = txtCategory6;
    this.txtToday = txtToday;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root instance on every call, the view that was passed to bind.
    return rootView;
  }

  @NonNull
  public static FragmentMindBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the returned root is detached and has no layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater builds layout parameters from parent when one is given, but never attaches the
    // view itself.
    View root = inflater.inflate(R.layout.fragment_mind, parent, false);
    if (attachToParent) {
      // Only here is the view attached; when parent is null and attachToParent is true this call
      // throws a NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMindBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // The 22 lookups run in a fixed order and stop at the first null, so when several views are
    // absent the exception names only the earliest one in this sequence; fixing it can reveal the
    // next.
    missingId: {
      id = R.id.bt_premium;
      // findViewById is generic, so its result is cast to the local's declared type; a view that
      // has this ID but a different class throws ClassCastException here rather than taking the
      // missing-view path.
      LottieAnimationView btPremium = rootView.findViewById(id);
      if (btPremium == null) {
        break missingId;
      }

      id = R.id.img_filter;
      ImageView imgFilter = rootView.findViewById(id);
      if (imgFilter == null) {
        break missingId;
      }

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

      id = R.id.recycler_view_today;
      RecyclerView recyclerViewToday = rootView.findViewById(id);
      if (recyclerViewToday == null) {
        break missingId;
      }

      id = R.id.txt1;
      TextView txt1 = rootView.findViewById(id);
      if (txt1 == null) {
        break missingId;
      }

      id = R.id.txt2;
      TextView txt2 = rootView.findViewById(id);
      if (txt2 == null) {
        break missingId;
      }

      id = R.id.txt3;
      TextView txt3 = rootView.findViewById(id);
      if (txt3 == null) {
        break missingId;
      }

      id = R.id.txt4;
      TextView txt4 = rootView.findViewById(id);
      if (txt4 == null) {
        break missingId;
      }

      id = R.id.txt5;
      TextView txt5 = rootView.findViewById(id);
      if (txt5 == null) {
        break missingId;
      }

      id = R.id.txt6;
      TextView txt6 = rootView.findViewById(id);
      if (txt6 == null) {
        break missingId;
      }

      id = R.id.txtCategory1;
      TextView txtCategory1 = rootView.findViewById(id);
      if (txtCategory1 == null) {
        break missingId;
      }

      id = R.id.txtCategory2;
      TextView txtCategory2 = rootView.findViewById(id);
      if (txtCategory2 == null) {
        break missingId;
      }

      id = R.id.txtCategory3;
      TextView txtCategory3 = rootView.findViewById(id);
      if (txtCategory3 == null) {
        break missingId;
      }

      id = R.id.txtCategory4;
      TextView txtCategory4 = rootView.findViewById(id);
      if (txtCategory4 == null) {
        break missingId;
      }

      id = R.id.txtCategory5;
      TextView txtCategory5 = rootView.findViewById(id);
      if (txtCategory5 == null) {
        break missingId;
      }

      id = R.id.txtCategory6;
      TextView txtCategory6 = rootView.findViewById(id);
      if (txtCategory6 == null) {
        break missingId;
      }

      id = R.id.txtToday;
      TextView txtToday = rootView.findViewById(id);
      if (txtToday == null) {
        break missingId;
      }

      // All 22 children were found; the cast throws ClassCastException if the given root is not a
      // ConstraintLayout.
      return new FragmentMindBinding((ConstraintLayout) rootView, btPremium, imgFilter,
          recyclerView1, recyclerView2, recyclerView3, recyclerView4, recyclerView5, recyclerView6,
          recyclerViewToday, txt1, txt2, txt3, txt4, txt5, txt6, txtCategory1, txtCategory2,
          txtCategory3, txtCategory4, txtCategory5, txtCategory6, txtToday);
    }
    // id holds the ID that was being looked up at the break. Resource names have the form
    // package:type/entry, for example "com.mirono:id/txt3".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
