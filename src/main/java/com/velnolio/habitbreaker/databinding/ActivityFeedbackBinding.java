/*
 * View binding for the feedback screen layout. inflate creates the layout and hands it to bind.
 * bind looks up the back arrow, the feedback field and the submit button and builds the binding,
 * or throws an error naming the first missing id.
 */
package com.velnolio.habitbreaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velnolio.habitbreaker.R;

/**
 * Binding for R.layout.activity_feedback: root RelativeLayout plus three required children.
 */
public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final EditText etFeedback;

  @NonNull
  public final Button feedSubmit;

  private ActivityFeedbackBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull EditText etFeedback, @NonNull Button feedSubmit) {
    this.rootView = rootView;
    this.back = back;
    this.etFeedback = etFeedback;
    this.feedSubmit = feedSubmit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false and then added by hand, so the parent still provides
    // layout params. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which the error below names.
    int id;
    missingId: {
      id = R.id.back;
      // Searches rootView's children, so the root itself is never matched.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.et_feedback;
      EditText etFeedback = ViewBindings.findChildViewById(rootView, id);
      if (etFeedback == null) {
        break missingId;
      }

      id = R.id.feed_submit;
      Button feedSubmit = ViewBindings.findChildViewById(rootView, id);
      if (feedSubmit == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a layout whose root is another type fails here with
      // a ClassCastException.
      return new ActivityFeedbackBinding((RelativeLayout) rootView, back, etFeedback, feedSubmit);
    }
    // getResourceName gives the full package:type/name form of the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
