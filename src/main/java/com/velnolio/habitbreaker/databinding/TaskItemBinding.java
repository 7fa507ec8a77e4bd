/*
 * Wraps the task_item layout in an object that holds its root and eight child views: three images,
 * three text views, a linear layout and a card. The layout can be created with either inflate
 * overload or bound from an existing view, and both paths end in bind. bind resolves each child by
 * id in a fixed order and returns a holder only if every one exists, otherwise it throws naming
 * the first missing id. The holder's fields are final and public, so callers write to the views
 * directly.
 */
package com.velnolio.habitbreaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.velnolio.habitbreaker.R;

public final class TaskItemBinding implements ViewBinding {
  /**
   * Root of the item tree, exposed by getRoot as a RelativeLayout. Every child field below was
   * looked up under it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView downDash;

  /**
   * A TextView in this layout, unlike the Button field of the same name in TaskDialogBinding.
   */
  @NonNull
  public final TextView endTime;

  @NonNull
  public final LinearLayout iconLayout;

  @NonNull
  public final ImageView iconStatus;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final MaterialCardView taskCard;

  @NonNull
  public final TextView tvTask;

  @NonNull
  public final ImageView upDash;

  private TaskItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView downDash,
      @NonNull TextView endTime, @NonNull LinearLayout iconLayout, @NonNull ImageView iconStatus,
      @NonNull TextView startTime, @NonNull MaterialCardView taskCard, @NonNull TextView tvTask,
      @NonNull ImageView upDash) {
    this.rootView = rootView;
    this.downDash = downDash;
    this.endTime = endTime;
    this.iconLayout = iconLayout;
    this.iconStatus = iconStatus;
    this.startTime = startTime;
    this.taskCard = taskCard;
    this.tvTask = tvTask;
    this.upDash = upDash;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the item with no parent and no attachment, so the root's layout_ attributes have no
    // container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent while passing false gives the root proper layout params without adding
    // it. Adding it happens next, and only when asked for.
    View root = inflater.inflate(R.layout.task_item, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, and then parent must be non-null or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // id is reassigned before each lookup so that, on a break, it names the view that was not
      // found.
      id = R.id.down_dash;
      ImageView downDash = ViewBindings.findChildViewById(rootView, id);
      if (downDash == null) {
        break missingId;
      }

      id = R.id.end_time;
      TextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.icon_layout;
      LinearLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.icon_status;
      ImageView iconStatus = ViewBindings.findChildViewById(rootView, id);
      if (iconStatus == null) {
        break missingId;
      }

      id = R.id.start_time;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.task_card;
      MaterialCardView taskCard = ViewBindings.findChildViewById(rootView, id);
      if (taskCard == null) {
        break missingId;
      }

      id = R.id.tv_task;
      TextView tvTask = ViewBindings.findChildViewById(rootView, id);
      if (tvTask == null) {
        break missingId;
      }

      id = R.id.up_dash;
      ImageView upDash = ViewBindings.findChildViewById(rootView, id);
      if (upDash == null) {
        break missingId;
      }

      // Reached only when all eight children were found. The root is cast here, so a
      // non-RelativeLayout root throws ClassCastException rather than the missing-view error.
      return new TaskItemBinding((RelativeLayout) rootView, downDash, endTime, iconLayout,
          iconStatus, startTime, taskCard, tvTask, upDash);
    }
    // If for instance icon_status is absent, the earlier three lookups succeed and this message
    // ends with icon_status's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
