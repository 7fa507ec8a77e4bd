/*
 * Binds one inflated profile layout to typed fields, so callers reach its 48 child views (progress
 * donuts, task counters, follower and following lists, habit lists, profile header widgets)
 * without repeated id lookups. Callers either inflate through one of the two inflate methods or
 * pass an already inflated root to bind; both routes end in bind. bind resolves every id under the
 * root in a fixed order, and either returns a fully populated instance or throws naming the first
 * id it could not find. Once built, the instance only holds references and adds no behaviour of
 * its own.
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

import com.hadiidbouk.charts.ChartProgressBar;
import com.velnolio.habitbreaker.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Immutable holder: every field is final and set once in the private constructor, so a binding
 * never points at views of a different inflation. A new layout inflation needs a new binding
 * through inflate or bind.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; bind casts the view it receives to RelativeLayout
   * before storing it here.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field and its type share one simple name. In bind the local variable of the same name
   * obscures the type, so inside that scope the bare name ChartProgressBar means the variable, not
   * the class. Any static member of the class used there must be written with its full package
   * name.
   */
  @NonNull
  public final ChartProgressBar ChartProgressBar;

  @NonNull
  public final LinearLayout barLayout;

  @NonNull
  public final LinearLayout breakLayout;

  /**
   * The three DonutProgressView fields (complete, missed, pending) each come from a separate id
   * lookup in bind, and nothing in this class links them to the matching TextView fields.
   */
  @NonNull
  public final DonutProgressView completeProgressbar;

  @NonNull
  public final TextView completeTask;

  @NonNull
  public final TextView dateOfJoin;

  @NonNull
  public final ImageView editProfile;

  @NonNull
  public final TextView emptyFollower;

  @NonNull
  public final TextView emptyFollowing;

  @NonNull
  public final TextView emptyProfileHabit;

  /**
   * Typed as plain View, like view1 to view6, so bind accepts any widget class under this id and
   * callers get only View methods.
   */
  @NonNull
  public final View fView;

  @NonNull
  public final View fView2;

  @NonNull
  public final TextView followerCount;

  @NonNull
  public final TextView followerDotDot;

  @NonNull
  public final LinearLayout followerLayout;

  @NonNull
  public final RecyclerView followerRv;

  @NonNull
  public final TextView followingCount;

  @NonNull
  public final TextView followingDotDot;

  @NonNull
  public final LinearLayout followingLayout;

  @NonNull
  public final RecyclerView followingRv;

  @NonNull
  public final LinearLayout habitLayout;

  @NonNull
  public final LinearLayout joinLayout;

  @NonNull
  public final DonutProgressView missedProgressbar;

  @NonNull
  public final TextView missedTask;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final DonutProgressView pendingProgressbar;

  @NonNull
  public final TextView pendingTask;

  @NonNull
  public final TextView profileEmptyFailed;

  @NonNull
  public final RecyclerView profileFailedRv;

  @NonNull
  public final RecyclerView profileHabitRv;

  /**
   * Holds the CircleImageView type from the imported library, so the view under this id must be of
   * that class or a subclass, or the assignment in bind fails.
   */
  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final RelativeLayout profileLayout;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final TextView seeMoreFollower;

  @NonNull
  public final TextView seeMoreFollowing;

  @NonNull
  public final TextView totalTask;

  @NonNull
  public final TextView tvComProgressPercentage;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvMissedProgressPercentage;

  @NonNull
  public final TextView tvMyName;

  @NonNull
  public final TextView tvMyProfile;

  @NonNull
  public final TextView tvPenProgressPercentage;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  @NonNull
  public final View view6;

  /**
   * Private, so bind is the only way in, and it passes each view already checked non-null. Many
   * parameters share a type (TextView, LinearLayout, View), so two swapped arguments would still
   * compile and silently point fields at the wrong widgets. The call in bind must keep exactly
   * this order.
   */
  private FragmentProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull ChartProgressBar ChartProgressBar, @NonNull LinearLayout barLayout,
      @NonNull LinearLayout breakLayout, @NonNull DonutProgressView completeProgressbar,
      @NonNull TextView completeTask, @NonNull TextView dateOfJoin, @NonNull ImageView editProfile,
      @NonNull TextView emptyFollower, @NonNull TextView emptyFollowing,
      @NonNull TextView emptyProfileHabit, @NonNull View fView, @NonNull View fView2,
      @NonNull TextView followerCount, @NonNull TextView followerDotDot,
      @NonNull LinearLayout followerLayout, @NonNull RecyclerView followerRv,
      @NonNull TextView followingCount, @NonNull TextView followingDotDot,
      @NonNull LinearLayout followingLayout, @NonNull RecyclerView followingRv,
      @NonNull LinearLayout habitLayout, @NonNull LinearLayout joinLayout,
      @NonNull DonutProgressView missedProgressbar, @NonNull TextView missedTask,
      @NonNull LinearLayout nameLayout, @NonNull DonutProgressView pendingProgressbar,
      @NonNull TextView pendingTask, @NonNull TextView profileEmptyFailed,
      @NonNull RecyclerView profileFailedRv, @NonNull RecyclerView profileHabitRv,
      @NonNull CircleImageView profileImage, @NonNull RelativeLayout profileLayout,
      @NonNull LinearLayout progressLayout, @NonNull TextView seeMoreFollower,
      @NonNull TextView seeMoreFollowing, @NonNull TextView totalTask,
      @NonNull TextView tvComProgressPercentage, @NonNull TextView tvEmail,
      @NonNull TextView tvMissedProgressPercentage, @NonNull TextView tvMyName,
      @NonNull TextView tvMyProfile, @NonNull TextView tvPenProgressPercentage, @NonNull View view1,
      @NonNull View view2, @NonNull View view3, @NonNull View view4, @NonNull View view5,
      @NonNull View view6) {
    // One plain assignment per parameter, in parameter order; no copying or validation happens
    // here because bind has already checked each value for null.
    this.rootView = rootView;
    this.ChartProgressBar = ChartProgressBar;
    this.barLayout = barLayout;
    this.breakLayout = breakLayout;
    this.completeProgressbar = completeProgressbar;
    this.completeTask = completeTask;
    this.dateOfJoin = dateOfJoin;
    this.editProfile = editProfile;
    this.emptyFollower = emptyFollower;
    this.emptyFollowing = emptyFollowing;
    this.emptyProfileHabit = emptyProfileHabit;
    this.fView = fView;
    this.fView2 = fView2;
    this.followerCount = followerCount;
    this.followerDotDot = followerDotDot;
    this.followerLayout = followerLayout;
    this.followerRv = followerRv;
    this.followingCount = followingCount;
    this.followingDotDot = followingDotDot;
    this.followingLayout = followingLayout;
    this.followingRv = followingRv;
    this.habitLayout = habitLayout;
    this.joinLayout = joinLayout;
    this.missedProgressbar = missedProgressbar;
    this.missedTask = missedTask;
    this.nameLayout = nameLayout;
    this.pendingProgressbar = pendingProgressbar;
    this.pendingTask = pendingTask;
    this.profileEmptyFailed = profileEmptyFailed;
    this.profileFailedRv = profileFailedRv;
    this.profileHabitRv = profileHabitRv;
    this.profileImage = profileImage;
    this.profileLayout = profileLayout;
    this.progressLayout = progressLayout;
    this.seeMoreFollower = seeMoreFollower;
    this.seeMoreFollowing = seeMoreFollowing;
    this.totalTask = totalTask;
    this.tvComProgressPercentage = tvComProgressPercentage;
    this.tvEmail = tvEmail;
    this.tvMissedProgressPercentage = tvMissedProgressPercentage;
    this.tvMyName = tvMyName;
    this.tvMyProfile = tvMyProfile;
    this.tvPenProgressPercentage = tvPenProgressPercentage;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.view6 = view6;
  }

  /**
   * Narrows the ViewBinding return type from View to RelativeLayout, so callers can use
   * RelativeLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent. Layout parameters on the root then come only from the
   * layout itself, and the caller must add the returned root to a view tree.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly; with a null parent that call throws NullPointerException.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, even when attaching. With true, LayoutInflater.inflate returns the
    // parent rather than the layout's own root, and bind would then search and cast the wrong
    // view. Passing parent still lets the inflater build layout parameters for the root from it.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // Attaching here, after inflation, keeps root as the layout's own top view while giving the
    // same end result as an attached inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate variants go through bind, so a layout missing any required id fails at
    // inflation time, not later when a field is first used.
    return bind(root);
  }

  /**
   * Accepts a root already inflated from the profile layout. Each of the 48 ids is looked up under
   * that root. The root itself must be a RelativeLayout, or the cast before construction throws
   * ClassCastException.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup just failed, and the error message below can name it.
    int id;
    // The labeled block acts as a single failure exit. Any null lookup breaks out to the throw
    // after the block, and only a full pass reaches the return inside it.
    missingId: {
      // Each step first stores the id in id, then looks it up; that order is what lets a failed
      // lookup report the right resource name.
      id = R.id.ChartProgressBar;
      // findChildViewById is generic in its return type, so the cast happens at this assignment. A
      // view of another class under this id throws ClassCastException here, not the null path.
      ChartProgressBar ChartProgressBar = ViewBindings.findChildViewById(rootView, id);
      // A null result means no view with this id exists under rootView. The break skips every
      // later lookup, so only the first missing id in this sequence is reported even when several
      // are absent.
      if (ChartProgressBar == null) {
        break missingId;
      }

      id = R.id.bar_layout;
      LinearLayout barLayout = ViewBindings.findChildViewById(rootView, id);
      if (barLayout == null) {
        break missingId;
      }

      id = R.id.break_layout;
      LinearLayout breakLayout = ViewBindings.findChildViewById(rootView, id);
      if (breakLayout == null) {
        break missingId;
      }

      id = R.id.complete_progressbar;
      DonutProgressView completeProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (completeProgressbar == null) {
        break missingId;
      }

      id = R.id.complete_task;
      TextView completeTask = ViewBindings.findChildViewById(rootView, id);
      if (completeTask == null) {
        break missingId;
      }

      id = R.id.date_of_join;
      TextView dateOfJoin = ViewBindings.findChildViewById(rootView, id);
      if (dateOfJoin == null) {
        break missingId;
      }

      id = R.id.edit_profile;
      ImageView editProfile = ViewBindings.findChildViewById(rootView, id);
      if (editProfile == null) {
        break missingId;
      }

      id = R.id.empty_follower;
      TextView emptyFollower = ViewBindings.findChildViewById(rootView, id);
      if (emptyFollower == null) {
        break missingId;
      }

      id = R.id.empty_following;
      TextView emptyFollowing = ViewBindings.findChildViewById(rootView, id);
      if (emptyFollowing == null) {
        break missingId;
      }

      id = R.id.empty_profile_habit;
      TextView emptyProfileHabit = ViewBindings.findChildViewById(rootView, id);
      if (emptyProfileHabit == null) {
        break missingId;
      }

      // Lookups for plain View fields accept any widget type, so only a missing id, never a class
      // mismatch, can stop the block at these steps.
      id = R.id.fView;
      View fView = ViewBindings.findChildViewById(rootView, id);
      if (fView == null) {
        break missingId;
      }

      id = R.id.fView2;
      View fView2 = ViewBindings.findChildViewById(rootView, id);
      if (fView2 == null) {
        break missingId;
      }

      id = R.id.follower_count;
      TextView followerCount = ViewBindings.findChildViewById(rootView, id);
      if (followerCount == null) {
        break missingId;
      }

      id = R.id.follower_dot_dot;
      TextView followerDotDot = ViewBindings.findChildViewById(rootView, id);
      if (followerDotDot == null) {
        break missingId;
      }

      id = R.id.follower_layout;
      LinearLayout followerLayout = ViewBindings.findChildViewById(rootView, id);
      if (followerLayout == null) {
        break missingId;
      }

      // RecyclerView fields are only located here; adapters and layout managers are not set by
      // this class and must be attached by the code that uses the binding.
      id = R.id.follower_rv;
      RecyclerView followerRv = ViewBindings.findChildViewById(rootView, id);
      if (followerRv == null) {
        break missingId;
      }

      id = R.id.following_count;
      TextView followingCount = ViewBindings.findChildViewById(rootView, id);
      if (followingCount == null) {
        break missingId;
      }

      id = R.id.following_dot_dot;
      TextView followingDotDot = ViewBindings.findChildViewById(rootView, id);
      if (followingDotDot == null) {
        break missingId;
      }

      id = R.id.following_layout;
      LinearLayout followingLayout = ViewBindings.findChildViewById(rootView, id);
      if (followingLayout == null) {
        break missingId;
      }

      id = R.id.following_rv;
      RecyclerView followingRv = ViewBindings.findChildViewById(rootView, id);
      if (followingRv == null) {
        break missingId;
      }

      id = R.id.habit_layout;
      LinearLayout habitLayout = ViewBindings.findChildViewById(rootView, id);
      if (habitLayout == null) {
        break missingId;
      }

      id = R.id.join_layout;
      LinearLayout joinLayout = ViewBindings.findChildViewById(rootView, id);
      if (joinLayout == null) {
        break missingId;
      }

      id = R.id.missed_progressbar;
      DonutProgressView missedProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (missedProgressbar == null) {
        break missingId;
      }

      id = R.id.missed_task;
      TextView missedTask = ViewBindings.findChildViewById(rootView, id);
      if (missedTask == null) {
        break missingId;
      }

      id = R.id.name_layout;
      LinearLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.pending_progressbar;
      DonutProgressView pendingProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (pendingProgressbar == null) {
        break missingId;
      }

      id = R.id.pending_task;
      TextView pendingTask = ViewBindings.findChildViewById(rootView, id);
      if (pendingTask == null) {
        break missingId;
      }

      id = R.id.profile_empty_failed;
      TextView profileEmptyFailed = ViewBindings.findChildViewById(rootView, id);
      if (profileEmptyFailed == null) {
        break missingId;
      }

      id = R.id.profile_failed_rv;
      RecyclerView profileFailedRv = ViewBindings.findChildViewById(rootView, id);
      if (profileFailedRv == null) {
        break missingId;
      }

      id = R.id.profile_habit_rv;
      RecyclerView profileHabitRv = ViewBindings.findChildViewById(rootView, id);
      if (profileHabitRv == null) {
        break missingId;
      }

      id = R.id.profile_image;
      CircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      // A second RelativeLayout distinct from rootView. It is found by id like the other children,
      // while the root reaches the constructor by cast and has no id lookup.
      id = R.id.profile_layout;
      RelativeLayout profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.see_more_follower;
      TextView seeMoreFollower = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreFollower == null) {
        break missingId;
      }

      id = R.id.see_more_following;
      TextView seeMoreFollowing = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreFollowing == null) {
        break missingId;
      }

      id = R.id.total_task;
      TextView totalTask = ViewBindings.findChildViewById(rootView, id);
      if (totalTask == null) {
        break missingId;
      }

      id = R.id.tv_com_progress_percentage;
      TextView tvComProgressPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvComProgressPercentage == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_missed_progress_percentage;
      TextView tvMissedProgressPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvMissedProgressPercentage == null) {
        break missingId;
      }

      id = R.id.tv_my_name;
      TextView tvMyName = ViewBindings.findChildViewById(rootView, id);
      if (tvMyName == null) {
        break missingId;
      }

      id = R.id.tv_my_profile;
      TextView tvMyProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvMyProfile == null) {
        break missingId;
      }

      id = R.id.tv_pen_progress_percentage;
      TextView tvPenProgressPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvPenProgressPercentage == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      // Last of the 48 lookups; passing this check means every local in the block is non-null.
      id = R.id.view6;
      View view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      // The cast is unchecked until it runs: a root of any other class throws ClassCastException
      // here, even after all 48 child lookups have succeeded.
      return new FragmentProfileBinding((RelativeLayout) rootView, ChartProgressBar, barLayout,
          breakLayout, completeProgressbar, completeTask, dateOfJoin, editProfile, emptyFollower,
          emptyFollowing, emptyProfileHabit, fView, fView2, followerCount, followerDotDot,
          followerLayout, followerRv, followingCount, followingDotDot, followingLayout,
          followingRv, habitLayout, joinLayout, missedProgressbar, missedTask, nameLayout,
          pendingProgressbar, pendingTask, profileEmptyFailed, profileFailedRv, profileHabitRv,
          profileImage, profileLayout, progressLayout, seeMoreFollower, seeMoreFollowing, totalTask,
          tvComProgressPercentage, tvEmail, tvMissedProgressPercentage, tvMyName, tvMyProfile,
          tvPenProgressPercentage, view1, view2, view3, view4, view5, view6);
    }
    // Converts the failing integer id into its full resource name, in the form package:id/entry,
    // for example one ending in id/view6 when only that view is absent. This is reached only
    // through a break, so id always holds an id taken from R.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails loudly instead of returning null. Callers never hold a binding with missing fields,
    // and the message names the id to restore in the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
