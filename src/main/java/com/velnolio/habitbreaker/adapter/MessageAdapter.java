/*
 * Renders one conversation, using the right-hand layout for the signed-in user's messages and the
 * left-hand one for the friend's. Each bind decodes the text into plain text, a love sticker or a
 * photo, and formats the time. For the friend's messages it also loads the sender's photo. A reply
 * shows its target in a box that scrolls the list to that message. A long press offers copy and
 * delete, and delete removes the message under the signed-in user's ChatList node.
 */
package com.velnolio.habitbreaker.adapter;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.velnolio.habitbreaker.ChatWithFriendsActivity;
import com.velnolio.habitbreaker.R;
import com.velnolio.habitbreaker.model.MessageInfo;
import com.vanniktech.emoji.EmojiTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Messages of one chat: the signed-in user's on the right (item_1), the friend's on the left
 * (item_2). "#love_habito" is a love sticker and "#image_habito <url>" a photo.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.NewsViewHolder> {
    private static final int MSG_TYPE_LEFT = 0;
    private static final int MSG_TYPE_RIGHT = 1;
    /**
     * Read once in the constructor. With nobody signed in it stays " ", so every message is
     * treated as the friend's.
     */
    private String current_user_id = " ";
    private Context mContext;
    private ArrayList<MessageInfo> mList;
    /**
     * Held only to scroll to a replied-to message.
     */
    private RecyclerView recyclerView;

    public MessageAdapter(Context context, ArrayList<MessageInfo> list, RecyclerView recyclerView) {
        this.mContext = context;
        this.mList = list;
        this.recyclerView = recyclerView;
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            current_user_id = FirebaseAuth.getInstance().getCurrentUser().getUid();
        }
    }

    @NonNull
    @Override
    public NewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType: RIGHT uses item_1 and anything else uses item_2.
        if (viewType == MSG_TYPE_RIGHT) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.recycle_chat_message_item_1, parent, false);
            return new NewsViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.recycle_chat_message_item_2, parent, false);
            return new NewsViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull NewsViewHolder holder, int position) {
        MessageInfo info = mList.get(position);
        // The other party of the message: the receiver if the signed-in user sent it, otherwise
        // the sender.
        String friend_uid = info.getSender().equals(current_user_id) ? info.getReceiver() : info.getSender();

        showMessage(info.getMessage(), holder.message, holder.love, holder.sendImage);
        holder.deliveryTime.setText(ChatWithFriendsActivity.convertDate(info.getTime(), "hh:mm aa"));

        /////////////default values
        Glide.with(mContext).clear(holder.profileImage);
        // The face is put back first so a reused holder does not keep another sender's photo while
        // the lookup below runs.
        holder.profileImage.setImageResource(R.drawable.face);
        // Only the friend's messages look up a photo; the signed-in user's messages keep the face.
        if (!info.getSender().equals(current_user_id)) {
            holder.userRef.child(info.getSender()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    if (snapshot.exists()) {
                        String uri = snapshot.child("userPhoto").getValue().toString();
                        // A photo shows only when the sender is not hidden and has one, meaning a
                        // userPhoto other than " "; otherwise the face stays.
                        if (snapshot.child("isHide").getValue().toString().equals("No") && !uri.equals(" ")) {
                            Glide.with(mContext.getApplicationContext())
                                    .load(uri)
                                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                                    .centerInside()
                                    .placeholder(R.drawable.face)
                                    .into(holder.profileImage);
                        } else {
                            holder.profileImage.setImageResource(R.drawable.face);
                        }
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {

                }
            });
        }

        // The replied-to message is looked up in this chat's list by its key.
        int replyPosition = -1;
        // A null reply means a plain message. The scan is linear on every bind and takes the first
        // message whose key matches. A reply whose target is absent from this list, for instance a
        // deleted message, leaves the box hidden.
        if (info.getReply() != null) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getKey().equals(info.getReply())) {
                    replyPosition = i;
                    break;
                }
            }
        }
        if (replyPosition != -1) {
            showMessage(mList.get(replyPosition).getMessage(), holder.messageR, holder.loveR, holder.sendImageR);
            holder.linearLayoutR.setVisibility(View.VISIBLE);
            // A copy is needed because the lambda can capture only an effectively final variable.
            // The index is fixed at bind time, so it points to the position the message had then.
            int finalReplyPosition = replyPosition;
            holder.linearLayoutR.setOnClickListener(v -> recyclerView.smoothScrollToPosition(finalReplyPosition));
        } else {
            holder.linearLayoutR.setVisibility(View.GONE);
        }

        // Highlighted for a second, then cleared so the next bind shows it plainly.
        if ("Yes".equals(info.getHighlight())) {
            info.setHighlight("No");
            holder.itemView.setBackgroundColor(Color.LTGRAY);
            // Handler() binds to the calling thread's looper, which during binding is the main
            // thread, so the reset runs on the UI thread one second later.
            new Handler().postDelayed(() -> holder.itemView.setBackgroundColor(Color.TRANSPARENT), 1000);
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }

        holder.itemView.setOnLongClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            // Inflated with no parent because the dialog supplies its own container.
            View view = LayoutInflater.from(mContext).inflate(R.layout.message_dialog, null);
            builder.setView(view);
            final AlertDialog alertDialog = builder.create();
            alertDialog.show();
            // A transparent window background lets the dialog layout's own background define how
            // it looks.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            MaterialButton btn_copy = view.findViewById(R.id.btn_copy);
            MaterialButton btn_delete = view.findViewById(R.id.btn_delete);

            btn_copy.setOnClickListener(v1 -> {
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // The raw stored text is copied, so copying a photo message gives its
                // "#image_habito" marker and URL.
                clipboard.setPrimaryClip(ClipData.newPlainText("message", info.getMessage()));
                Toast.makeText(mContext, "Copied", Toast.LENGTH_SHORT).show();
                alertDialog.dismiss();
            });
            // Only the signed-in user's copy of the chat loses the message.
            btn_delete.setOnClickListener(v1 -> {
                // Path: ChatList/<signed-in uid>/<friend uid>/Message/<message key>.
                holder.chatRef.child(current_user_id).child(friend_uid).child("Message").child(info.getKey()).removeValue();
                alertDialog.dismiss();
            });
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
    }

    /**
     * Shows a message as love, a photo or text, hiding the other two views.
     */
    private void showMessage(String message, TextView text, ImageView love, ImageView image) {
        // For example, "#image_habito abc" splits into two parts and loads "abc" as a photo. A
        // photo URL containing a space splits into more parts and shows as text. Only the exact
        // string "#love_habito" is a sticker.
        String[] data_message = message.split(" ");
        // All three views are hidden first because holders are reused; then exactly one is shown.
        text.setVisibility(View.GONE);
        love.setVisibility(View.GONE);
        image.setVisibility(View.GONE);
        if (data_message.length == 2 && data_message[0].equals("#image_habito")) {
            image.setVisibility(View.VISIBLE);
            Glide.with(mContext.getApplicationContext())
                    .load(data_message[1])
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .centerInside()
                    .into(image);
        } else if (message.equals("#love_habito")) {
            love.setVisibility(View.VISIBLE);
        } else {
            text.setVisibility(View.VISIBLE);
            text.setText(message);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Decides both the layout and which side the message sits on.
        if (mList.get(position).getSender().equals(current_user_id)) {
            return MSG_TYPE_RIGHT;
        } else {
            return MSG_TYPE_LEFT;
        }
    }

    public class NewsViewHolder extends RecyclerView.ViewHolder {
        public DatabaseReference userRef;
        public DatabaseReference chatRef;
        public CircleImageView profileImage;
        public TextView deliveryTime;
        public EmojiTextView message, messageR;
        public ImageView love, loveR, sendImage, sendImageR;
        public LinearLayout linearLayoutR;

        public NewsViewHolder(@NonNull View itemView) {
            super(itemView);
            profileImage = itemView.findViewById(R.id.chat_profile_image);
            deliveryTime = itemView.findViewById(R.id.delivery_time);
            message = itemView.findViewById(R.id.message);
            messageR = itemView.findViewById(R.id.messageR);
            love = itemView.findViewById(R.id.love);
            loveR = itemView.findViewById(R.id.loveR);
            sendImage = itemView.findViewById(R.id.sendImage);
            sendImageR = itemView.findViewById(R.id.sendImageR);
            linearLayoutR = itemView.findViewById(R.id.linearLayoutR);
            // Every holder keeps references to UsersData for photos and to ChatList for deletes.
            userRef = FirebaseDatabase.getInstance().getReference().child("UsersData");
            chatRef = FirebaseDatabase.getInstance().getReference().child("ChatList");
        }
    }
}
