/*
 * Wraps the birthday wish dialog layout, whose only bound child is a KonfettiView, so dialog code
 * can reach it through a typed field. inflate builds R.layout.birthday_wish_dialog, and bind
 * checks that the KonfettiView exists before constructing the object.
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

import com.velnolio.habitbreaker.R;

import nl.dionsegijn.konfetti.KonfettiView;

/**
 * @noinspection ALL
 */
public final class BirthdayWishDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final KonfettiView viewKonfetti;

  private BirthdayWishDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull KonfettiView viewKonfetti) {
    this.rootView = rootView;
    this.viewKonfetti = viewKonfetti;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BirthdayWishDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BirthdayWishDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. Attachment happens in the next step,
    // and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.birthday_wish_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BirthdayWishDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be named in the error below.
    int id;
    missingId: {
      id = R.id.viewKonfetti;
      KonfettiView viewKonfetti = ViewBindings.findChildViewById(rootView, id);
      if (viewKonfetti == null) {
        break missingId;
      }

      // Reached only when viewKonfetti was found; the root must be a RelativeLayout or the cast
      // throws.
      return new BirthdayWishDialogBinding((RelativeLayout) rootView, viewKonfetti);
    }
    // This block has a single lookup, so when this line is reached the message always names
    // R.id.viewKonfetti.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
