/*
 * Wraps the message_dialog layout, whose root must be a RelativeLayout, and exposes its two
 * MaterialButtons, btn_copy and btn_delete. inflate creates the tree, optionally adds it to a
 * parent, and passes it to bind. bind checks both IDs before constructing.
 */
package com.velnolio.habitbreaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.velnolio.habitbreaker.R;

public final class MessageDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnCopy;

  @NonNull
  public final MaterialButton btnDelete;

  /**
   * Reached only from bind after both lookups succeed, so neither button field is ever null.
   */
  private MessageDialogBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton btnCopy,
      @NonNull MaterialButton btnDelete) {
    this.rootView = rootView;
    this.btnCopy = btnCopy;
    this.btnDelete = btnDelete;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root comes back; a true attachToParent then adds it to
    // parent, which must not be null.
    View root = inflater.inflate(R.layout.message_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageDialogBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: a missing button breaks out with id left at its ID.
    missingId: {
      id = R.id.btn_copy;
      MaterialButton btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      // Reached only when btn_copy was found; if btn_delete is missing, id now holds
      // R.id.btn_delete and the error names it.
      id = R.id.btn_delete;
      MaterialButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      // Throws ClassCastException if the root given to bind is not a RelativeLayout.
      return new MessageDialogBinding((RelativeLayout) rootView, btnCopy, btnDelete);
    }
    // Translates the numeric ID into its package:type/entry name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
