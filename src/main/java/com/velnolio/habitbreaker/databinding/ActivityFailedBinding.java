/*
 * Gives typed access to the five views of the activity_failed layout: a back image, a
 * RecyclerView, a progress bar and two text views. inflate builds the tree and calls bind. bind
 * finds each view by id in order and returns a binding only when all are present; otherwise it
 * throws with the name of the first missing id.
 */
package com.velnolio.habitbreaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velnolio.habitbreaker.R;

public final class ActivityFailedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView emptyFailed;

  @NonNull
  public final RecyclerView failedRv;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvAddLecture;

  /**
   * The parameter order must stay in step with the call in bind.
   */
  private ActivityFailedBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull TextView emptyFailed, @NonNull RecyclerView failedRv,
      @NonNull ProgressBar progressBar, @NonNull TextView tvAddLecture) {
    this.rootView = rootView;
    this.back = back;
    this.emptyFailed = emptyFailed;
    this.failedRv = failedRv;
    this.progressBar = progressBar;
    this.tvAddLecture = tvAddLecture;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is false so the layout's own root is returned. It is then added to parent by hand,
    // which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFailedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.empty_failed;
      TextView emptyFailed = ViewBindings.findChildViewById(rootView, id);
      if (emptyFailed == null) {
        break missingId;
      }

      id = R.id.failed_rv;
      RecyclerView failedRv = ViewBindings.findChildViewById(rootView, id);
      if (failedRv == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_add_lecture;
      TextView tvAddLecture = ViewBindings.findChildViewById(rootView, id);
      if (tvAddLecture == null) {
        break missingId;
      }

      // All five lookups succeeded. A root that is not a RelativeLayout fails only now, in this
      // cast.
      return new ActivityFailedBinding((RelativeLayout) rootView, back, emptyFailed, failedRv,
          progressBar, tvAddLecture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
