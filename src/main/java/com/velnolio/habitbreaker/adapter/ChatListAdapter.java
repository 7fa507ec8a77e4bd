/*
 * Binds ChatListInfo rows into the chat list. Name, last message and its age come straight from
 * the item, while photo, anonymity and the online dot come from a one-time read of UsersData/<key>
 * per bind. Each bind resets the image and dot before that read so recycled rows never show a
 * previous friend's values, and the read's callback then fills them in. Each holder constructor
 * copies the signed-in user's id into the adapter, which lets the user's own entry bypass the
 * hidden flag.
 */
package com.velnolio.habitbreaker.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.velnolio.habitbreaker.ChatWithFriendsActivity;
import com.velnolio.habitbreaker.R;
import com.velnolio.habitbreaker.model.ChatListInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Rows of the signed-in user's chat list. The friend's photo and online dot come from
 * UsersData/<key>, and a tap opens the chat with that friend.
 */
public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.NewsViewHolder> {
    private String current_user_id = " ";
    private Context cContext;
    private ArrayList<ChatListInfo> cList;

    public ChatListAdapter(Context context, ArrayList<ChatListInfo> list) {
        this.cContext = context;
        this.cList = list;
    }

    @NonNull
    @Override
    public NewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(cContext).inflate(R.layout.chat_list_item, parent, false);
        return new NewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsViewHolder holder, int position) {
        ChatListInfo currentItem = cList.get(position);
        final String key = currentItem.getKey();
        // The name is set from the item on every bind, which undoes an "Anonymous" left on this
        // holder by an earlier bind.
        holder.name.setText(currentItem.getName());
        holder.message.setText(currentItem.getLastMessage());
        holder.activeTime.setText(PeopleAdapter.getTimeAgo(currentItem.getTime()));
        /////////////default values
        Glide.with(cContext).clear(holder.profileImage);
        // Defaults go in before the asynchronous read, since its answer may arrive well after the
        // row is visible.
        holder.profileImage.setImageResource(R.drawable.face);
        holder.isOnline.setVisibility(View.GONE);
        // Read once a bind; the list binds again on each chat change and on swipe refresh.
        holder.userRef.child(key).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // When UsersData has no node for the key, the defaults set above stay.
                if (snapshot.exists()) {
                    // userPhoto, isHide and onlineStatus are read with toString(), so the node is
                    // expected to carry all three fields.
                    String uri = snapshot.child("userPhoto").getValue().toString();
                    // A hidden friend keeps the face and shows "Anonymous", and a userPhoto of " "
                    // means no photo. The user's own key is never anonymised.
                    if (snapshot.child("isHide").getValue().toString().equals("No") || key.equals(current_user_id)) {
                        if (!uri.equals(" ")) {
                            Glide.with(cContext.getApplicationContext())
                                    .load(uri)
                                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                                    .centerInside()
                                    .placeholder(R.drawable.face)
                                    .into(holder.profileImage);
                        }
                    } else {
                        holder.name.setText("Anonymous");
                        holder.profileImage.setImageResource(R.drawable.face);
                    }
                    // Only the exact string "Online" shows the dot; any other status hides it.
                    if (snapshot.child("onlineStatus").getValue().toString().equals("Online")) {
                        holder.isOnline.setVisibility(View.VISIBLE);
                    } else {
                        holder.isOnline.setVisibility(View.GONE);
                    }
                }
            }

            // On a cancelled read the row keeps its defaults.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(cContext, ChatWithFriendsActivity.class);
            intent.putExtra("friend_uid", key);
            cContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return cList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Using the position as view type gives each row its own type, so a holder is reused only at
     * its own position.
     */
    @Override
    public int getItemViewType(final int position) {
        return position;
    }

    public class NewsViewHolder extends RecyclerView.ViewHolder {
        public DatabaseReference userRef;
        public FirebaseAuth mfirebaseAuth;
        public TextView name;
        public TextView message;
        public TextView activeTime;
        public CircleImageView profileImage;
        public ImageView isOnline;

        public NewsViewHolder(@NonNull View itemView) {
            super(itemView);
            mfirebaseAuth = FirebaseAuth.getInstance();
            if (mfirebaseAuth.getCurrentUser() != null) {
                current_user_id = mfirebaseAuth.getCurrentUser().getUid();
            }
            name = itemView.findViewById(R.id.chat_list_name);
            message = itemView.findViewById(R.id.message);
            activeTime = itemView.findViewById(R.id.active_time);
            profileImage = itemView.findViewById(R.id.profile_image);
            isOnline = itemView.findViewById(R.id.is_online);
            // Each holder keeps its own reference to UsersData, used by every bind of this holder.
            userRef = FirebaseDatabase.getInstance().getReference().child("UsersData");
        }
    }
}
