/*
 * Gives typed access to the views of the activity_chat_with_friends layout, so callers get each
 * view from a field instead of searching the tree by id. Both inflate overloads build the view
 * tree from that layout and hand its root to bind. bind looks up 26 child views by id in a fixed
 * order and creates an instance only when every lookup succeeds. If any lookup fails, it throws
 * instead, so a binding never holds a null view. The object only stores references: it keeps no
 * other state and does nothing to the views after construction.
 */
package com.velnolio.habitbreaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.velnolio.habitbreaker.R;
import com.vanniktech.emoji.EmojiEditText;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The constructor is private, so instances come only from bind, and every public field points to a
 * view that was found under the root returned by getRoot().
 */
public final class ActivityChatWithFriendsBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot(), which is the one method the ViewBinding interface
   * requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is final and set once in the constructor, so a caller can keep the binding
   * and reuse these references for as long as it keeps the inflated tree.
   */
  @NonNull
  public final ImageView audioCall;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView blockHints;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final MaterialCardView camera;

  @NonNull
  public final ImageView cancelReply;

  @NonNull
  public final ImageView cancelSendImage;

  @NonNull
  public final MaterialCardView cardReply;

  @NonNull
  public final MaterialCardView cardSend;

  @NonNull
  public final TextView currentStatus;

  @NonNull
  public final MaterialCardView emoji;

  @NonNull
  public final ImageView emojiPop;

  @NonNull
  public final CircleImageView friendImage;

  @NonNull
  public final TextView friendName;

  @NonNull
  public final ProgressBar imageProgress;

  @NonNull
  public final ImageView infoChat;

  @NonNull
  public final TextView noMessage;

  @NonNull
  public final RecyclerView recycle;

  @NonNull
  public final TextView replyMessage;

  @NonNull
  public final TextView seenStatus;

  @NonNull
  public final CircleImageView sendImage;

  @NonNull
  public final ImageView sendMessage;

  @NonNull
  public final LinearLayout typeLayout;

  @NonNull
  public final EmojiEditText typeMessage;

  @NonNull
  public final RelativeLayout upperBar;

  @NonNull
  public final ImageView videoCall;

  /**
   * The parameter order must match the single call in bind. Many parameters share a type
   * (ImageView, TextView, MaterialCardView), so swapping two would still compile but would attach
   * the wrong views to fields.
   */
  private ActivityChatWithFriendsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView audioCall, @NonNull ImageView back, @NonNull TextView blockHints,
      @NonNull LinearLayout bottomBar, @NonNull MaterialCardView camera,
      @NonNull ImageView cancelReply, @NonNull ImageView cancelSendImage,
      @NonNull MaterialCardView cardReply, @NonNull MaterialCardView cardSend,
      @NonNull TextView currentStatus, @NonNull MaterialCardView emoji, @NonNull ImageView emojiPop,
      @NonNull CircleImageView friendImage, @NonNull TextView friendName,
      @NonNull ProgressBar imageProgress, @NonNull ImageView infoChat, @NonNull TextView noMessage,
      @NonNull RecyclerView recycle, @NonNull TextView replyMessage, @NonNull TextView seenStatus,
      @NonNull CircleImageView sendImage, @NonNull ImageView sendMessage,
      @NonNull LinearLayout typeLayout, @NonNull EmojiEditText typeMessage,
      @NonNull RelativeLayout upperBar, @NonNull ImageView videoCall) {
    this.rootView = rootView;
    this.audioCall = audioCall;
    this.back = back;
    this.blockHints = blockHints;
    this.bottomBar = bottomBar;
    this.camera = camera;
    this.cancelReply = cancelReply;
    this.cancelSendImage = cancelSendImage;
    this.cardReply = cardReply;
    this.cardSend = cardSend;
    this.currentStatus = currentStatus;
    this.emoji = emoji;
    this.emojiPop = emojiPop;
    this.friendImage = friendImage;
    this.friendName = friendName;
    this.imageProgress = imageProgress;
    this.infoChat = infoChat;
    this.noMessage = noMessage;
    this.recycle = recycle;
    this.replyMessage = replyMessage;
    this.seenStatus = seenStatus;
    this.sendImage = sendImage;
    this.sendMessage = sendMessage;
    this.typeLayout = typeLayout;
    this.typeMessage = typeMessage;
    this.upperBar = upperBar;
    this.videoCall = videoCall;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatWithFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatWithFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that suit it. Attaching stays false
    // so that inflate returns the layout's own root rather than the parent, and attaching is done
    // by addView below instead.
    View root = inflater.inflate(R.layout.activity_chat_with_friends, parent, false);
    // Precondition: when attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing the exception is thrown while the root
    // is already a child of parent.
    return bind(root);
  }

  @NonNull
  public static ActivityChatWithFriendsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves this labeled block, skips the constructor call and falls through to the throw
    // below. Returning from inside the block is the only way to succeed.
    missingId: {
      id = R.id.audio_call;
      // Lookups run in this order and stop at the first null, so only the first missing view is
      // reported. For example, if back and camera are both absent, id holds R.id.back when the
      // block exits.
      ImageView audioCall = ViewBindings.findChildViewById(rootView, id);
      if (audioCall == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.block_hints;
      TextView blockHints = ViewBindings.findChildViewById(rootView, id);
      if (blockHints == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.camera;
      MaterialCardView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.cancel_reply;
      ImageView cancelReply = ViewBindings.findChildViewById(rootView, id);
      if (cancelReply == null) {
        break missingId;
      }

      id = R.id.cancel_send_image;
      ImageView cancelSendImage = ViewBindings.findChildViewById(rootView, id);
      if (cancelSendImage == null) {
        break missingId;
      }

      id = R.id.card_reply;
      MaterialCardView cardReply = ViewBindings.findChildViewById(rootView, id);
      if (cardReply == null) {
        break missingId;
      }

      id = R.id.card_send;
      MaterialCardView cardSend = ViewBindings.findChildViewById(rootView, id);
      if (cardSend == null) {
        break missingId;
      }

      id = R.id.current_status;
      TextView currentStatus = ViewBindings.findChildViewById(rootView, id);
      if (currentStatus == null) {
        break missingId;
      }

      id = R.id.emoji;
      MaterialCardView emoji = ViewBindings.findChildViewById(rootView, id);
      if (emoji == null) {
        break missingId;
      }

      id = R.id.emoji_pop;
      ImageView emojiPop = ViewBindings.findChildViewById(rootView, id);
      if (emojiPop == null) {
        break missingId;
      }

      id = R.id.friend_image;
      CircleImageView friendImage = ViewBindings.findChildViewById(rootView, id);
      if (friendImage == null) {
        break missingId;
      }

      id = R.id.friend_name;
      TextView friendName = ViewBindings.findChildViewById(rootView, id);
      if (friendName == null) {
        break missingId;
      }

      id = R.id.image_progress;
      ProgressBar imageProgress = ViewBindings.findChildViewById(rootView, id);
      if (imageProgress == null) {
        break missingId;
      }

      id = R.id.info_chat;
      ImageView infoChat = ViewBindings.findChildViewById(rootView, id);
      if (infoChat == null) {
        break missingId;
      }

      id = R.id.no_message;
      TextView noMessage = ViewBindings.findChildViewById(rootView, id);
      if (noMessage == null) {
        break missingId;
      }

      id = R.id.recycle;
      // The RecyclerView is only found here; this class sets no adapter or layout manager on it.
      RecyclerView recycle = ViewBindings.findChildViewById(rootView, id);
      if (recycle == null) {
        break missingId;
      }

      id = R.id.reply_message;
      TextView replyMessage = ViewBindings.findChildViewById(rootView, id);
      if (replyMessage == null) {
        break missingId;
      }

      id = R.id.seen_status;
      TextView seenStatus = ViewBindings.findChildViewById(rootView, id);
      if (seenStatus == null) {
        break missingId;
      }

      id = R.id.send_image;
      CircleImageView sendImage = ViewBindings.findChildViewById(rootView, id);
      if (sendImage == null) {
        break missingId;
      }

      id = R.id.send_message;
      ImageView sendMessage = ViewBindings.findChildViewById(rootView, id);
      if (sendMessage == null) {
        break missingId;
      }

      id = R.id.type_layout;
      LinearLayout typeLayout = ViewBindings.findChildViewById(rootView, id);
      if (typeLayout == null) {
        break missingId;
      }

      id = R.id.type_message;
      EmojiEditText typeMessage = ViewBindings.findChildViewById(rootView, id);
      if (typeMessage == null) {
        break missingId;
      }

      id = R.id.upperBar;
      RelativeLayout upperBar = ViewBindings.findChildViewById(rootView, id);
      if (upperBar == null) {
        break missingId;
      }

      id = R.id.video_call;
      ImageView videoCall = ViewBindings.findChildViewById(rootView, id);
      if (videoCall == null) {
        break missingId;
      }

      // All 26 lookups have succeeded by this point. The cast to RelativeLayout comes only now, so
      // a root of another type throws ClassCastException after the ids have already been checked.
      return new ActivityChatWithFriendsBinding((RelativeLayout) rootView, audioCall, back,
          blockHints, bottomBar, camera, cancelReply, cancelSendImage, cardReply, cardSend,
          currentStatus, emoji, emojiPop, friendImage, friendName, imageProgress, infoChat,
          noMessage, recycle, replyMessage, seenStatus, sendImage, sendMessage, typeLayout,
          typeMessage, upperBar, videoCall);
    }
    // A missing view means the layout and this class disagree, so it fails at once with the full
    // resource name, for example "com.velnolio.habitbreaker:id/audio_call" if the first lookup
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
