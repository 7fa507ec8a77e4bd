/*
 * Binds the bottom sheet layout's close icon and four CardView entries to typed fields, with a
 * LinearLayout as the root. inflate builds R.layout.bottom_sheet_layout and passes it to bind.
 * bind checks each child by id and either returns a fully populated instance or throws, naming the
 * first missing view.
 */
package com.velnolio.habitbreaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velnolio.habitbreaker.R;

/**
 * @noinspection ALL
 */
public final class BottomSheetLayoutBinding implements ViewBinding {
  /**
   * Because the root is a LinearLayout, getRoot narrows its return type to LinearLayout and bind
   * casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final CardView cvFeedback;

  @NonNull
  public final CardView cvLogout;

  @NonNull
  public final CardView cvSetting;

  @NonNull
  public final CardView cvSuggestion;

  private BottomSheetLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull CardView cvFeedback, @NonNull CardView cvLogout, @NonNull CardView cvSetting,
      @NonNull CardView cvSuggestion) {
    this.rootView = rootView;
    this.close = close;
    this.cvFeedback = cvFeedback;
    this.cvLogout = cvLogout;
    this.cvSetting = cvSetting;
    this.cvSuggestion = cvSuggestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so bind receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.bottom_sheet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be named in the error below.
    int id;
    // Lookups go close, cv_feedback, cv_Logout, cv_setting, cv_suggestion; the first absent one
    // ends the block with id set to it.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.cv_feedback;
      CardView cvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (cvFeedback == null) {
        break missingId;
      }

      id = R.id.cv_Logout;
      CardView cvLogout = ViewBindings.findChildViewById(rootView, id);
      if (cvLogout == null) {
        break missingId;
      }

      id = R.id.cv_setting;
      CardView cvSetting = ViewBindings.findChildViewById(rootView, id);
      if (cvSetting == null) {
        break missingId;
      }

      id = R.id.cv_suggestion;
      CardView cvSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (cvSuggestion == null) {
        break missingId;
      }

      // A root that is not a LinearLayout, such as one taken from another layout, fails this cast
      // with ClassCastException.
      return new BottomSheetLayoutBinding((LinearLayout) rootView, close, cvFeedback, cvLogout,
          cvSetting, cvSuggestion);
    }
    // getResourceName gives the package-qualified name, for example
    // com.velnolio.habitbreaker:id/cv_setting if that card were the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
