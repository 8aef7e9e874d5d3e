/*
 * Binds the console layout: an input field, a scroll view and the text view for output are each
 * found by id under the root and kept in final fields. inflate builds the tree and always goes
 * through bind, so a binding exists only when all three views were found; otherwise bind throws
 * naming the first absent id.
 */
package com.mirono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mirono.R;

public final class ActivityConsoleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ScrollView svOutput;

  @NonNull
  public final TextView tvOutput;

  private ActivityConsoleBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etInput,
      @NonNull ScrollView svOutput, @NonNull TextView tvOutput) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.svOutput = svOutput;
    this.tvOutput = tvOutput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConsoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConsoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_console, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConsoleBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // Lookups run in field order and stop at the first null, so if svOutput and tvOutput were both
    // absent the message would name svOutput only.
    missingId: {
      id = R.id.etInput;
      EditText etInput = rootView.findViewById(id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.svOutput;
      ScrollView svOutput = rootView.findViewById(id);
      if (svOutput == null) {
        break missingId;
      }

      id = R.id.tvOutput;
      TextView tvOutput = rootView.findViewById(id);
      if (tvOutput == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; findViewById also matches
      // the root itself, so an id set on the root could satisfy a lookup.
      return new ActivityConsoleBinding((ConstraintLayout) rootView, etInput, svOutput, tvOutput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
