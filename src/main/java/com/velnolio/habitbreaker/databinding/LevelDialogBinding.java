/*
 * Binds the level_dialog layout: a back ImageView, sixteen MaterialCardView fields card1 to
 * card16, sixteen plain View fields meView0 to meView15, and the LinearLayout tvSuccess. inflate
 * builds the tree and passes its root to bind. bind checks all 34 IDs in a fixed order and only
 * then calls the private constructor. The meView fields are typed as View, so any view class under
 * those IDs passes. The card, back and tvSuccess lookups are assigned to narrower types, so a view
 * of another class under one of those IDs throws ClassCastException.
 */
package com.velnolio.habitbreaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.velnolio.habitbreaker.R;

public final class LevelDialogBinding implements ViewBinding {
  /**
   * Returned through getRoot; always the RelativeLayout that bind cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * Fields follow the string order of their names, so card10 to card16 sit between card1 and
   * card2; the constructor and bind use the same order.
   */
  @NonNull
  public final MaterialCardView card1;

  @NonNull
  public final MaterialCardView card10;

  @NonNull
  public final MaterialCardView card11;

  @NonNull
  public final MaterialCardView card12;

  @NonNull
  public final MaterialCardView card13;

  @NonNull
  public final MaterialCardView card14;

  @NonNull
  public final MaterialCardView card15;

  @NonNull
  public final MaterialCardView card16;

  @NonNull
  public final MaterialCardView card2;

  @NonNull
  public final MaterialCardView card3;

  @NonNull
  public final MaterialCardView card4;

  @NonNull
  public final MaterialCardView card5;

  @NonNull
  public final MaterialCardView card6;

  @NonNull
  public final MaterialCardView card7;

  @NonNull
  public final MaterialCardView card8;

  @NonNull
  public final MaterialCardView card9;

  /**
   * Plain View type: only View methods are available on these fields without a cast, and the
   * lookup places no class requirement on the me_view IDs.
   */
  @NonNull
  public final View meView0;

  @NonNull
  public final View meView1;

  @NonNull
  public final View meView10;

  @NonNull
  public final View meView11;

  @NonNull
  public final View meView12;

  @NonNull
  public final View meView13;

  @NonNull
  public final View meView14;

  @NonNull
  public final View meView15;

  @NonNull
  public final View meView2;

  @NonNull
  public final View meView3;

  @NonNull
  public final View meView4;

  @NonNull
  public final View meView5;

  @NonNull
  public final View meView6;

  @NonNull
  public final View meView7;

  @NonNull
  public final View meView8;

  @NonNull
  public final View meView9;

  /**
   * Declared as a LinearLayout, so the tv_success ID must belong to a LinearLayout (or subclass)
   * in the layout.
   */
  @NonNull
  public final LinearLayout tvSuccess;

