/*
 * Runs a one-to-one chat screen between the signed-in user and the friend whose uid arrives in the
 * launching intent, using the Realtime Database nodes "ChatList", "Block" and "UsersData".
 * onCreate attaches value listeners that keep names, the typing and seen state, the message list
 * and the block flags on screen, and onDestroy detaches them through the same stored fields and
 * paths. Sending text, a reply, a love sticker or a cropped photo writes one message under a
 * single push key into both users' copies of the conversation. It also refreshes both chat-list
 * summaries and then posts a topic notification. The seen flag is kept at "Yes" by a listener that
 * onResume adds and onPause removes.
 */
package com.velnolio.habitbreaker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.capybaralabs.swipetoreply.ISwipeControllerActions;
import com.capybaralabs.swipetoreply.SwipeController;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.StorageTask;
import com.google.firebase.storage.UploadTask;
import com.velnolio.habitbreaker.adapter.MessageAdapter;
import com.velnolio.habitbreaker.databinding.ActivityChatWithFriendsBinding;
import com.velnolio.habitbreaker.model.KeyboardUtils;
import com.velnolio.habitbreaker.model.MessageInfo;
import com.theartofdev.edmodo.cropper.CropImage;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.EmojiPopup;
import com.vanniktech.emoji.facebook.FacebookEmojiProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each listener field below holds the exact instance that was registered, because Firebase removes
 * a listener only by that instance on the same path.
 */
public class ChatWithFriendsActivity extends AppCompatActivity {

