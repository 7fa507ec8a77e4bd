/*
 * Binds the faild_item layout: a RelativeLayout root holding two ImageViews, a
 * CircularProgressBar, a nested RelativeLayout and four TextViews. inflate creates that tree and
 * passes its root to bind, which checks all eight children in a fixed order before building the
 * binding. Callers then work through the final fields, which stay tied to the single tree given to
 * bind.
 */
package com.velnolio.habitbreaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.velnolio.habitbreaker.R;

public final class FaildItemBinding implements ViewBinding {
  /**
   * Outer root, obtained by casting the view given to bind; rl1 is a separate nested
   * RelativeLayout found by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView deleteReason;

  @NonNull
  public final ImageView editReason;

  @NonNull
  public final CircularProgressBar progressBarCircle;

  @NonNull
  public final RelativeLayout rl1;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvSpendTime;

  private FaildItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView deleteReason,
      @NonNull ImageView editReason, @NonNull CircularProgressBar progressBarCircle,
      @NonNull RelativeLayout rl1, @NonNull TextView tvDate, @NonNull TextView tvProgress,
      @NonNull TextView tvReason, @NonNull TextView tvSpendTime) {
    this.rootView = rootView;
    this.deleteReason = deleteReason;
    this.editReason = editReason;
    this.progressBarCircle = progressBarCircle;
    this.rl1 = rl1;
    this.tvDate = tvDate;
    this.tvProgress = tvProgress;
    this.tvReason = tvReason;
    this.tvSpendTime = tvSpendTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaildItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the item root, the view bind needs.
    View root = inflater.inflate(R.layout.faild_item, parent, false);
    // A null parent with true here throws when addView is called.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaildItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Eight lookups run in sequence and the first failure ends the block; with tv_date and
    // tv_reason both absent, tv_date, which is checked fifth, is reported instead of tv_reason,
    // which is checked seventh.
    missingId: {
      id = R.id.delete_reason;
      ImageView deleteReason = ViewBindings.findChildViewById(rootView, id);
      if (deleteReason == null) {
        break missingId;
      }

      id = R.id.edit_reason;
      ImageView editReason = ViewBindings.findChildViewById(rootView, id);
      if (editReason == null) {
        break missingId;
      }

      id = R.id.progressBarCircle;
      CircularProgressBar progressBarCircle = ViewBindings.findChildViewById(rootView, id);
      if (progressBarCircle == null) {
        break missingId;
      }

      // rl1 is required like the others, even though it is itself a container inside the root.
      id = R.id.rl1;
      RelativeLayout rl1 = ViewBindings.findChildViewById(rootView, id);
      if (rl1 == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_reason;
      TextView tvReason = ViewBindings.findChildViewById(rootView, id);
      if (tvReason == null) {
        break missingId;
      }

      id = R.id.tv_spend_time;
      TextView tvSpendTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSpendTime == null) {
        break missingId;
      }

      // Reached only when all eight children are present; the outer root must be a RelativeLayout
      // for the cast to succeed.
      return new FaildItemBinding((RelativeLayout) rootView, deleteReason, editReason,
          progressBarCircle, rl1, tvDate, tvProgress, tvReason, tvSpendTime);
    }
    // id names the failed child; getResourceName expands it into the full resource name used in
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
