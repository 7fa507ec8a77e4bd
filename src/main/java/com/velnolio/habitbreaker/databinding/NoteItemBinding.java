/*
 * Holds ready references to the child views of the note_item layout, so callers reach each one
 * through a field instead of searching again. Both inflate overloads build the view tree and pass
 * its root to bind. bind looks up six required children by id in a fixed order, then either
 * returns an instance holding them all or throws an exception naming the first one absent. Beyond
 * these references an instance keeps no state.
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

import com.velnolio.habitbreaker.R;

public final class NoteItemBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView deleteNote;

  @NonNull
  public final ImageView editNote;

  @NonNull
  public final LinearLayout linear;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvTime;

  private NoteItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView deleteNote,
      @NonNull ImageView editNote, @NonNull LinearLayout linear, @NonNull TextView tvDate,
      @NonNull TextView tvNote, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.deleteNote = deleteNote;
    this.editNote = editNote;
    this.linear = linear;
    this.tvDate = tvDate;
    this.tvNote = tvNote;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.note_item, parent, false);
    // Attaching is kept apart from inflation, so the returned root is the inflated view either
    // way; passing true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteItemBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id, which the error below reports.
    int id;
    missingId: {
      id = R.id.delete_note;
      ImageView deleteNote = ViewBindings.findChildViewById(rootView, id);
      if (deleteNote == null) {
        break missingId;
      }

      id = R.id.edit_note;
      ImageView editNote = ViewBindings.findChildViewById(rootView, id);
      if (editNote == null) {
        break missingId;
      }

      // Example: if delete_note and edit_note are found but linear is not, id still holds
      // R.id.linear at the break, so the message names linear even when later views are missing as
      // well.
      id = R.id.linear;
      LinearLayout linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_note;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new NoteItemBinding((RelativeLayout) rootView, deleteNote, editNote, linear, tvDate,
          tvNote, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
