/*
 * Holds typed references to the views of the active_user_item layout, so callers can reach them
 * without doing their own lookups. Both inflate overloads create the layout and pass its root to
 * bind. bind finds each required child by id and builds the holder, or throws if any child is
 * absent. The root must be a RelativeLayout, and it is exposed through both getRoot and the
 * relativeLayout field.
 */
package com.velnolio.habitbreaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.velnolio.habitbreaker.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActiveUserItemBinding implements ViewBinding {
  /**
   * The inflated root view; it is the same object as relativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView activeCard;

  @NonNull
  public final TextView activeTime;

  @NonNull
  public final CircleImageView activeUserImage;

  @NonNull
  public final LinearLayout layer;

  /**
   * Not a separate child: bind assigns the root view itself to this field.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView userName;

  private ActiveUserItemBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView activeCard, @NonNull TextView activeTime,
      @NonNull CircleImageView activeUserImage, @NonNull LinearLayout layer,
      @NonNull RelativeLayout relativeLayout, @NonNull ImageView statusIcon,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.activeCard = activeCard;
    this.activeTime = activeTime;
    this.activeUserImage = activeUserImage;
    this.layer = layer;
    this.relativeLayout = relativeLayout;
    this.statusIcon = statusIcon;
    this.userName = userName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActiveUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActiveUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added afterwards, so a non-null parent supplies
    // layout params in both cases. Passing attachToParent as true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.active_user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActiveUserItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching. A break therefore leaves id naming the first
    // missing view in this order, and the code after the block reports that view.
    missingId: {
      id = R.id.active_card;
      MaterialCardView activeCard = ViewBindings.findChildViewById(rootView, id);
      if (activeCard == null) {
        break missingId;
      }

      id = R.id.active_time;
      TextView activeTime = ViewBindings.findChildViewById(rootView, id);
      if (activeTime == null) {
        break missingId;
      }

      id = R.id.activeUserImage;
      CircleImageView activeUserImage = ViewBindings.findChildViewById(rootView, id);
      if (activeUserImage == null) {
        break missingId;
      }

      id = R.id.layer;
      LinearLayout layer = ViewBindings.findChildViewById(rootView, id);
      if (layer == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a RelativeLayout throws
      // ClassCastException.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      return new ActiveUserItemBinding((RelativeLayout) rootView, activeCard, activeTime,
          activeUserImage, layer, relativeLayout, statusIcon, userName);
    }
    // Converts the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
