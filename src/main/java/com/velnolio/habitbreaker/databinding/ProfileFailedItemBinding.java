/*
 * Binds the profile_failed_item layout's root and four required children to final fields. inflate
 * builds the view tree and delegates to bind. bind finds each child by id in the order
 * delete_reason, edit_reason, tv_reason, view1, and stops at the first miss with a
 * NullPointerException carrying that view's resource name.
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

import com.velnolio.habitbreaker.R;

public final class ProfileFailedItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView deleteReason;

  @NonNull
  public final ImageView editReason;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final View view1;

  private ProfileFailedItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView deleteReason, @NonNull ImageView editReason, @NonNull TextView tvReason,
      @NonNull View view1) {
    this.rootView = rootView;
    this.deleteReason = deleteReason;
    this.editReason = editReason;
    this.tvReason = tvReason;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileFailedItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view detached and without a parent to size its layout params against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileFailedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_failed_item, parent, false);
    // The inflater is always told not to attach, so the view is added here only on request; a null
    // parent with true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileFailedItemBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id, which the error below reports.
    int id;
    missingId: {
      id = R.id.delete_reason;
      ImageView deleteReason = ViewBindings.findChildViewById(rootView, id);
      if (deleteReason == null) {
        break missingId;
      }

      // Example: when edit_reason is absent, delete_reason is found, id becomes R.id.edit_reason,
      // the break skips the rest, and the error names edit_reason.
      id = R.id.edit_reason;
      ImageView editReason = ViewBindings.findChildViewById(rootView, id);
      if (editReason == null) {
        break missingId;
      }

      id = R.id.tv_reason;
      TextView tvReason = ViewBindings.findChildViewById(rootView, id);
      if (tvReason == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast throws ClassCastException if the root
      // is not a RelativeLayout.
      return new ProfileFailedItemBinding((RelativeLayout) rootView, deleteReason, editReason,
          tvReason, view1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
