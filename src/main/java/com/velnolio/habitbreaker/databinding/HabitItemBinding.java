/*
 * Gives typed access to seven child views of the habit_item layout: two NeumorphButtons, a
 * CircularProgressBar and four TextViews. inflate creates the tree from R.layout.habit_item and
 * passes its root to bind. bind looks up each ID in turn and constructs the object only when all
 * seven were found. Otherwise it throws NullPointerException naming the first missing ID.
 */
package com.velnolio.habitbreaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.velnolio.habitbreaker.R;

import soup.neumorphism.NeumorphButton;

public final class HabitItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NeumorphButton btnCancel;

  @NonNull
  public final NeumorphButton btnStart;

  @NonNull
  public final TextView habitName;

  @NonNull
  public final CircularProgressBar progressBarCircle;

  @NonNull
  public final TextView tvRunning;

  @NonNull
  public final TextView tvRunningDay;

  @NonNull
  public final TextView tvRunningTime;

  /**
   * Only bind calls this, and only with non-null views, so every public field is set once and
   * never null.
   */
  private HabitItemBinding(@NonNull RelativeLayout rootView, @NonNull NeumorphButton btnCancel,
      @NonNull NeumorphButton btnStart, @NonNull TextView habitName,
      @NonNull CircularProgressBar progressBarCircle, @NonNull TextView tvRunning,
      @NonNull TextView tvRunningDay, @NonNull TextView tvRunningTime) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnStart = btnStart;
    this.habitName = habitName;
    this.progressBarCircle = progressBarCircle;
    this.tvRunning = tvRunning;
    this.tvRunningDay = tvRunningDay;
    this.tvRunningTime = tvRunningTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HabitItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached variant: no parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HabitItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the result is the habit_item root itself; any attaching
    // happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.habit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HabitItemBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block whose breaks jump to the error path, with id still holding the ID that
    // failed.
    missingId: {
      id = R.id.btn_cancel;
      NeumorphButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // Example: if btn_start is missing, id stays R.id.btn_start, the five later lookups are
      // skipped, and the exception names btn_start.
      id = R.id.btn_start;
      NeumorphButton btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.habit_name;
      TextView habitName = ViewBindings.findChildViewById(rootView, id);
      if (habitName == null) {
        break missingId;
      }

      id = R.id.progressBarCircle;
      CircularProgressBar progressBarCircle = ViewBindings.findChildViewById(rootView, id);
      if (progressBarCircle == null) {
        break missingId;
      }

      id = R.id.tv_running;
      TextView tvRunning = ViewBindings.findChildViewById(rootView, id);
      if (tvRunning == null) {
        break missingId;
      }

      id = R.id.tv_running_day;
      TextView tvRunningDay = ViewBindings.findChildViewById(rootView, id);
      if (tvRunningDay == null) {
        break missingId;
      }

      // The lookup matches only the ID value, so each R.id name here must match the layout's
      // android:id exactly, whatever naming style it uses.
      id = R.id.tvRunningTime;
      TextView tvRunningTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRunningTime == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if bind was given a root of
      // another class.
      return new HabitItemBinding((RelativeLayout) rootView, btnCancel, btnStart, habitName,
          progressBarCircle, tvRunning, tvRunningDay, tvRunningTime);
    }
    // Converts the failing ID to its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
