/*
 * Binds the recycle_chat_message_item_2 layout's RelativeLayout root and ten required children to
 * final fields, so an item can be filled without further lookups. The inflate overloads create the
 * tree and hand the root to bind. bind searches for each child id in a fixed order, leaves the
 * labeled block at the first miss, and throws a NullPointerException carrying that id's resource
 * name. The root is cast only after every child is found.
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
import com.vanniktech.emoji.EmojiTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RecycleChatMessageItem2Binding implements ViewBinding {
  /**
   * Returned by getRoot with its RelativeLayout type, narrower than the View the ViewBinding
   * interface declares.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a CircleImageView, so the lookup below casts to it and throws ClassCastException if
   * the layout uses another class for this id.
   */
  @NonNull
  public final CircleImageView chatProfileImage;

  @NonNull
  public final TextView deliveryTime;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayoutR;

  @NonNull
  public final ImageView love;

  @NonNull
  public final ImageView loveR;

  @NonNull
  public final EmojiTextView message;

  @NonNull
  public final EmojiTextView messageR;

  @NonNull
  public final ImageView sendImage;

  @NonNull
  public final ImageView sendImageR;

  private RecycleChatMessageItem2Binding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView chatProfileImage, @NonNull TextView deliveryTime,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayoutR,
      @NonNull ImageView love, @NonNull ImageView loveR, @NonNull EmojiTextView message,
      @NonNull EmojiTextView messageR, @NonNull ImageView sendImage,
      @NonNull ImageView sendImageR) {
    this.rootView = rootView;
    this.chatProfileImage = chatProfileImage;
    this.deliveryTime = deliveryTime;
    this.linearLayout = linearLayout;
    this.linearLayoutR = linearLayoutR;
    this.love = love;
    this.loveR = loveR;
    this.message = message;
    this.messageR = messageR;
    this.sendImage = sendImage;
    this.sendImageR = sendImageR;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleChatMessageItem2Binding inflate(@NonNull LayoutInflater inflater) {
    // Gives the root no parent, so it is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleChatMessageItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false; the parent, when given, is used only so the root's layout
    // params fit it.
    View root = inflater.inflate(R.layout.recycle_chat_message_item_2, parent, false);
    // Attaching here instead of in inflate keeps the returned root the inflated view; true with a
    // null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleChatMessageItem2Binding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id, which the error below reports.
    int id;
    missingId: {
      id = R.id.chat_profile_image;
      CircleImageView chatProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (chatProfileImage == null) {
        break missingId;
      }

      id = R.id.delivery_time;
      TextView deliveryTime = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTime == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayoutR;
      LinearLayout linearLayoutR = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutR == null) {
        break missingId;
      }

      id = R.id.love;
      ImageView love = ViewBindings.findChildViewById(rootView, id);
      if (love == null) {
        break missingId;
      }

      id = R.id.loveR;
      ImageView loveR = ViewBindings.findChildViewById(rootView, id);
      if (loveR == null) {
        break missingId;
      }

      id = R.id.message;
      EmojiTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.messageR;
      EmojiTextView messageR = ViewBindings.findChildViewById(rootView, id);
      if (messageR == null) {
        break missingId;
      }

      id = R.id.sendImage;
      ImageView sendImage = ViewBindings.findChildViewById(rootView, id);
      if (sendImage == null) {
        break missingId;
      }

      // If only sendImageR is missing, all nine earlier lookups pass, id is left at
      // R.id.sendImageR, and the thrown message names it.
      id = R.id.sendImageR;
      ImageView sendImageR = ViewBindings.findChildViewById(rootView, id);
      if (sendImageR == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a RelativeLayout, and is reached
      // only after every lookup succeeded.
      return new RecycleChatMessageItem2Binding((RelativeLayout) rootView, chatProfileImage,
          deliveryTime, linearLayout, linearLayoutR, love, loveR, message, messageR, sendImage,
          sendImageR);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
