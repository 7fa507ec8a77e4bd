/*
 * Holds typed references to the children of the chat_list_item layout: three TextViews, an
 * ImageView, a LinearLayout and a CircleImageView under a RelativeLayout root. Callers get an
 * instance from inflate, which builds the view tree and hands its root to bind, or call bind
 * directly on a root they already have. bind resolves each child by id once, so later code reads
 * the final public fields instead of repeating lookups. A layout lacking any of the six ids fails
 * at bind time rather than later in use.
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

import com.velnolio.habitbreaker.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ChatListItemBinding implements ViewBinding {
  /**
   * Root of the inflated row; bind casts the given view to RelativeLayout, so a root of another
   * type throws ClassCastException there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView activeTime;

  @NonNull
  public final TextView chatListName;

  @NonNull
  public final ImageView isOnline;

  @NonNull
  public final LinearLayout layer;

  @NonNull
  public final TextView message;

  @NonNull
  public final CircleImageView profileImage;

  private ChatListItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView activeTime,
      @NonNull TextView chatListName, @NonNull ImageView isOnline, @NonNull LinearLayout layer,
      @NonNull TextView message, @NonNull CircleImageView profileImage) {
    this.rootView = rootView;
    this.activeTime = activeTime;
    this.chatListName = chatListName;
    this.isOnline = isOnline;
    this.layer = layer;
    this.message = message;
    this.profileImage = profileImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root receives no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent
    // and still return the root itself; with attach set to true it would return parent, which bind
    // cannot use.
    View root = inflater.inflate(R.layout.chat_list_item, parent, false);
    // Attaching is done by hand here, so parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatListItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The order of the checks decides which id is reported when several are missing: if both
    // active_time and message are absent, only active_time is named.
    missingId: {
      id = R.id.active_time;
      TextView activeTime = ViewBindings.findChildViewById(rootView, id);
      if (activeTime == null) {
        break missingId;
      }

      id = R.id.chat_list_name;
      TextView chatListName = ViewBindings.findChildViewById(rootView, id);
      if (chatListName == null) {
        break missingId;
      }

      id = R.id.is_online;
      ImageView isOnline = ViewBindings.findChildViewById(rootView, id);
      if (isOnline == null) {
        break missingId;
      }

      id = R.id.layer;
      LinearLayout layer = ViewBindings.findChildViewById(rootView, id);
      if (layer == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.profile_image;
      CircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view.
      return new ChatListItemBinding((RelativeLayout) rootView, activeTime, chatListName, isOnline,
          layer, message, profileImage);
    }
    // Reached only through a break, with id holding the first absent child; getResourceName turns
    // it into a full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
