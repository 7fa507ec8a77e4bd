/*
 * Binds the notes screen layout, rooted in a RelativeLayout, to references for its add-note image,
 * two text views, a search bar, a progress bar and a note list. inflate builds the tree from
 * R.layout.fragment_notes and hands it to bind. bind checks each child in turn and throws on the
 * first one missing.
 */
package com.velnolio.habitbreaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adrianotelesc.expandablesearchbar.ExpandableSearchBar;
import com.velnolio.habitbreaker.R;

/**
 * Only bind creates instances, so all six view fields are non-null in any binding a caller holds.
 */
public final class FragmentNotesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addNote;

  @NonNull
  public final TextView emptyNote;

  @NonNull
  public final ExpandableSearchBar noteSearchView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView todayNoteRv;

  @NonNull
  public final TextView tvStickyNote;

  private FragmentNotesBinding(@NonNull RelativeLayout rootView, @NonNull ImageView addNote,
      @NonNull TextView emptyNote, @NonNull ExpandableSearchBar noteSearchView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView todayNoteRv,
      @NonNull TextView tvStickyNote) {
    this.rootView = rootView;
    this.addNote = addNote;
    this.emptyNote = emptyNote;
    this.noteSearchView = noteSearchView;
    this.progressBar = progressBar;
    this.todayNoteRv = todayNoteRv;
    this.tvStickyNote = tvStickyNote;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its LayoutParams without attaching it. A true attachToParent with
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error below.
    int id;
    missingId: {
      // Six lookups run in this order, and id is updated before each one. If today_note_rv is
      // missing, id still holds its value when the block is left, and the message names it.
      id = R.id.add_note;
      ImageView addNote = ViewBindings.findChildViewById(rootView, id);
      if (addNote == null) {
        break missingId;
      }

      id = R.id.empty_note;
      TextView emptyNote = ViewBindings.findChildViewById(rootView, id);
      if (emptyNote == null) {
        break missingId;
      }

      id = R.id.note_search_view;
      ExpandableSearchBar noteSearchView = ViewBindings.findChildViewById(rootView, id);
      if (noteSearchView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.today_note_rv;
      RecyclerView todayNoteRv = ViewBindings.findChildViewById(rootView, id);
      if (todayNoteRv == null) {
        break missingId;
      }

      id = R.id.tv_sticky_note;
      TextView tvStickyNote = ViewBindings.findChildViewById(rootView, id);
      if (tvStickyNote == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after every child was found. A root of another
      // type therefore surfaces here as a ClassCastException.
      return new FragmentNotesBinding((RelativeLayout) rootView, addNote, emptyNote, noteSearchView,
          progressBar, todayNoteRv, tvStickyNote);
    }
    // getResourceName gives the full name of the missing ID for the message; in the example above
    // it ends in id/today_note_rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
