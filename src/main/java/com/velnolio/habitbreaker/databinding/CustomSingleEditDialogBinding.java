/*
 * Binds the custom_single_edit_dialog layout: two NeumorphButtons, a TextInputLayout with a
 * TextInputEditText inside it, and a title TextView, rooted in a RelativeLayout. It uses the same
 * five ids as the other edit dialog binding, but it inflates and checks only its own layout. Code
 * obtains it from inflate or bind, then reads the final fields, which point into that one view
 * tree for as long as the binding lives.
 */
package com.velnolio.habitbreaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velnolio.habitbreaker.R;

import soup.neumorphism.NeumorphButton;

public final class CustomSingleEditDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the exact view handed to bind, not a copy.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NeumorphButton btnCancel;

  @NonNull
  public final NeumorphButton btnOk;

  @NonNull
  public final TextInputLayout editTextDialogLayout;

  @NonNull
  public final TextInputEditText etDialog;

  @NonNull
  public final TextView tvTitleDialog;

  private CustomSingleEditDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull NeumorphButton btnCancel, @NonNull NeumorphButton btnOk,
      @NonNull TextInputLayout editTextDialogLayout, @NonNull TextInputEditText etDialog,
      @NonNull TextView tvTitleDialog) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.editTextDialogLayout = editTextDialogLayout;
    this.etDialog = etDialog;
    this.tvTitleDialog = tvTitleDialog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSingleEditDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root is detached and has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSingleEditDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false so that the call returns the layout root itself, which is what
    // bind has to receive.
    View root = inflater.inflate(R.layout.custom_single_edit_dialog, parent, false);
    // When attaching is requested the root is added here, after inflation; a null parent at this
    // point throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSingleEditDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Each lookup stores its id before searching, so the id in use at a break always names the
    // child that failed.
    missingId: {
      id = R.id.btn_cancel;
      NeumorphButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      NeumorphButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.editTextDialogLayout;
      TextInputLayout editTextDialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (editTextDialogLayout == null) {
        break missingId;
      }

      id = R.id.et_dialog;
      TextInputEditText etDialog = ViewBindings.findChildViewById(rootView, id);
      if (etDialog == null) {
        break missingId;
      }

      id = R.id.tv_title_dialog;
      TextView tvTitleDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDialog == null) {
        break missingId;
      }

      // All five children were found here; the root must itself be a RelativeLayout or the cast
      // fails.
      return new CustomSingleEditDialogBinding((RelativeLayout) rootView, btnCancel, btnOk,
          editTextDialogLayout, etDialog, tvTitleDialog);
    }
    // Builds a readable id name for the exception, such as the one for tv_title_dialog when only
    // the title view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
