/*
 * Wraps the home screen layout, whose root is a FrameLayout, in an object that holds a typed
 * reference to each of its twenty named child views. The inflate methods build the view tree from
 * R.layout.fragment_home and pass it to bind. bind looks up every child by ID and throws at the
 * first one it cannot find. When all are found, it hands them to the private constructor. Callers
 * read views through the public final fields and the top view through getRoot.
 */
package com.velnolio.habitbreaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.velnolio.habitbreaker.R;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

import soup.neumorphism.NeumorphButton;
import soup.neumorphism.NeumorphImageButton;

/**
 * Instances exist only through bind, since the constructor is private, so a caller holding one can
 * read every field without a null check.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The top view of the inflated layout. bind casts the view it is given to FrameLayout, so a
   * layout with another root type fails with a ClassCastException, but only after all child
   * lookups succeed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout anotherHabitLayout;

  @NonNull
  public final MaterialCardView birthdayWish;

  @NonNull
  public final NeumorphImageButton btnFailed;

  @NonNull
  public final NeumorphImageButton btnRank;

  @NonNull
  public final NeumorphButton btnStart;

  @NonNull
  public final NeumorphImageButton btnTodaysNote;

  @NonNull
  public final MaterialCardView checkUpdate;

  @NonNull
  public final LinearLayout habitLayout;

  @NonNull
  public final ViewPager2 habitViewpager;

  @NonNull
  public final LinearLayout ll2;

  @NonNull
  public final CircularProgressBar progressBarCircle;

  @NonNull
  public final ScrollView scrollMode;

  @NonNull
  public final SpringDotsIndicator springDotsIndicator;

  @NonNull
  public final TextView textViewTime;

  @NonNull
  public final TextView tvAnotherHabit;

  @NonNull
  public final TextView tvDayProcessing;

  @NonNull
  public final TextView tvQuote;

  @NonNull
  public final TextView tvRunning;

  @NonNull
  public final TextView tvRunningDay;

  @NonNull
  public final TextView wishMessage;

  /**
   * Stores each view as given without checks. bind is the only caller and passes only references
   * it has already tested for null.
   */
  private FragmentHomeBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout anotherHabitLayout, @NonNull MaterialCardView birthdayWish,
      @NonNull NeumorphImageButton btnFailed, @NonNull NeumorphImageButton btnRank,
      @NonNull NeumorphButton btnStart, @NonNull NeumorphImageButton btnTodaysNote,
      @NonNull MaterialCardView checkUpdate, @NonNull LinearLayout habitLayout,
      @NonNull ViewPager2 habitViewpager, @NonNull LinearLayout ll2,
      @NonNull CircularProgressBar progressBarCircle, @NonNull ScrollView scrollMode,
      @NonNull SpringDotsIndicator springDotsIndicator, @NonNull TextView textViewTime,
      @NonNull TextView tvAnotherHabit, @NonNull TextView tvDayProcessing,
      @NonNull TextView tvQuote, @NonNull TextView tvRunning, @NonNull TextView tvRunningDay,
      @NonNull TextView wishMessage) {
    this.rootView = rootView;
    this.anotherHabitLayout = anotherHabitLayout;
    this.birthdayWish = birthdayWish;
    this.btnFailed = btnFailed;
    this.btnRank = btnRank;
    this.btnStart = btnStart;
    this.btnTodaysNote = btnTodaysNote;
    this.checkUpdate = checkUpdate;
    this.habitLayout = habitLayout;
    this.habitViewpager = habitViewpager;
    this.ll2 = ll2;
    this.progressBarCircle = progressBarCircle;
    this.scrollMode = scrollMode;
    this.springDotsIndicator = springDotsIndicator;
    this.textViewTime = textViewTime;
    this.tvAnotherHabit = tvAnotherHabit;
    this.tvDayProcessing = tvDayProcessing;
    this.tvQuote = tvQuote;
    this.tvRunning = tvRunning;
    this.tvRunningDay = tvRunningDay;
    this.wishMessage = wishMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout that bind received, typed narrower than the View the interface
    // declares.
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the XML root's layout attributes are not turned into LayoutParams, and
    // the returned view is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the parent supply LayoutParams for
    // the root. Attaching is left to the flag below, so the tree is complete before bind runs.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the inflated root rather than the parent keeps every lookup inside this layout, even
    // after it has been attached.
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error below.
    int id;
    missingId: {
      // Lookups run in this fixed order, and each one sets id first. When several views are
      // missing, only the first in this order is reported. For example, with both btn_rank and
      // wish_message absent, the block is left at btn_rank and the error names it.
      id = R.id.another_habit_layout;
      LinearLayout anotherHabitLayout = ViewBindings.findChildViewById(rootView, id);
      if (anotherHabitLayout == null) {
        break missingId;
      }

      id = R.id.birthday_wish;
      MaterialCardView birthdayWish = ViewBindings.findChildViewById(rootView, id);
      if (birthdayWish == null) {
        break missingId;
      }

      id = R.id.btn_failed;
      NeumorphImageButton btnFailed = ViewBindings.findChildViewById(rootView, id);
      if (btnFailed == null) {
        break missingId;
      }

      id = R.id.btn_rank;
      NeumorphImageButton btnRank = ViewBindings.findChildViewById(rootView, id);
      if (btnRank == null) {
        break missingId;
      }

      id = R.id.btn_start;
      NeumorphButton btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.btn_todays_note;
      NeumorphImageButton btnTodaysNote = ViewBindings.findChildViewById(rootView, id);
      if (btnTodaysNote == null) {
        break missingId;
      }

      id = R.id.check_update;
      MaterialCardView checkUpdate = ViewBindings.findChildViewById(rootView, id);
      if (checkUpdate == null) {
        break missingId;
      }

      id = R.id.habit_layout;
      LinearLayout habitLayout = ViewBindings.findChildViewById(rootView, id);
      if (habitLayout == null) {
        break missingId;
      }

      id = R.id.habit_viewpager;
      ViewPager2 habitViewpager = ViewBindings.findChildViewById(rootView, id);
      if (habitViewpager == null) {
        break missingId;
      }

      id = R.id.ll2;
      LinearLayout ll2 = ViewBindings.findChildViewById(rootView, id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.progressBarCircle;
      CircularProgressBar progressBarCircle = ViewBindings.findChildViewById(rootView, id);
      if (progressBarCircle == null) {
        break missingId;
      }

      id = R.id.scrollMode;
      ScrollView scrollMode = ViewBindings.findChildViewById(rootView, id);
      if (scrollMode == null) {
        break missingId;
      }

      id = R.id.spring_dots_indicator;
      SpringDotsIndicator springDotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (springDotsIndicator == null) {
        break missingId;
      }

      id = R.id.textViewTime;
      TextView textViewTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewTime == null) {
        break missingId;
      }

      id = R.id.tv_another_habit;
      TextView tvAnotherHabit = ViewBindings.findChildViewById(rootView, id);
      if (tvAnotherHabit == null) {
        break missingId;
      }

      id = R.id.tv_day_processing;
      TextView tvDayProcessing = ViewBindings.findChildViewById(rootView, id);
      if (tvDayProcessing == null) {
        break missingId;
      }

      id = R.id.tv_quote;
      TextView tvQuote = ViewBindings.findChildViewById(rootView, id);
      if (tvQuote == null) {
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

      id = R.id.wish_message;
      TextView wishMessage = ViewBindings.findChildViewById(rootView, id);
      if (wishMessage == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeed. The cast of the root to FrameLayout is
      // checked here, after the children have been found.
      return new FragmentHomeBinding((FrameLayout) rootView, anotherHabitLayout, birthdayWish,
          btnFailed, btnRank, btnStart, btnTodaysNote, checkUpdate, habitLayout, habitViewpager,
          ll2, progressBarCircle, scrollMode, springDotsIndicator, textViewTime, tvAnotherHabit,
          tvDayProcessing, tvQuote, tvRunning, tvRunningDay, wishMessage);
    }
    // Turns the numeric ID still held in id back into its full resource name, of the form
    // package:id/name. For the btn_rank example, the message ends in id/btn_rank.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is always fatal here, so no binding is ever returned with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