  /**
   * Takes the root plus 34 views in the sorted-name order, card10 directly after card1. Many
   * parameters share a type, so swapping two cards or two meViews would still compile but bind the
   * wrong view; bind is the only caller.
   */
  private LevelDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull MaterialCardView card1, @NonNull MaterialCardView card10,
      @NonNull MaterialCardView card11, @NonNull MaterialCardView card12,
      @NonNull MaterialCardView card13, @NonNull MaterialCardView card14,
      @NonNull MaterialCardView card15, @NonNull MaterialCardView card16,
      @NonNull MaterialCardView card2, @NonNull MaterialCardView card3,
      @NonNull MaterialCardView card4, @NonNull MaterialCardView card5,
      @NonNull MaterialCardView card6, @NonNull MaterialCardView card7,
      @NonNull MaterialCardView card8, @NonNull MaterialCardView card9, @NonNull View meView0,
      @NonNull View meView1, @NonNull View meView10, @NonNull View meView11, @NonNull View meView12,
      @NonNull View meView13, @NonNull View meView14, @NonNull View meView15, @NonNull View meView2,
      @NonNull View meView3, @NonNull View meView4, @NonNull View meView5, @NonNull View meView6,
      @NonNull View meView7, @NonNull View meView8, @NonNull View meView9,
      @NonNull LinearLayout tvSuccess) {
    this.rootView = rootView;
    this.back = back;
    this.card1 = card1;
    this.card10 = card10;
    this.card11 = card11;
    this.card12 = card12;
    this.card13 = card13;
    this.card14 = card14;
    this.card15 = card15;
    this.card16 = card16;
    this.card2 = card2;
    this.card3 = card3;
    this.card4 = card4;
    this.card5 = card5;
    this.card6 = card6;
    this.card7 = card7;
    this.card8 = card8;
    this.card9 = card9;
    this.meView0 = meView0;
    this.meView1 = meView1;
    this.meView10 = meView10;
    this.meView11 = meView11;
    this.meView12 = meView12;
    this.meView13 = meView13;
    this.meView14 = meView14;
    this.meView15 = meView15;
    this.meView2 = meView2;
    this.meView3 = meView3;
    this.meView4 = meView4;
    this.meView5 = meView5;
    this.meView6 = meView6;
    this.meView7 = meView7;
    this.meView8 = meView8;
    this.meView9 = meView9;
    this.tvSuccess = tvSuccess;
  }

  /**
   * Satisfies ViewBinding by returning the stored root.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LevelDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached variant: null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LevelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the layout root; attaching is done
    // separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.level_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LevelDialogBinding bind(@NonNull View rootView) {
    // Updated before each lookup so a break leaves it at the ID that was not found.
    int id;
    // Labelled block: the first null result breaks to the exception below, and the remaining
    // lookups are skipped.
    missingId: {
      // back is checked first, so a layout missing back and other views reports back.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.card1;
      MaterialCardView card1 = ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }

      // Because card10 is checked before card2, a layout missing both reports card10. A layout
      // missing only card2 passes back and eight card lookups (card1, card10 to card16) before
      // failing at card2.
      id = R.id.card10;
      MaterialCardView card10 = ViewBindings.findChildViewById(rootView, id);
      if (card10 == null) {
        break missingId;
      }

      id = R.id.card11;
      MaterialCardView card11 = ViewBindings.findChildViewById(rootView, id);
      if (card11 == null) {
        break missingId;
      }

      id = R.id.card12;
      MaterialCardView card12 = ViewBindings.findChildViewById(rootView, id);
      if (card12 == null) {
        break missingId;
      }

      id = R.id.card13;
      MaterialCardView card13 = ViewBindings.findChildViewById(rootView, id);
      if (card13 == null) {
        break missingId;
      }

      id = R.id.card14;
      MaterialCardView card14 = ViewBindings.findChildViewById(rootView, id);
      if (card14 == null) {
        break missingId;
      }

      id = R.id.card15;
      MaterialCardView card15 = ViewBindings.findChildViewById(rootView, id);
      if (card15 == null) {
        break missingId;
      }

      id = R.id.card16;
      MaterialCardView card16 = ViewBindings.findChildViewById(rootView, id);
      if (card16 == null) {
        break missingId;
      }

      id = R.id.card2;
      MaterialCardView card2 = ViewBindings.findChildViewById(rootView, id);
      if (card2 == null) {
        break missingId;
      }

      id = R.id.card3;
      MaterialCardView card3 = ViewBindings.findChildViewById(rootView, id);
      if (card3 == null) {
        break missingId;
      }

      id = R.id.card4;
      MaterialCardView card4 = ViewBindings.findChildViewById(rootView, id);
      if (card4 == null) {
        break missingId;
      }

      id = R.id.card5;
      MaterialCardView card5 = ViewBindings.findChildViewById(rootView, id);
      if (card5 == null) {
        break missingId;
      }

      id = R.id.card6;
      MaterialCardView card6 = ViewBindings.findChildViewById(rootView, id);
      if (card6 == null) {
        break missingId;
      }

      id = R.id.card7;
      MaterialCardView card7 = ViewBindings.findChildViewById(rootView, id);
      if (card7 == null) {
        break missingId;
      }

      id = R.id.card8;
      MaterialCardView card8 = ViewBindings.findChildViewById(rootView, id);
      if (card8 == null) {
        break missingId;
      }

      id = R.id.card9;
      MaterialCardView card9 = ViewBindings.findChildViewById(rootView, id);
      if (card9 == null) {
        break missingId;
      }

      // Same sorted order for the me_view IDs: me_view0, me_view1, then me_view10 to me_view15,
      // then me_view2 to me_view9.
      id = R.id.me_view0;
      // Assigned to View, so this check only rejects a missing ID, never a view of an unexpected
      // class.
      View meView0 = ViewBindings.findChildViewById(rootView, id);
      if (meView0 == null) {
        break missingId;
      }

      id = R.id.me_view1;
      View meView1 = ViewBindings.findChildViewById(rootView, id);
      if (meView1 == null) {
        break missingId;
      }

      id = R.id.me_view10;
      View meView10 = ViewBindings.findChildViewById(rootView, id);
      if (meView10 == null) {
        break missingId;
      }

      id = R.id.me_view11;
      View meView11 = ViewBindings.findChildViewById(rootView, id);
      if (meView11 == null) {
        break missingId;
      }

      id = R.id.me_view12;
      View meView12 = ViewBindings.findChildViewById(rootView, id);
      if (meView12 == null) {
        break missingId;
      }

      id = R.id.me_view13;
      View meView13 = ViewBindings.findChildViewById(rootView, id);
      if (meView13 == null) {
        break missingId;
      }

      id = R.id.me_view14;
      View meView14 = ViewBindings.findChildViewById(rootView, id);
      if (meView14 == null) {
        break missingId;
      }

      id = R.id.me_view15;
      View meView15 = ViewBindings.findChildViewById(rootView, id);
      if (meView15 == null) {
        break missingId;
      }

      id = R.id.me_view2;
      View meView2 = ViewBindings.findChildViewById(rootView, id);
      if (meView2 == null) {
        break missingId;
      }

      id = R.id.me_view3;
      View meView3 = ViewBindings.findChildViewById(rootView, id);
      if (meView3 == null) {
        break missingId;
      }

      id = R.id.me_view4;
      View meView4 = ViewBindings.findChildViewById(rootView, id);
      if (meView4 == null) {
        break missingId;
      }

      id = R.id.me_view5;
      View meView5 = ViewBindings.findChildViewById(rootView, id);
      if (meView5 == null) {
        break missingId;
      }

      id = R.id.me_view6;
      View meView6 = ViewBindings.findChildViewById(rootView, id);
      if (meView6 == null) {
        break missingId;
      }

      id = R.id.me_view7;
      View meView7 = ViewBindings.findChildViewById(rootView, id);
      if (meView7 == null) {
        break missingId;
      }

      id = R.id.me_view8;
      View meView8 = ViewBindings.findChildViewById(rootView, id);
      if (meView8 == null) {
        break missingId;
      }

      id = R.id.me_view9;
      View meView9 = ViewBindings.findChildViewById(rootView, id);
      if (meView9 == null) {
        break missingId;
      }

      // Last of the 34 lookups; reaching the return below means every one was non-null.
      id = R.id.tv_success;
      LinearLayout tvSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccess == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException if the root passed to bind is another
      // class, even though all 34 children were found.
      return new LevelDialogBinding((RelativeLayout) rootView, back, card1, card10, card11, card12,
          card13, card14, card15, card16, card2, card3, card4, card5, card6, card7, card8, card9,
          meView0, meView1, meView10, meView11, meView12, meView13, meView14, meView15, meView2,
          meView3, meView4, meView5, meView6, meView7, meView8, meView9, tvSuccess);
    }
    // getResourceName gives the package:type/entry form of the failing ID, so the message names
    // which of the 34 views was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
