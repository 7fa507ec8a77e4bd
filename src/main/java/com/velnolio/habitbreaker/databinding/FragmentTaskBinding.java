/*
 * Holds typed references to the views of the fragment_task layout so callers can reach them
 * without their own lookups. Either inflate overload builds the view tree from
 * R.layout.fragment_task and passes it to bind. bind finds eighteen child views by ID and hands
 * them, with the root, to the private constructor. bind can also be called directly on a tree
 * inflated elsewhere. Every reference is fixed at construction, and no instance exists unless all
 * eighteen views were found.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.futured.donut.DonutProgressView;

import com.blure.complexview.ComplexView;
import com.velnolio.habitbreaker.R;

import devs.mulham.horizontalcalendar.HorizontalCalendarView;

public final class FragmentTaskBinding implements ViewBinding {
  /**
   * Kept private and returned only through getRoot, typed as RelativeLayout because bind casts the
   * layout's root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addTask;

  @NonNull
  public final ComplexView addView;

  @NonNull
  public final HorizontalCalendarView calendarView;

  @NonNull
  public final DonutProgressView donutView;

  @NonNull
  public final TextView emptyTask;

  @NonNull
  public final LinearLayout greetingLayout;

  @NonNull
  public final TextView greetingName;

  @NonNull
  public final ImageView iButton;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final ImageView relaxIcon;

  @NonNull
  public final ImageView resetDate;

  @NonNull
  public final TextView taskCount;

  @NonNull
  public final LinearLayout taskLayout;

  @NonNull
  public final RecyclerView taskRecycler;

  @NonNull
  public final TextView todaysDate;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvProgressPercentage;

  @NonNull
  public final TextView tvTask;

  private FragmentTaskBinding(@NonNull RelativeLayout rootView, @NonNull ImageView addTask,
      @NonNull ComplexView addView, @NonNull HorizontalCalendarView calendarView,
      @NonNull DonutProgressView donutView, @NonNull TextView emptyTask,
      @NonNull LinearLayout greetingLayout, @NonNull TextView greetingName,
      @NonNull ImageView iButton, @NonNull LinearLayout progressLayout,
      @NonNull ImageView relaxIcon, @NonNull ImageView resetDate, @NonNull TextView taskCount,
      @NonNull LinearLayout taskLayout, @NonNull RecyclerView taskRecycler,
      @NonNull TextView todaysDate, @NonNull TextView tvProgress,
      @NonNull TextView tvProgressPercentage, @NonNull TextView tvTask) {
    this.rootView = rootView;
    this.addTask = addTask;
    this.addView = addView;
    this.calendarView = calendarView;
    this.donutView = donutView;
    this.emptyTask = emptyTask;
    this.greetingLayout = greetingLayout;
    this.greetingName = greetingName;
    this.iButton = iButton;
    this.progressLayout = progressLayout;
    this.relaxIcon = relaxIcon;
    this.resetDate = resetDate;
    this.taskCount = taskCount;
    this.taskLayout = taskLayout;
    this.taskRecycler = taskRecycler;
    this.todaysDate = todaysDate;
    this.tvProgress = tvProgress;
    this.tvProgressPercentage = tvProgressPercentage;
    this.tvTask = tvTask;
  }

  /**
   * Fulfils ViewBinding by returning the same root view that bind received and cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached tree: with no parent, the root gets no LayoutParams from a parent and
   * is added nowhere.
   */
  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true, so the call
    // returns the layout's own root rather than parent; parent still supplies LayoutParams for it
    // when non-null.
    View root = inflater.inflate(R.layout.fragment_task, parent, false);
    // Attaching is done by hand here instead; attachToParent true with a null parent makes
    // parent.addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskBinding bind(@NonNull View rootView) {
    // Reassigned just before each lookup so that, after a break, it holds the ID of the view that
    // was not found.
    int id;
    // Labelled block: any failed lookup breaks out to the error path below, while a full set of
    // views returns from inside. The label and the later String local share a name legally, since
    // Java keeps labels in their own namespace.
    missingId: {
      id = R.id.add_task;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself, and yields null when nothing matches.
      ImageView addTask = ViewBindings.findChildViewById(rootView, id);
      if (addTask == null) {
        break missingId;
      }

      id = R.id.add_view;
      ComplexView addView = ViewBindings.findChildViewById(rootView, id);
      if (addView == null) {
        break missingId;
      }

      // Lookups run in this fixed order and stop at the first miss. If add_task and add_view exist
      // but calendarView does not, the break leaves id at R.id.calendarView, and donut_view onward
      // are never searched.
      id = R.id.calendarView;
      HorizontalCalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.donut_view;
      DonutProgressView donutView = ViewBindings.findChildViewById(rootView, id);
      if (donutView == null) {
        break missingId;
      }

      id = R.id.empty_task;
      TextView emptyTask = ViewBindings.findChildViewById(rootView, id);
      if (emptyTask == null) {
        break missingId;
      }

      id = R.id.greeting_layout;
      LinearLayout greetingLayout = ViewBindings.findChildViewById(rootView, id);
      if (greetingLayout == null) {
        break missingId;
      }

      id = R.id.greeting_name;
      TextView greetingName = ViewBindings.findChildViewById(rootView, id);
      if (greetingName == null) {
        break missingId;
      }

      id = R.id.i_button;
      ImageView iButton = ViewBindings.findChildViewById(rootView, id);
      if (iButton == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.relax_icon;
      ImageView relaxIcon = ViewBindings.findChildViewById(rootView, id);
      if (relaxIcon == null) {
        break missingId;
      }

      id = R.id.reset_date;
      ImageView resetDate = ViewBindings.findChildViewById(rootView, id);
      if (resetDate == null) {
        break missingId;
      }

      id = R.id.task_count;
      TextView taskCount = ViewBindings.findChildViewById(rootView, id);
      if (taskCount == null) {
        break missingId;
      }

      id = R.id.task_layout;
      LinearLayout taskLayout = ViewBindings.findChildViewById(rootView, id);
      if (taskLayout == null) {
        break missingId;
      }

      id = R.id.task_recycler;
      RecyclerView taskRecycler = ViewBindings.findChildViewById(rootView, id);
      if (taskRecycler == null) {
        break missingId;
      }

      id = R.id.todays_date;
      TextView todaysDate = ViewBindings.findChildViewById(rootView, id);
      if (todaysDate == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_progress_percentage;
      TextView tvProgressPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressPercentage == null) {
        break missingId;
      }

      id = R.id.tv_task;
      TextView tvTask = ViewBindings.findChildViewById(rootView, id);
      if (tvTask == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; passing bind a root of another
      // class throws ClassCastException here, after all lookups succeeded.
      return new FragmentTaskBinding((RelativeLayout) rootView, addTask, addView, calendarView,
          donutView, emptyTask, greetingLayout, greetingName, iButton, progressLayout, relaxIcon,
          resetDate, taskCount, taskLayout, taskRecycler, todaysDate, tvProgress,
          tvProgressPercentage, tvTask);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // identifies the view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as this exception at bind time, never as a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
