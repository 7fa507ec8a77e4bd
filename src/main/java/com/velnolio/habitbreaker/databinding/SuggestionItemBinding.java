/*
 * Gives typed access to the views of the suggestion_item layout. Both inflate overloads create the
 * layout and hand it to bind, and bind can also wrap a tree that was inflated elsewhere. bind
 * looks up each required child by id and builds the holder only if all six are found. The holder
 * keeps the root and those children in final fields, so every field belongs to the same view tree
 * for the holder's whole life.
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

public final class SuggestionItemBinding implements ViewBinding {
  /**
   * The root that every child field was searched under. getRoot returns it typed as RelativeLayout
   * rather than as a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView foldArrow;

  @NonNull
  public final MaterialCardView noteCard;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView tvSuggestTitle;

  @NonNull
  public final TextView tvSuggestion;

  @NonNull
  public final View view1;

  private SuggestionItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView foldArrow,
      @NonNull MaterialCardView noteCard, @NonNull LinearLayout titleLayout,
      @NonNull TextView tvSuggestTitle, @NonNull TextView tvSuggestion, @NonNull View view1) {
    this.rootView = rootView;
    this.foldArrow = foldArrow;
    this.noteCard = noteCard;
    this.titleLayout = titleLayout;
    this.tvSuggestTitle = tvSuggestTitle;
    this.tvSuggestion = tvSuggestion;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuggestionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes have no container to resolve against, and
    // the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuggestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToParent false lets the parent supply layout params for the root
    // while attaching is left to the next step. A true flag needs a non-null parent, or addView
    // fails.
    View root = inflater.inflate(R.layout.suggestion_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuggestionItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.fold_arrow;
      ImageView foldArrow = ViewBindings.findChildViewById(rootView, id);
      if (foldArrow == null) {
        break missingId;
      }

      id = R.id.note_card;
      MaterialCardView noteCard = ViewBindings.findChildViewById(rootView, id);
      if (noteCard == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tv_suggest_title;
      TextView tvSuggestTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestTitle == null) {
        break missingId;
      }

      id = R.id.tv_suggestion;
      TextView tvSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestion == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout. Any other root type throws
      // ClassCastException here instead of NullPointerException.
      return new SuggestionItemBinding((RelativeLayout) rootView, foldArrow, noteCard, titleLayout,
          tvSuggestTitle, tvSuggestion, view1);
    }
    // id still holds the lookup that failed. For example, if fold_arrow is found but note_card is
    // not, the message carries note_card's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
