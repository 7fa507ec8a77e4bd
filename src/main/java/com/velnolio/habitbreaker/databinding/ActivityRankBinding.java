/*
 * Turns the activity_rank layout into a typed holder of its views. Both inflate overloads end in
 * bind, which looks up each required child by id in a fixed order and stops at the first one
 * missing. Only when every lookup succeeds is the private constructor called, so an instance never
 * holds a null view. A missing view ends in a NullPointerException naming the layout id, and a
 * view of the wrong type with a matching id ends in a ClassCastException at its assignment.
 */
package com.velnolio.habitbreaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velnolio.habitbreaker.R;

import de.hdodenhof.circleimageview.CircleImageView;
import nl.dionsegijn.konfetti.KonfettiView;

/**
 * Binding for R.layout.activity_rank: root RelativeLayout plus 22 required children. activeRank1..3
 * are plain Views, so a widget of any type with those ids fits.
 */
public final class ActivityRankBinding implements ViewBinding {
  /**
   * The inflated layout root; getRoot hands it out, and bind casts whatever root it is given to
   * RelativeLayout before storing it here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View activeRank1;

  @NonNull
  public final View activeRank2;

  @NonNull
  public final View activeRank3;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView emptyRank;

  @NonNull
  public final LinearLayout first;

  @NonNull
  public final LinearLayout levelDialog;

  @NonNull
  public final TextView levelNo;

  @NonNull
  public final TextView name1;

  @NonNull
  public final TextView name2;

  @NonNull
  public final TextView name3;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CircleImageView rankImage1;

  @NonNull
  public final CircleImageView rankImage2;

  @NonNull
  public final CircleImageView rankImage3;

  @NonNull
  public final RecyclerView rankRv;

  @NonNull
  public final LinearLayout second;

  @NonNull
  public final TextView spendTime1;

  @NonNull
  public final TextView spendTime2;

  @NonNull
  public final TextView spendTime3;

  @NonNull
  public final LinearLayout third;

  @NonNull
  public final KonfettiView viewKonfetti;

  /**
   * Private so instances come only from bind, after every lookup has returned non-null; it stores
   * the views as given and does no checks of its own.
   */
  private ActivityRankBinding(@NonNull RelativeLayout rootView, @NonNull View activeRank1,
      @NonNull View activeRank2, @NonNull View activeRank3, @NonNull ImageView back,
      @NonNull TextView emptyRank, @NonNull LinearLayout first, @NonNull LinearLayout levelDialog,
      @NonNull TextView levelNo, @NonNull TextView name1, @NonNull TextView name2,
      @NonNull TextView name3, @NonNull ProgressBar progressBar,
      @NonNull CircleImageView rankImage1, @NonNull CircleImageView rankImage2,
      @NonNull CircleImageView rankImage3, @NonNull RecyclerView rankRv,
      @NonNull LinearLayout second, @NonNull TextView spendTime1, @NonNull TextView spendTime2,
      @NonNull TextView spendTime3, @NonNull LinearLayout third,
      @NonNull KonfettiView viewKonfetti) {
    this.rootView = rootView;
    this.activeRank1 = activeRank1;
    this.activeRank2 = activeRank2;
    this.activeRank3 = activeRank3;
    this.back = back;
    this.emptyRank = emptyRank;
    this.first = first;
    this.levelDialog = levelDialog;
    this.levelNo = levelNo;
    this.name1 = name1;
    this.name2 = name2;
    this.name3 = name3;
    this.progressBar = progressBar;
    this.rankImage1 = rankImage1;
    this.rankImage2 = rankImage2;
    this.rankImage3 = rankImage3;
    this.rankRv = rankRv;
    this.second = second;
    this.spendTime1 = spendTime1;
    this.spendTime2 = spendTime2;
    this.spendTime3 = spendTime3;
    this.third = third;
    this.viewKonfetti = viewKonfetti;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRankBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is not attached anywhere, so the caller must add it to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root by hand afterwards, so this returns the layout
    // root rather than the parent, and bind receives that root; a non-null parent still lets the
    // inflater build matching layout params for it.
    View root = inflater.inflate(R.layout.activity_rank, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; with null this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRankBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which the error below names.
    int id;
    missingId: {
      // Each id is stored before its lookup so that, after a break, id holds exactly the view that
      // failed. The checks run in alphabetical field order, so when several views are missing the
      // error names the first in that order, not in layout order.
      id = R.id.active_rank1;
      // findChildViewById searches the root's descendants, not the root itself, and returns the
      // view cast to the variable's type. The type is not checked until the assignment, so a
      // different widget with this id throws ClassCastException here; plain View variables such as
      // this one accept any widget.
      View activeRank1 = ViewBindings.findChildViewById(rootView, id);
      if (activeRank1 == null) {
        break missingId;
      }

      id = R.id.active_rank2;
      View activeRank2 = ViewBindings.findChildViewById(rootView, id);
      if (activeRank2 == null) {
        break missingId;
      }

      id = R.id.active_rank3;
      View activeRank3 = ViewBindings.findChildViewById(rootView, id);
      if (activeRank3 == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.empty_rank;
      TextView emptyRank = ViewBindings.findChildViewById(rootView, id);
      if (emptyRank == null) {
        break missingId;
      }

      id = R.id.first;
      LinearLayout first = ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }

      id = R.id.level_dialog;
      LinearLayout levelDialog = ViewBindings.findChildViewById(rootView, id);
      if (levelDialog == null) {
        break missingId;
      }

      id = R.id.level_no;
      TextView levelNo = ViewBindings.findChildViewById(rootView, id);
      if (levelNo == null) {
        break missingId;
      }

      id = R.id.name1;
      TextView name1 = ViewBindings.findChildViewById(rootView, id);
      if (name1 == null) {
        break missingId;
      }

      id = R.id.name2;
      TextView name2 = ViewBindings.findChildViewById(rootView, id);
      if (name2 == null) {
        break missingId;
      }

      id = R.id.name3;
      TextView name3 = ViewBindings.findChildViewById(rootView, id);
      if (name3 == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rank_image1;
      CircleImageView rankImage1 = ViewBindings.findChildViewById(rootView, id);
      if (rankImage1 == null) {
        break missingId;
      }

      id = R.id.rank_image2;
      CircleImageView rankImage2 = ViewBindings.findChildViewById(rootView, id);
      if (rankImage2 == null) {
        break missingId;
      }

      id = R.id.rank_image3;
      CircleImageView rankImage3 = ViewBindings.findChildViewById(rootView, id);
      if (rankImage3 == null) {
        break missingId;
      }

      id = R.id.rank_rv;
      RecyclerView rankRv = ViewBindings.findChildViewById(rootView, id);
      if (rankRv == null) {
        break missingId;
      }

      id = R.id.second;
      LinearLayout second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = R.id.spend_time1;
      TextView spendTime1 = ViewBindings.findChildViewById(rootView, id);
      if (spendTime1 == null) {
        break missingId;
      }

      id = R.id.spend_time2;
      TextView spendTime2 = ViewBindings.findChildViewById(rootView, id);
      if (spendTime2 == null) {
        break missingId;
      }

      id = R.id.spend_time3;
      TextView spendTime3 = ViewBindings.findChildViewById(rootView, id);
      if (spendTime3 == null) {
        break missingId;
      }

      id = R.id.third;
      LinearLayout third = ViewBindings.findChildViewById(rootView, id);
      if (third == null) {
        break missingId;
      }

      id = R.id.viewKonfetti;
      KonfettiView viewKonfetti = ViewBindings.findChildViewById(rootView, id);
      if (viewKonfetti == null) {
        break missingId;
      }

      // Reached only when all 22 lookups succeeded; the root must really be a RelativeLayout, or
      // this cast throws.
      return new ActivityRankBinding((RelativeLayout) rootView, activeRank1, activeRank2,
          activeRank3, back, emptyRank, first, levelDialog, levelNo, name1, name2, name3,
          progressBar, rankImage1, rankImage2, rankImage3, rankRv, second, spendTime1, spendTime2,
          spendTime3, third, viewKonfetti);
    }
    // getResourceName returns the full package:type/entry name, so a missing back view gives a
    // message ending in com.velnolio.habitbreaker:id/back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
