/*
 * Holds the sticky_note_item layout's RelativeLayout root and seven required children, among them
 * a MaterialCardView from the Material Components library. bind looks up note_card, title_layout
 * and five TextViews in that order. It returns an instance only if all exist, and otherwise throws
 * a NullPointerException that names the first id it failed to find. The inflate overloads build
 * the tree, attach it on request, and defer to bind, so both paths share the same checks.
 */
package com.velnolio.habitbreaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.velnolio.habitbreaker.R;

public final class StickyNoteItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The lookup casts to MaterialCardView on assignment, so a view of another class with this id
   * throws ClassCastException instead of being reported missing.
   */
  @NonNull
  public final MaterialCardView noteCard;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvNoteCircle;

  @NonNull
  public final TextView tvNoteTitle;

  @NonNull
  public final TextView tvTime;

  private StickyNoteItemBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView noteCard, @NonNull LinearLayout titleLayout,
      @NonNull TextView tvDate, @NonNull TextView tvNote, @NonNull TextView tvNoteCircle,
      @NonNull TextView tvNoteTitle, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.noteCard = noteCard;
    this.titleLayout = titleLayout;
    this.tvDate = tvDate;
    this.tvNote = tvNote;
    this.tvNoteCircle = tvNoteCircle;
    this.tvNoteTitle = tvNoteTitle;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickyNoteItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached with no parent layout params; the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickyNoteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation with attachToRoot false returns the layout's own root, which is what bind needs;
    // with true it would return the parent instead.
    View root = inflater.inflate(R.layout.sticky_note_item, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickyNoteItemBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id, which the error below reports.
    int id;
    missingId: {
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

      // Example: when tv_note_circle is absent, the four lookups before it succeed, id is
      // R.id.tv_note_circle at the break, and that name appears in the message.
      id = R.id.tv_note_circle;
      TextView tvNoteCircle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteCircle == null) {
        break missingId;
      }

      id = R.id.tv_note_title;
      TextView tvNoteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteTitle == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new StickyNoteItemBinding((RelativeLayout) rootView, noteCard, titleLayout, tvDate,
          tvNote, tvNoteCircle, tvNoteTitle, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
