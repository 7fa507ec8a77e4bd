/*
 * Binds the task_dialog layout to typed fields: two neumorphic buttons, three plain buttons, a
 * text input and its wrapping layout, a checkbox, two linear layouts and a title text view.
 * Inflation goes through the inflate overloads, which always finish in bind. bind checks the
 * eleven children in a fixed order and builds the holder only when none is missing. Callers read
 * the fields directly, because the holder adds no behaviour beyond locating the views once.
 */
package com.velnolio.habitbreaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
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

public final class TaskDialogBinding implements ViewBinding {
  /**
   * Root of the dialog tree. It is returned by getRoot and is the container that every lookup in
   * bind searched.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NeumorphButton btnCancel;

  @NonNull
  public final NeumorphButton btnOk;

  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final TextInputLayout editTextDialogLayout;

  /**
   * Typed as Button in this layout, while TaskItemBinding has a TextView under the same field
   * name. Each binding's field types follow its own layout file.
   */
  @NonNull
  public final Button endTime;

  @NonNull
  public final TextInputEditText etTask;

  @NonNull
  public final CheckBox extendTimeCheckBox;

  @NonNull
  public final Button startTime;

  @NonNull
  public final Button taskDate;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final TextView tvTitleDialog;

  private TaskDialogBinding(@NonNull RelativeLayout rootView, @NonNull NeumorphButton btnCancel,
      @NonNull NeumorphButton btnOk, @NonNull LinearLayout dateLayout,
      @NonNull TextInputLayout editTextDialogLayout, @NonNull Button endTime,
      @NonNull TextInputEditText etTask, @NonNull CheckBox extendTimeCheckBox,
      @NonNull Button startTime, @NonNull Button taskDate, @NonNull LinearLayout timeLayout,
      @NonNull TextView tvTitleDialog) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.dateLayout = dateLayout;
    this.editTextDialogLayout = editTextDialogLayout;
    this.endTime = endTime;
    this.etTask = etTask;
    this.extendTimeCheckBox = extendTimeCheckBox;
    this.startTime = startTime;
    this.taskDate = taskDate;
    this.timeLayout = timeLayout;
    this.tvTitleDialog = tvTitleDialog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that creates the dialog view with no parent and leaves it unattached,
    // for a caller that places the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be built, and attaching happens
    // below. If attachToParent is true while parent is null, the addView call throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.task_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null. A layout missing both btn_ok and
      // et_task reports only btn_ok.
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

      id = R.id.date_layout;
      LinearLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.editTextDialogLayout;
      TextInputLayout editTextDialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (editTextDialogLayout == null) {
        break missingId;
      }

      id = R.id.endTime;
      Button endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.et_task;
      TextInputEditText etTask = ViewBindings.findChildViewById(rootView, id);
      if (etTask == null) {
        break missingId;
      }

      id = R.id.extend_time_check_box;
      CheckBox extendTimeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (extendTimeCheckBox == null) {
        break missingId;
      }

      id = R.id.startTime;
      Button startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.task_date;
      Button taskDate = ViewBindings.findChildViewById(rootView, id);
      if (taskDate == null) {
        break missingId;
      }

      id = R.id.time_layout;
      LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.tv_title_dialog;
      TextView tvTitleDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDialog == null) {
        break missingId;
      }

      // All eleven lookups succeeded here. The root cast fails with ClassCastException if the
      // layout's top element is not a RelativeLayout.
      return new TaskDialogBinding((RelativeLayout) rootView, btnCancel, btnOk, dateLayout,
          editTextDialogLayout, endTime, etTask, extendTimeCheckBox, startTime, taskDate, timeLayout,
          tvTitleDialog);
    }
    // getResourceName turns the numeric id into its package:type/entry form, which makes the error
    // readable without looking up R constants.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