    /**
     * Message is shared state: the send paths and the photo upload callback each overwrite it with
     * the text or tagged content they are about to store.
     */
    private String friend_uid, Message, friend_name;
    private String current_user_name, current_user_dp;
    private String current_user_id, last_key = " ", last_message = " ", last_sender = " ", last_time = " ";
    private DatabaseReference userRef, messRef, chatRef, blockRef;
    /**
     * These fields are kept so that onPause and onDestroy can detach the very objects that were
     * added. Reassigning one of them without removing the old listener first leaves the old
     * listener attached.
     */
    private ValueEventListener seenValueEventListener, friendValueEventListener, userValueEventListener, statusValueEventListener;
    private ValueEventListener messageValueEventListener, blockValueEventListener, friendBlockValueEventListener, onlineValueEventListener;
    private LinearLayoutManager linearLayoutManager;
    private FirebaseAuth firebaseAuth;
    private ArrayList<MessageInfo> mList;
    private MessageAdapter messageAdapter;
    /**
     * Request code for the gallery pick. The crop result comes back under the cropper library's
     * own request code instead.
     */
    private static final int PICK_FROM_GALLERY = 1;
    /**
     * contentURI is the picked image and resultUri the cropped one. A non-null resultUri tells the
     * send button that a photo upload is in progress, so a tap cancels the upload instead of
     * sending text.
     */
    private Uri contentURI, resultUri;
    private ActivityChatWithFriendsBinding chatWithFriendsBinding;
    private StorageReference storageReference;
    /**
     * The upload started by SaveToFirebase. The send button checks isComplete on it before
     * cancelling.
     */
    private StorageTask storageTask;
    /**
     * Index into mList of the message being replied to, set by the swipe handler. It stays -1
     * until the first swipe.
     */
    private int replyPosition = -1;
    private SwipeController controller;
    /**
     * Created on first use in setBlockHints and reused after that.
     */
    private ItemTouchHelper itemTouchHelper;
    /**
     * Created on the first notification, reused for later ones, and stopped in onDestroy.
     */
    private RequestQueue requestQueue;
    /**
     * Selects the reply branch in send_message_on_database. It is set by a swipe and cleared only
     * when the reply card's hide animation ends.
     */
    private boolean reply = false;
    /**
     * Mirrors whether the emoji popup is open, so the toggle icon can switch between keyboard and
     * emoji.
     */
    private boolean emojiPop = false;
    /**
     * isBlock means this user blocked the friend, and isBlockedByFriend the reverse. Either one
     * alone hides the input area.
     */
    private boolean isBlock = false, isBlockedByFriend = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Step one of the photo flow: a gallery pick is passed straight on to the crop activity,
        // whose result returns to this method under a different request code.
        if (requestCode == PICK_FROM_GALLERY && resultCode == RESULT_OK) {
            if (data.getData() != null) {
                contentURI = data.getData();
                CropImage.activity(contentURI).start(this);
            }
        }
        // Checked separately from the gallery branch because the crop result arrives in its own
        // callback.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // Shows the cropped preview with a progress bar and a cancel icon, and hides the send
            // icon until SaveToFirebase either finishes or fails and restores it.
            if (resultCode == RESULT_OK) {
                resultUri = result.getUri();
                Glide.with(getApplicationContext())
                        .load(resultUri)
                        .centerInside()
                        .into(chatWithFriendsBinding.sendImage);
                Toast.makeText(getApplicationContext(), "Sending", Toast.LENGTH_SHORT).show();
                chatWithFriendsBinding.imageProgress.setVisibility(View.VISIBLE);
                chatWithFriendsBinding.sendImage.setVisibility(View.VISIBLE);
                chatWithFriendsBinding.cancelSendImage.setVisibility(View.VISIBLE);
                chatWithFriendsBinding.sendMessage.setVisibility(View.GONE);
                // SaveToFirebase reads the resultUri assigned just above, so the assignment has to
                // come first.
                SaveToFirebase();
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                result.getError();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // The emoji provider is installed before the layout is inflated, so the emoji popup built
        // later has its emoji set available.
        EmojiManager.install(new FacebookEmojiProvider());

        chatWithFriendsBinding = ActivityChatWithFriendsBinding.inflate(getLayoutInflater());
        setContentView(chatWithFriendsBinding.getRoot());

        friend_uid = getIntent().getStringExtra("friend_uid");
        firebaseAuth = FirebaseAuth.getInstance();
        // With no signed-in user, current_user_id stays null. The database paths built below use
        // it directly.
        if (firebaseAuth.getCurrentUser() != null) {
            current_user_id = firebaseAuth.getCurrentUser().getUid();
        }

        chatRef = FirebaseDatabase.getInstance().getReference("ChatList");
        blockRef = FirebaseDatabase.getInstance().getReference("Block");
        // Points at this user's own copy of the conversation. Every message is written twice, once
        // under each user's node, so each side reads only its own copy.
        messRef = FirebaseDatabase.getInstance().getReference("ChatList").child(current_user_id).child(friend_uid).child("Message");
        userRef = FirebaseDatabase.getInstance().getReference("UsersData");
        storageReference = FirebaseStorage.getInstance().getReference().child("MessageImage");

        // Subscribes to the same topic that prepareNotification posts to.
        FirebaseMessaging.getInstance().subscribeToTopic("MESSAGE");

        // Keeps the header in sync with the friend's profile. An isHide value of "No" shows the
        // real name and photo, and anything else shows "Anonymous" with the default face. A chat
        // with oneself always shows the real profile. friend_name is reused as the "name" field of
        // this user's chat-list summary.
        userRef.child(friend_uid).addValueEventListener(friendValueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    String friend_image = snapshot.child("userPhoto").getValue().toString();
                    String isHide = snapshot.child("isHide").getValue().toString();
                    friend_name = snapshot.child("userName").getValue().toString();

                    if (isHide.equals("No") || friend_uid.equals(current_user_id)) {
                        chatWithFriendsBinding.friendName.setText(friend_name);
                        // A single space is the stored marker for "no photo", so the placeholder
                        // face stays in that case.
                        if (!friend_image.equals(" ")) {
                            Glide.with(getApplicationContext())
                                    .load(friend_image)
                                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                                    .centerInside()
                                    .placeholder(R.drawable.face)
                                    .into(chatWithFriendsBinding.friendImage);
                        }
                    } else {
                        friend_name = "Anonymous";
                        chatWithFriendsBinding.friendName.setText("Anonymous");
                        chatWithFriendsBinding.friendImage.setImageResource(R.drawable.face);
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        // Loads this user's own name and photo for the receiver-side summary and for notification
        // payloads. When hidden, both are masked as "Anonymous" and " ". If the photo is " " and
        // the user is not hidden, current_user_dp keeps its previous value, which starts as null.
        userRef.child(current_user_id).addValueEventListener(userValueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    String user_name = snapshot.child("userName").getValue().toString();
                    String user_dp = snapshot.child("userPhoto").getValue().toString();
                    String isHide = snapshot.child("isHide").getValue().toString();

                    if (isHide.equals("No") || friend_uid.equals(current_user_id)) {
                        current_user_name = user_name;
                        if (!user_dp.equals(" ")) {
                            current_user_dp = user_dp;
                        }
                    } else {
                        current_user_name = "Anonymous";
                        current_user_dp = " ";
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });


        // The photo, the name and the info icon all open the same profile screen for the friend.
        chatWithFriendsBinding.friendImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent open_profile = new Intent(ChatWithFriendsActivity.this, ViewProfile.class);
                open_profile.putExtra("user_uid", friend_uid);
                startActivity(open_profile);
            }
        });

