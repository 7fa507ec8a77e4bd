/*
 * Wraps the suggestion screen's views in typed, non-null fields so callers avoid repeated id
 * lookups. inflate builds R.layout.activity_suggestion and hands the tree to bind, or a caller can
 * pass an existing tree to bind directly. bind looks up all nine required children by id and
 * constructs the object only when every one is present; otherwise it throws. As a result, no
 * instance ever holds a null field. getRoot returns the top-level RelativeLayout that contains
 * every bound child.
 */
package com.velnolio.habitbreaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

/**
 * @noinspection ALL
 */
public final class ActivitySuggestionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView emptySuggestion;

  @NonNull
  public final ImageView moreQuestion;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final EditText searchField;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final RecyclerView suggestionRv;

  @NonNull
  public final TextView tvSuggestion;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already passed
   * its null check by the time it arrives here.
   */
  private ActivitySuggestionBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull TextView emptySuggestion, @NonNull ImageView moreQuestion,
      @NonNull ProgressBar progressBar, @NonNull EditText searchField,
      @NonNull ImageView searchIcon, @NonNull LinearLayout searchLayout,
      @NonNull RecyclerView suggestionRv, @NonNull TextView tvSuggestion) {
    this.rootView = rootView;
    this.back = back;
    this.emptySuggestion = emptySuggestion;
    this.moreQuestion = moreQuestion;
    this.progressBar = progressBar;
    this.searchField = searchField;
    this.searchIcon = searchIcon;
    this.searchLayout = searchLayout;
    this.suggestionRv = suggestionRv;
    this.tvSuggestion = tvSuggestion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params that suit the parent's type
    // while still returning the layout's own root. With true it would return parent instead, and
    // bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_suggestion, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because the call is made on it
      // without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySuggestionBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be named in the error below.
    int id;
    // Lookups run in the written order and stop at the first missing view, so only that one id is
    // reported even if several are absent. For example, if search_field is missing, the first four
    // views are found, id is left as R.id.search_field, and control jumps past the return.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.empty_suggestion;
      TextView emptySuggestion = ViewBindings.findChildViewById(rootView, id);
      if (emptySuggestion == null) {
        break missingId;
      }

      id = R.id.more_question;
      ImageView moreQuestion = ViewBindings.findChildViewById(rootView, id);
      if (moreQuestion == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.search_field;
      EditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.search_layout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.suggestion_rv;
      RecyclerView suggestionRv = ViewBindings.findChildViewById(rootView, id);
      if (suggestionRv == null) {
        break missingId;
      }

      id = R.id.tv_suggestion;
      TextView tvSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestion == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the tree's root is not a RelativeLayout, for
      // instance when bind is handed a view from a different layout.
      return new ActivitySuggestionBinding((RelativeLayout) rootView, back, emptySuggestion,
          moreQuestion, progressBar, searchField, searchIcon, searchLayout, suggestionRv,
          tvSuggestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
