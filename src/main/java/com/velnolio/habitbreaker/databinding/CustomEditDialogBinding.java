/*
 * Gives typed access to the custom_edit_dialog layout: two NeumorphButtons, a TextInputLayout, a
 * TextInputEditText and a TextView, all under a RelativeLayout root. inflate creates the view tree
 * and passes its root to bind, and bind can also wrap a root that was inflated elsewhere. Every
 * field is final and is set once in bind, so one binding stays tied to a single view tree.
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

public final class CustomEditDialogBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, cast to RelativeLayout.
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

  private CustomEditDialogBinding(@NonNull RelativeLayout rootView,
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
  public static CustomEditDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload for when there is no container: layout params from a parent are not
    // applied, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomEditDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the dialog root rather than parent,
    // which is the view bind expects.
    View root = inflater.inflate(R.layout.custom_edit_dialog, parent, false);
    // parent.addView needs a non-null parent, so a null parent is allowed only together with
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomEditDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Any one missing id stops the whole bind; no partial binding with null fields is ever
    // returned, which is why every field can be NonNull.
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

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new CustomEditDialogBinding((RelativeLayout) rootView, btnCancel, btnOk,
          editTextDialogLayout, etDialog, tvTitleDialog);
    }
    // id still holds the value of the lookup that failed, for example et_dialog when the first
    // three children were found and the edit text was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