        chatWithFriendsBinding.friendName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent open_profile = new Intent(ChatWithFriendsActivity.this, ViewProfile.class);
                open_profile.putExtra("user_uid", friend_uid);
                startActivity(open_profile);
            }
        });

        chatWithFriendsBinding.infoChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent open_profile = new Intent(ChatWithFriendsActivity.this, ViewProfile.class);
                open_profile.putExtra("user_uid", friend_uid);
                startActivity(open_profile);
            }
        });

        // Opens any app that can return an image. The result goes to onActivityResult under
        // PICK_FROM_GALLERY.
        chatWithFriendsBinding.camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, PICK_FROM_GALLERY);
            }
        });


        // Watches the friend's own summary of this chat (ChatList/friend/me). Its "seen" is set to
        // "Yes" by the friend's onResume, and its "status" is where the friend's text watcher
        // writes "Typing...". A blank status, or no summary at all, falls back to the online or
        // last-seen display.
        chatRef.child(friend_uid).child(current_user_id).addValueEventListener(statusValueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    String friends_status = snapshot.child("status").getValue().toString();
                    String seen_status = snapshot.child("seen").getValue().toString();

                    if (seen_status.equals("Yes")) {
                        chatWithFriendsBinding.seenStatus.setVisibility(View.VISIBLE);
                    } else {
                        chatWithFriendsBinding.seenStatus.setVisibility(View.GONE);
                    }

                    if (!friends_status.equals(" ")) {
                        chatWithFriendsBinding.currentStatus.setText(friends_status);
                    } else {
                        // setOnlineStatus swaps out any earlier online listener, so falling back
                        // on every change does not pile up listeners.
                        setOnlineStatus();
                    }
                } else {
                    setOnlineStatus();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        chatWithFriendsBinding.typeMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is trimmed, so whitespace-only input counts as empty and keeps the love
                // icon and the camera visible.
                String typing_message = chatWithFriendsBinding.typeMessage.getText().toString().trim();
                if (typing_message.length() > 0) {
                    chatWithFriendsBinding.camera.setVisibility(View.INVISIBLE);
                    chatWithFriendsBinding.sendMessage.setImageResource(R.drawable.send);

                    // The summary is read once before writing so that "Typing..." is stored only
                    // when a summary already exists. Writing straight to the status child would
                    // create a summary node holding only that field.
                    chatRef.child(current_user_id).child(friend_uid).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            if (snapshot.exists()) {
                                chatRef.child(current_user_id).child(friend_uid).child("status").setValue("Typing...");
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {

                        }
                    });

                } else {
                    chatWithFriendsBinding.camera.setVisibility(View.VISIBLE);
                    chatRef.child(current_user_id).child(friend_uid).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            if (snapshot.exists()) {
                                // A single space is the "no status" value that the friend's status
                                // listener treats as blank.
                                chatRef.child(current_user_id).child(friend_uid).child("status").setValue(" ");
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {

                        }
                    });
                    // With an empty field the send button shows the love icon, and a tap then
                    // sends the sticker through the last branch of send_message_on_database.
                    chatWithFriendsBinding.sendMessage.setImageResource(R.drawable.love);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // The onResume seen listener is replaced with a fresh one just before leaving. onPause
        // then removes the new instance, because the field now refers to it.
        chatWithFriendsBinding.back.setOnClickListener(v -> {
            chatRef.child(current_user_id).child(friend_uid).removeEventListener(seenValueEventListener);


            chatRef.child(current_user_id).child(friend_uid).addValueEventListener(seenValueEventListener = new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    if (snapshot.exists()) {
                        chatRef.child(current_user_id).child(friend_uid).child("seen").setValue("Yes");
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {

                }
            });
            onBackPressed();
        });


        chatWithFriendsBinding.recycle.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        // Stacking from the end makes the list open at the newest message at the bottom.
        linearLayoutManager.setStackFromEnd(true);
        linearLayoutManager.isSmoothScrollbarEnabled();
        chatWithFriendsBinding.recycle.setNestedScrollingEnabled(false);
        chatWithFriendsBinding.recycle.setLayoutManager(linearLayoutManager);
        mList = new ArrayList<>();
        // The adapter reads mList by reference, so the message listener refills this same list
        // rather than creating a new one.
        messageAdapter = new MessageAdapter(this, mList, chatWithFriendsBinding.recycle);


        chatWithFriendsBinding.recycle.setAdapter(messageAdapter);

        // A swipe records the position, switches on reply mode and fills the preview. A message of
        // the form "#image_habito <url>" splits into exactly 2 parts and shows "Replying a photo".
        // "#love_habito" alone shows "Replying a sticker". An 80-character text shows its first 50
        // characters followed by "...".
        controller = new SwipeController(this, new ISwipeControllerActions() {
            @Override
            public void onSwipePerformed(int position) {
                replyPosition = position;
                reply = true;
                MessageInfo data = mList.get(position);
                String[] data_message = data.getMessage().split(" ");
                if (data_message.length == 2 && data_message[0].equals("#image_habito")) {
                    chatWithFriendsBinding.replyMessage.setText("Replying a photo");
                } else if (data_message.length == 1 && data_message[0].equals("#love_habito")) {
                    chatWithFriendsBinding.replyMessage.setText("Replying a sticker");
                } else if (data.getMessage().length() > 50) {
                    chatWithFriendsBinding.replyMessage.setText(data.getMessage().substring(0, 50) + "...");
                } else {
                    chatWithFriendsBinding.replyMessage.setText(data.getMessage());
                }
                // The swipe helper is not detached while blocked, so the preview card is hidden
                // here instead.
                if (isBlock || isBlockedByFriend) {
                    chatWithFriendsBinding.cardReply.setVisibility(View.GONE);
                } else {
                    chatWithFriendsBinding.cardReply.setVisibility(View.VISIBLE);
                }
            }
        });


        chatWithFriendsBinding.cancelReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setGoneReply();
            }
        });

        // Tapping the preview scrolls to the original message and marks it with highlight "Yes"
        // for the adapter to render.
        chatWithFriendsBinding.cardReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatWithFriendsBinding.recycle.smoothScrollToPosition(replyPosition);
                mList.get(replyPosition).setHighlight("Yes");
                messageAdapter.notifyItemChanged(replyPosition);
            }
        });

        // Rebuilds the whole list from the snapshot on every change rather than applying
        // differences. Each item gets its database key so a reply can store the key of the message
        // it answers.
        messRef.addValueEventListener(messageValueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                mList.clear();
                messageAdapter.notifyDataSetChanged();
                if (snapshot.exists()) {
                    chatWithFriendsBinding.noMessage.setVisibility(View.GONE);
                    for (DataSnapshot message_data : snapshot.getChildren()) {
                        MessageInfo data = message_data.getValue(MessageInfo.class);
                        data.setKey(message_data.getKey());
                        mList.add(data);
                    }

                    messageAdapter.notifyDataSetChanged();
                    // Scrolls toward the end after each rebuild, so new messages come into view.
                    chatWithFriendsBinding.recycle.smoothScrollToPosition(messageAdapter.getItemCount());
                    // Covers the case where the loop added nothing.
                    if (mList.isEmpty()) {
                        chatWithFriendsBinding.noMessage.setVisibility(View.VISIBLE);
                    } else {
                        chatWithFriendsBinding.noMessage.setVisibility(View.GONE);
                    }
                } else {
                    chatWithFriendsBinding.noMessage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
        // While resultUri is set, a tap cancels an upload that has not completed and restores the
        // normal send controls. Otherwise it sends text, a reply or a sticker.
        chatWithFriendsBinding.cardSend.setOnClickListener(v -> {
            if (current_user_id != null) {
                if (resultUri != null) {
                    if (!(storageTask.isComplete())) {
                        storageTask.cancel();
                        chatWithFriendsBinding.imageProgress.setVisibility(View.GONE);
                        chatWithFriendsBinding.sendImage.setVisibility(View.GONE);
                        chatWithFriendsBinding.cancelSendImage.setVisibility(View.GONE);
                        chatWithFriendsBinding.sendMessage.setVisibility(View.VISIBLE);
                        resultUri = null;
                    }
                } else {
                    send_message_on_database();
                }
            } else {
                Toast.makeText(this, "Something wrong!", Toast.LENGTH_SHORT).show();
            }
        });

        // The popup is anchored to the root view and types into the message field. emojiPop is
        // flipped on every toggle to keep the icon in step.
        EmojiPopup emojiPopup = EmojiPopup.Builder.fromRootView(chatWithFriendsBinding.getRoot()).build(chatWithFriendsBinding.typeMessage);
        chatWithFriendsBinding.emoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emojiPopup.toggle();
                emojiPop = !emojiPop;
                if (emojiPop) {
                    chatWithFriendsBinding.emojiPop.setImageResource(R.drawable.keyboard_icon);
                } else {
                    chatWithFriendsBinding.emojiPop.setImageResource(R.drawable.ic_emoji_);
                }
            }
        });

        // Tapping the text field brings the keyboard back, so the popup is closed and the icon
        // reset.
        chatWithFriendsBinding.typeMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emojiPopup.dismiss();
                chatWithFriendsBinding.emojiPop.setImageResource(R.drawable.ic_emoji_);
                emojiPop = false;
            }
        });


        // Two listeners cover the two block directions, each under the blocker's node in "Block".
        // Both end in setBlockHints, so the UI follows the latest combination of the two flags.
        blockRef.child(current_user_id).child(friend_uid).addValueEventListener(blockValueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    isBlock = true;
                } else {
                    isBlock = false;
                }
                setBlockHints();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        blockRef.child(friend_uid).child(current_user_id).addValueEventListener(friendBlockValueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    isBlockedByFriend = true;
                } else {
                    isBlockedByFriend = false;
                }
                setBlockHints();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /**
     * Either flag hides the send button, the text input and the reply card and shows the block
     * hint. Clearing both restores the input and attaches the swipe-to-reply helper. Calling
     * attachToRecyclerView again with the same RecyclerView does nothing, so repeated calls are
     * harmless.
     */
    private void setBlockHints() {
        if (isBlock || isBlockedByFriend) {
            chatWithFriendsBinding.cardSend.setVisibility(View.GONE);
            chatWithFriendsBinding.typeLayout.setVisibility(View.GONE);
            chatWithFriendsBinding.cardReply.setVisibility(View.GONE);
            chatWithFriendsBinding.blockHints.setVisibility(View.VISIBLE);
        } else {
            chatWithFriendsBinding.cardSend.setVisibility(View.VISIBLE);
            chatWithFriendsBinding.typeLayout.setVisibility(View.VISIBLE);
            chatWithFriendsBinding.blockHints.setVisibility(View.GONE);
            if (itemTouchHelper == null) {
                itemTouchHelper = new ItemTouchHelper(controller);
            }
            itemTouchHelper.attachToRecyclerView(chatWithFriendsBinding.recycle);
        }
    }

    private void setGoneReply() {
        // Slides the card down by its own height over 200 ms. fillAfter is false, so the view
        // jumps back once the animation ends. That is why the end callback hides it.
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, chatWithFriendsBinding.cardReply.getHeight());
        animate.setDuration(200);
        animate.setFillAfter(false);
        chatWithFriendsBinding.cardReply.startAnimation(animate);
        animate.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {

            }

            public void onAnimationRepeat(Animation animation) {
            }

            // animation ends
            public void onAnimationEnd(Animation animation) {
                // reply is cleared only here, once the animation ends, so a send started during
                // the 200 ms still takes the reply branch.
                chatWithFriendsBinding.replyMessage.setText("");
                chatWithFriendsBinding.cardReply.setVisibility(View.GONE);
                reply = false;
            }
        });
    }


    /**
     * Replaces any previous online listener before adding a new one, so at most one is attached at
     * a time. "Online" shows "Active Now". Any other value shows "last seen" followed by
     * getTimeAgo of "activeTime", which must be a numeric string for Long.parseLong.
     */
    private void setOnlineStatus() {
        if (onlineValueEventListener != null) {
            userRef.child(friend_uid).removeEventListener(onlineValueEventListener);
        }
        userRef.child(friend_uid).addValueEventListener(onlineValueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    String user_online_status = snapshot.child("onlineStatus").getValue().toString();
                    String active_time = snapshot.child("activeTime").getValue().toString();
                    if (user_online_status.equals("Online")) {
                        chatWithFriendsBinding.currentStatus.setText("Active Now");
                    } else {
                        chatWithFriendsBinding.currentStatus.setText("last seen " + getTimeAgo(active_time));
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /**
     * Picks one of three branches. Non-empty text that is not the sticker tag and is not a reply
     * is sent as plain text. Non-empty text in reply mode is sent as a reply. Everything else
     * sends a love sticker. Trace: with reply on and an empty field, the reply test fails and a
     * sticker goes out. Typing "#love_habito" with reply off also sends a sticker.
     */
    private void send_message_on_database() {
        long date = Calendar.getInstance().getTimeInMillis();
        if (!TextUtils.isEmpty(Message = chatWithFriendsBinding.typeMessage.getText().toString().trim()) && !Message.trim().equals("") && !Message.equals("#love_habito") && !reply) {
            HashMap<String, Object> message_info = new HashMap<>();
            message_info.put("sender", current_user_id);
            message_info.put("receiver", friend_uid);
            message_info.put("message", Message);
            message_info.put("time", date + "");

            HashMap<String, Object> chatListSender = new HashMap<>();
            chatListSender.put("name", friend_name);
            // Runs of tabs and line breaks collapse into a single space for the one-line preview,
            // so "hi\n\nthere" is stored as "hi there".
            chatListSender.put("lastMessage", Message.replaceAll("[\\t\\n\\r]+", " "));
            chatListSender.put("lastSender", current_user_id);
            chatListSender.put("time", date + "");
            // The sender's copy is marked seen and the receiver's is not, until the receiver's
            // onResume listener sets it to "Yes".
            chatListSender.put("seen", "Yes");
            chatListSender.put("status", " ");

            HashMap<String, Object> chatListReceiver = new HashMap<>();
            chatListReceiver.put("name", current_user_name);
            chatListReceiver.put("lastMessage", Message.replaceAll("[\\t\\n\\r]+", " "));
            chatListReceiver.put("lastSender", current_user_id);
            chatListReceiver.put("time", date + "");
            chatListReceiver.put("seen", "No");
            chatListReceiver.put("status", " ");

            // updateChildren merges fields, so the "Message" child under each summary is left
            // untouched.
            chatRef.child(current_user_id).child(friend_uid).updateChildren(chatListSender);
            chatRef.child(friend_uid).child(current_user_id).updateChildren(chatListReceiver);

            // The push key is used only as a unique id. Storing both copies under the same key
            // lets a reply's stored key match the original on either side.
            String message_key = chatRef.push().getKey();
            chatRef.child(current_user_id).child(friend_uid).child("Message").child(message_key).updateChildren(message_info);
            chatRef.child(friend_uid).child(current_user_id).child("Message").child(message_key).updateChildren(message_info);

            // Clearing the field fires onTextChanged, which resets this user's status to a blank
            // space.
            chatWithFriendsBinding.typeMessage.setText("");
            prepareNotification("" + friend_uid, "" + current_user_name, "1 new message", "MessageNotification", "MESSAGE");
        } else if (reply && !TextUtils.isEmpty(Message)) {
            // replyPosition is used as an index into the current mList. The list is rebuilt on
            // every database change, so the entry is whatever sits at that index now.
            MessageInfo data = mList.get(replyPosition);
            Message = chatWithFriendsBinding.typeMessage.getText().toString().trim();
            HashMap<String, Object> message_info = new HashMap<>();
            message_info.put("sender", current_user_id);
            message_info.put("receiver", friend_uid);
            message_info.put("message", Message);
            message_info.put("time", date + "");
            // Only the original message's key is stored. The adapter resolves it for display.
            message_info.put("reply", data.getKey());

            HashMap<String, Object> chatListSender = new HashMap<>();
            chatListSender.put("name", friend_name);
            chatListSender.put("lastMessage", chatWithFriendsBinding.typeMessage.getText().toString().trim());
            chatListSender.put("lastSender", current_user_id);
            chatListSender.put("time", date + "");
            chatListSender.put("seen", "Yes");
            chatListSender.put("status", " ");

            HashMap<String, Object> chatListReceiver = new HashMap<>();
            chatListReceiver.put("name", current_user_name);
            chatListReceiver.put("lastMessage", chatWithFriendsBinding.typeMessage.getText().toString().trim());
            chatListReceiver.put("lastSender", current_user_id);
            chatListReceiver.put("time", date + "");
            chatListReceiver.put("seen", "No");
            chatListReceiver.put("status", " ");

            chatRef.child(current_user_id).child(friend_uid).updateChildren(chatListSender);
            chatRef.child(friend_uid).child(current_user_id).updateChildren(chatListReceiver);

            String message_key = chatRef.push().getKey();
            chatRef.child(current_user_id).child(friend_uid).child("Message").child(message_key).updateChildren(message_info);
            chatRef.child(friend_uid).child(current_user_id).child("Message").child(message_key).updateChildren(message_info);

            chatWithFriendsBinding.typeMessage.setText("");
            // The reply is posted on the same topic as other messages, with only the description
            // changed.
            prepareNotification("" + friend_uid, "" + current_user_name, "reply to your message", "MessageNotification", "MESSAGE");
            chatWithFriendsBinding.recycle.smoothScrollToPosition(messageAdapter.getItemCount());

            setGoneReply();
        } else {
            // The sticker is stored as the bare tag "#love_habito". The summaries show the text
            // "sent love" instead.
            date = Calendar.getInstance().getTimeInMillis();
            Message = "#love_habito";
            HashMap<String, Object> message_info = new HashMap<>();
            message_info.put("sender", current_user_id);
            message_info.put("receiver", friend_uid);
            message_info.put("message", Message);
            message_info.put("time", date + "");

            HashMap<String, Object> chatListSender = new HashMap<>();
            chatListSender.put("name", friend_name);
            chatListSender.put("lastMessage", "sent love");
            chatListSender.put("lastSender", current_user_id);
            chatListSender.put("time", date + "");
            chatListSender.put("seen", "Yes");
            chatListSender.put("status", " ");

            HashMap<String, Object> chatListReceiver = new HashMap<>();
            chatListReceiver.put("name", current_user_name);
            chatListReceiver.put("lastMessage", "sent love");
            chatListReceiver.put("lastSender", current_user_id);
            chatListReceiver.put("time", date + "");
            chatListReceiver.put("seen", "No");
            chatListReceiver.put("status", " ");

            chatRef.child(current_user_id).child(friend_uid).updateChildren(chatListSender);
            chatRef.child(friend_uid).child(current_user_id).updateChildren(chatListReceiver);

            String message_key = chatRef.push().getKey();
            chatRef.child(current_user_id).child(friend_uid).child("Message").child(message_key).updateChildren(message_info);
            chatRef.child(friend_uid).child(current_user_id).child("Message").child(message_key).updateChildren(message_info);

            chatWithFriendsBinding.typeMessage.setText("");
            prepareNotification("" + friend_uid, "" + current_user_name, "sent you love", "MessageNotification", "MESSAGE");
        }
        // The visible list actually changes when the message listener fires. This call and the
        // scroll only refresh what is already shown.
        messageAdapter.notifyDataSetChanged();
        chatWithFriendsBinding.recycle.smoothScrollToPosition(messageAdapter.getItemCount());

        // Shows the text cursor only while the soft keyboard is open.
        KeyboardUtils.addKeyboardToggleListener(ChatWithFriendsActivity.this, new KeyboardUtils.SoftKeyboardToggleListener() {
            @Override
            public void onToggleSoftKeyboard(boolean isVisible) {
                if (isVisible) {
                    chatWithFriendsBinding.typeMessage.setCursorVisible(true);
                } else {
                    chatWithFriendsBinding.typeMessage.setCursorVisible(false);
                }
            }
        });
    }

    /**
     * DAY_MILLIS works out to 86,400,000, which still fits in an int. Larger spans are computed in
     * long further down.
     */
    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;

    /**
     * Formats the current time to minute precision and parses it back, so "now" is cut to the
     * start of the minute: 10:15:42 becomes 10:15:00. A parse failure would give 0.
     */
    private static long currentDate() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("d MMMM yyyy, hh:mm aa");
        String date = dateFormat.format(calendar.getTime());
        return getDateInMillis(date);
    }

    public static String getTimeAgo(String date_in_mills) {
        long time = Long.parseLong(date_in_mills);
        // timestamps stored in seconds are converted to milliseconds
        if (time < 1000000000000L) {
            time *= SECOND_MILLIS;
        }

        long now = currentDate();
        // Because now is cut to the minute, a timestamp inside the current minute can be later
        // than now. Both that case and a non-positive time read as "just now".
        if (time > now || time <= 0) {
            return "just now";
        }

        // Example: a difference of 90 minutes gives "1h ago", 5 hours gives "5h ago", 30 hours
        // gives "yesterday", and 4 days gives "4d ago".
        final long diff = now - time;
        if (diff < MINUTE_MILLIS) {
            return "just now";
        } else if (diff < 2 * MINUTE_MILLIS) {
            return "1m ago";
        } else if (diff < 60 * MINUTE_MILLIS) {
            return diff / MINUTE_MILLIS + "m ago";
        } else if (diff < 2 * HOUR_MILLIS) {
            return "1h ago";
        } else if (diff < 24 * HOUR_MILLIS) {
            return diff / HOUR_MILLIS + "h ago";
        } else if (diff < 48 * HOUR_MILLIS) {
            return "yesterday";
        } else if (diff < 7 * DAY_MILLIS) {
            return diff / DAY_MILLIS + "d ago";
        } else if (diff <= (long) DAY_MILLIS * 7 * 52) {
            // Weeks are truncated: 10 days gives 1, so the result is "1 w ago". Both sides of the
            // ternary produce the same text.
            int weeks_count = (int) (diff / (DAY_MILLIS * 7));
            return weeks_count > 1 ? weeks_count + " w ago" : weeks_count + " w ago";
        } else {
            // Truncated in the same way: 400 days divided by 364 gives 1, so the result is "1 y
            // ago".
            int year_count = (int) (diff / ((long) DAY_MILLIS * 7 * 52));
            return year_count > 1 ? year_count + " y ago" : year_count + " y ago";
        }
    }

    /**
     * Parses a string in the "d MMMM yyyy, hh:mm aa" pattern using the default locale and time
     * zone. Any parse failure returns 0 instead of throwing.
     */
    public static long getDateInMillis(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("d MMMM yyyy, hh:mm aa");
        Date date = null;
        long timeInMilliseconds = 0;
        try {
            date = sdf.parse(dateString);
            timeInMilliseconds = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeInMilliseconds;
    }

    /**
     * d must be a millisecond count as a decimal string. format is an Android DateFormat pattern.
     */
    public static String convertDate(String d, String format) {
        return (DateFormat.format(format, Long.parseLong(d))).toString();
    }

    /**
     * Reads the cropped image as a bitmap and compresses it to JPEG at quality 12 to keep the
     * upload small. It uploads the bytes under "MessageImage", fetches the download URL, and only
     * then writes the message, so the message is stored only after both steps succeed.
     */
    public void SaveToFirebase() {
        if (resultUri != null) {
            // The timestamp is taken before the upload, so both the file name and the message time
            // reflect when sending started, not when the upload finished.
            long date = Calendar.getInstance().getTimeInMillis();
            StorageReference imageReference = storageReference.child("Habito" + current_user_id + date);
            // A single failure handler serves the bitmap read, the upload and the URL fetch. It
            // toasts the error, restores the send controls and clears resultUri so the send button
            // works normally again.
            OnFailureListener onFailureListener = new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    chatWithFriendsBinding.imageProgress.setVisibility(View.GONE);
                    chatWithFriendsBinding.sendImage.setVisibility(View.GONE);
                    chatWithFriendsBinding.cancelSendImage.setVisibility(View.GONE);
                    chatWithFriendsBinding.sendMessage.setVisibility(View.VISIBLE);
                    resultUri = null;
                }
            };
            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
            } catch (IOException e) {
                e.printStackTrace();
                // A read failure is handled like an upload failure, and the method returns before
                // compressing.
                onFailureListener.onFailure(e);
                return;
            }
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 12, stream);
            byte[] bytes = stream.toByteArray();
            // storageTask holds the upload task, whose listener methods return the same task, so
            // the send button can cancel it while it runs.
            storageTask = imageReference.putBytes(bytes)
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            Task<Uri> downloadUrl = taskSnapshot.getStorage().getDownloadUrl();
                            downloadUrl.addOnSuccessListener(new OnSuccessListener<Uri>() {
                                @Override
                                public void onSuccess(Uri url) {
                                    String image_content = url.toString();
                                    // The tag and the URL are separated by one space. The swipe
                                    // handler relies on this, expecting exactly two parts after
                                    // splitting on spaces.
                                    Message = "#image_habito " + image_content;

                                    HashMap<String, Object> message_info = new HashMap<>();
                                    message_info.put("sender", current_user_id);
                                    message_info.put("receiver", friend_uid);
                                    message_info.put("message", Message);
                                    message_info.put("time", date + "");

                                    HashMap<String, Object> chatListSender = new HashMap<>();
                                    chatListSender.put("name", friend_name);
                                    chatListSender.put("lastMessage", "sent photo");
                                    chatListSender.put("lastSender", current_user_id);
                                    chatListSender.put("time", date + "");
                                    chatListSender.put("seen", "Yes");
                                    chatListSender.put("status", " ");

                                    HashMap<String, Object> chatListReceiver = new HashMap<>();
                                    chatListReceiver.put("name", current_user_name);
                                    chatListReceiver.put("lastMessage", "sent photo");
                                    chatListReceiver.put("lastSender", current_user_id);
                                    chatListReceiver.put("time", date + "");
                                    chatListReceiver.put("seen", "No");
                                    chatListReceiver.put("status", " ");

                                    chatRef.child(current_user_id).child(friend_uid).updateChildren(chatListSender);
                                    chatRef.child(friend_uid).child(current_user_id).updateChildren(chatListReceiver);

                                    String message_key = chatRef.push().getKey();
                                    chatRef.child(current_user_id).child(friend_uid).child("Message").child(message_key).updateChildren(message_info);
                                    chatRef.child(friend_uid).child(current_user_id).child("Message").child(message_key).updateChildren(message_info);
                                    chatWithFriendsBinding.typeMessage.setText("");

                                    prepareNotification("" + friend_uid, "" + current_user_name, "sent a photo", "MessageNotification", "MESSAGE");

                                    Toast.makeText(getApplicationContext(), "Sent", Toast.LENGTH_SHORT).show();
                                    messageAdapter.notifyDataSetChanged();
                                    chatWithFriendsBinding.recycle.smoothScrollToPosition(messageAdapter.getItemCount());
                                    chatWithFriendsBinding.imageProgress.setVisibility(View.GONE);
                                    chatWithFriendsBinding.sendImage.setVisibility(View.GONE);
                                    chatWithFriendsBinding.cancelSendImage.setVisibility(View.GONE);
                                    chatWithFriendsBinding.sendMessage.setVisibility(View.VISIBLE);
                                    // Clearing resultUri ends the upload state, so the next tap on
                                    // the send button sends text again.
                                    resultUri = null;
                                }
                            }).addOnFailureListener(onFailureListener);
                        }
                    })
                    .addOnFailureListener(onFailureListener);
        } else {
            Toast.makeText(getApplicationContext(), "Select Image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a payload of the form {"to": "/topics/<topic>", "data": {...}} with the sender's id,
     * photo and the given title and description. If building the JSON fails, a toast is shown and
     * the partly built object is still sent.
     */
    public void prepareNotification(String pId, String pTitle, String pDescription, String notificationType, String topic) {
        String NOTIFICATION_TOPIC = "/topics/" + topic;
        JSONObject notificationJo = new JSONObject();
        JSONObject notificationDataJo = new JSONObject();
        try {
            notificationDataJo.put("notificationType", notificationType);
            notificationDataJo.put("sender", current_user_id);
            notificationDataJo.put("dp", current_user_dp);
            notificationDataJo.put("pId", pId);
            notificationDataJo.put("pTitle", pTitle);
            notificationDataJo.put("pDescription", pDescription);

            notificationJo.put("to", NOTIFICATION_TOPIC);
            notificationJo.put("data", notificationDataJo);
        } catch (JSONException e) {
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        sendPostNotification(notificationJo);
    }

    /**
     * Sends the payload as a JSON POST to the FCM send endpoint. A successful response is ignored,
     * and errors appear only as a toast.
     */
    private void sendPostNotification(JSONObject notificationJo) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest("https://fcm.googleapis.com/fcm/send", notificationJo, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ChatWithFriendsActivity.this, "" + error.toString(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("content-Type", "application/json");
                headers.put("Authorization", "key = YOUR_FCM_SERVER_KEY");

                return headers;
            }
        };
        // One queue is created on demand and reused for every notification from this screen.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ChatWithFriendsActivity.this);
        }
        requestQueue.add(jsonObjectRequest);


    }

    /**
     * While the chat is on screen, every change to this user's summary sets seen back to "Yes". A
     * new message from the friend first writes "No" there and is then flipped back at once.
     */
    @Override
    public void onResume() {
        super.onResume();

        chatRef.child(current_user_id).child(friend_uid).addValueEventListener(seenValueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    chatRef.child(current_user_id).child(friend_uid).child("seen").setValue("Yes");
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /**
     * Removing the seen listener here means messages that arrive while the screen is paused stay
     * marked as unseen.
     */
    @Override
    public void onPause() {
        super.onPause();

        chatRef.child(current_user_id).child(friend_uid).removeEventListener(seenValueEventListener);

    }

    /**
     * Each listener is removed on the same path it was added to, because a listener is removed
     * only from the reference it was registered on. The online listener exists only if
     * setOnlineStatus ran, hence the null check.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        userRef.child(friend_uid).removeEventListener(friendValueEventListener);
        userRef.child(current_user_id).removeEventListener(userValueEventListener);
        chatRef.child(friend_uid).child(current_user_id).removeEventListener(statusValueEventListener);
        messRef.removeEventListener(messageValueEventListener);
        blockRef.child(current_user_id).child(friend_uid).removeEventListener(blockValueEventListener);
        blockRef.child(friend_uid).child(current_user_id).removeEventListener(friendBlockValueEventListener);
        if (onlineValueEventListener != null) {
            userRef.child(friend_uid).removeEventListener(onlineValueEventListener);
        }
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }
}
