/*
 * Exposes the views of the activity_change_password layout as typed fields, covering three
 * TextInputLayouts, their TextInputEditTexts, a back image, a NeumorphButton and a title. Each
 * inflate overload creates the layout and calls bind with its root. bind looks up the nine
 * required children by id in declaration order and builds the holder. If a child is absent, bind
 * stops at that child and throws a NullPointerException naming its resource. The root itself is
 * cast to RelativeLayout rather than looked up.
 */
package com.velnolio.habitbreaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class ActivityChangePasswordBinding implements ViewBinding {
  /**
   * The inflated root, handed back by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputLayout ConPassLayout;

  @NonNull
  public final TextInputLayout NewPassLayout;

  @NonNull
  public final TextInputLayout OldPassLayout;

  @NonNull
  public final ImageView back;

  @NonNull
  public final NeumorphButton btnChangePassword;

  @NonNull
  public final TextInputEditText confirmPass;

  @NonNull
  public final TextInputEditText newPass;

  @NonNull
  public final TextInputEditText oldPass;

  @NonNull
  public final TextView tvChangePassword;

  private ActivityChangePasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputLayout ConPassLayout, @NonNull TextInputLayout NewPassLayout,
      @NonNull TextInputLayout OldPassLayout, @NonNull ImageView back,
      @NonNull NeumorphButton btnChangePassword, @NonNull TextInputEditText confirmPass,
      @NonNull TextInputEditText newPass, @NonNull TextInputEditText oldPass,
      @NonNull TextView tvChangePassword) {
    this.rootView = rootView;
    this.ConPassLayout = ConPassLayout;
    this.NewPassLayout = NewPassLayout;
    this.OldPassLayout = OldPassLayout;
    this.back = back;
    this.btnChangePassword = btnChangePassword;
    this.confirmPass = confirmPass;
    this.newPass = newPass;
    this.oldPass = oldPass;
    this.tvChangePassword = tvChangePassword;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, then added to parent only if attachToParent is true. A
    // null parent on that path throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Storing the id before each lookup means a break leaves id naming the missing view. With
    // several views absent, only the first in this order is reported.
    missingId: {
      id = R.id.ConPassLayout;
      TextInputLayout ConPassLayout = ViewBindings.findChildViewById(rootView, id);
      if (ConPassLayout == null) {
        break missingId;
      }

      id = R.id.NewPassLayout;
      TextInputLayout NewPassLayout = ViewBindings.findChildViewById(rootView, id);
      if (NewPassLayout == null) {
        break missingId;
      }

      id = R.id.OldPassLayout;
      TextInputLayout OldPassLayout = ViewBindings.findChildViewById(rootView, id);
      if (OldPassLayout == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btn_change_password;
      NeumorphButton btnChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePassword == null) {
        break missingId;
      }

      id = R.id.confirm_pass;
      TextInputEditText confirmPass = ViewBindings.findChildViewById(rootView, id);
      if (confirmPass == null) {
        break missingId;
      }

      id = R.id.new_pass;
      TextInputEditText newPass = ViewBindings.findChildViewById(rootView, id);
      if (newPass == null) {
        break missingId;
      }

      id = R.id.old_pass;
      TextInputEditText oldPass = ViewBindings.findChildViewById(rootView, id);
      if (oldPass == null) {
        break missingId;
      }

      id = R.id.tv_change_password;
      TextView tvChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (tvChangePassword == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a RelativeLayout throws
      // ClassCastException here rather than the missing-view error.
      return new ActivityChangePasswordBinding((RelativeLayout) rootView, ConPassLayout,
          NewPassLayout, OldPassLayout, back, btnChangePassword, confirmPass, newPass, oldPass,
          tvChangePassword);
    }
    // Turns the numeric id into its resource name so the thrown message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
