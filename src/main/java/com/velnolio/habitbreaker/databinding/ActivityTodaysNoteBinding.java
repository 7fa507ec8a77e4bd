/*
 * Gives the today's-note screen typed, non-null access to its views: the text input pair, a
 * neumorphic add button, a RecyclerView, an empty-state text and a progress bar. inflate builds
 * R.layout.activity_todays_note, optionally adds it to a parent, then passes the tree to bind.
 * bind resolves all eight children by id and constructs the object only if each is found.
 * Otherwise it throws with the first missing view's resource name.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velnolio.habitbreaker.R;

import soup.neumorphism.NeumorphButton;

/**
 * @noinspection ALL
 */
public final class ActivityTodaysNoteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final NeumorphButton btnAdd;

  /**
   * Holds the TextInputLayout wrapper, while todayNote is the edit field found separately under
   * its own id, so both must exist in the layout for bind to succeed.
   */
  @NonNull
  public final TextInputLayout editTextNoteLayout;

  @NonNull
  public final TextView emptyNote;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextInputEditText todayNote;

  @NonNull
  public final RecyclerView todayNoteRv;

  @NonNull
  public final TextView tvTodaysNote;

  private ActivityTodaysNoteBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull NeumorphButton btnAdd, @NonNull TextInputLayout editTextNoteLayout,
      @NonNull TextView emptyNote, @NonNull ProgressBar progressBar,
      @NonNull TextInputEditText todayNote, @NonNull RecyclerView todayNoteRv,
      @NonNull TextView tvTodaysNote) {
    this.rootView = rootView;
    this.back = back;
    this.btnAdd = btnAdd;
    this.editTextNoteLayout = editTextNoteLayout;
    this.emptyNote = emptyNote;
    this.progressBar = progressBar;
    this.todayNote = todayNote;
    this.todayNoteRv = todayNoteRv;
    this.tvTodaysNote = tvTodaysNote;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTodaysNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot turn the root element's layout attributes into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTodaysNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root. With true the inflater would return
    // parent, and bind would then cast and search the parent instead.
    View root = inflater.inflate(R.layout.activity_todays_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTodaysNoteBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be named in the error below.
    int id;
    // Each failed lookup breaks out of this block with id still set to the view that failed. The
    // return inside the block is reached only when all eight were found.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btn_add;
      NeumorphButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.editTextNoteLayout;
      TextInputLayout editTextNoteLayout = ViewBindings.findChildViewById(rootView, id);
      if (editTextNoteLayout == null) {
        break missingId;
      }

      id = R.id.empty_note;
      TextView emptyNote = ViewBindings.findChildViewById(rootView, id);
      if (emptyNote == null) {
        break missingId;
      }

      // R.id.progressBar is the same constant the suggestion binding uses, since ids are shared
      // app-wide. It identifies a view only within the tree being bound.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.today_note;
      TextInputEditText todayNote = ViewBindings.findChildViewById(rootView, id);
      if (todayNote == null) {
        break missingId;
      }

      id = R.id.today_note_rv;
      RecyclerView todayNoteRv = ViewBindings.findChildViewById(rootView, id);
      if (todayNoteRv == null) {
        break missingId;
      }

      id = R.id.tv_todays_note;
      TextView tvTodaysNote = ViewBindings.findChildViewById(rootView, id);
      if (tvTodaysNote == null) {
        break missingId;
      }

      return new ActivityTodaysNoteBinding((RelativeLayout) rootView, back, btnAdd,
          editTextNoteLayout, emptyNote, progressBar, todayNote, todayNoteRv, tvTodaysNote);
    }
    // Reached only after a break, because the labeled block's last statement returns, so success
    // never falls through to here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
