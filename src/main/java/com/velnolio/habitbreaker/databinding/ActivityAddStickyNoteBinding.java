/*
 * Wraps the views of the activity_add_sticky_note layout in typed final fields. The inflate
 * overloads build the layout and pass its root to bind. bind checks each of the four required
 * children by id and throws a NullPointerException naming the first one it cannot find. The root
 * is cast to RelativeLayout.
 */
package com.velnolio.habitbreaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velnolio.habitbreaker.R;

public final class ActivityAddStickyNoteBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final EditText etNoteDes;

  @NonNull
  public final EditText etNoteTitle;

  @NonNull
  public final TextView tvStickyNoteTitle;

  private ActivityAddStickyNoteBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull EditText etNoteDes, @NonNull EditText etNoteTitle,
      @NonNull TextView tvStickyNoteTitle) {
    this.rootView = rootView;
    this.back = back;
    this.etNoteDes = etNoteDes;
    this.etNoteTitle = etNoteTitle;
    this.tvStickyNoteTitle = tvStickyNoteTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddStickyNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is left unattached and without a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddStickyNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, so the root is added manually only when attachToParent is
    // true; that path needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_add_sticky_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddStickyNoteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records its id before the lookup, so a failed lookup breaks out with id still
    // naming the view that is missing.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.et_note_des;
      EditText etNoteDes = ViewBindings.findChildViewById(rootView, id);
      if (etNoteDes == null) {
        break missingId;
      }

      id = R.id.et_note_title;
      EditText etNoteTitle = ViewBindings.findChildViewById(rootView, id);
      if (etNoteTitle == null) {
        break missingId;
      }

      id = R.id.tv_sticky_note_title;
      TextView tvStickyNoteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStickyNoteTitle == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException at this cast.
      return new ActivityAddStickyNoteBinding((RelativeLayout) rootView, back, etNoteDes,
          etNoteTitle, tvStickyNoteTitle);
    }
    // Turns the missing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
