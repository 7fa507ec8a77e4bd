/*
 * Binds UserInfo rows into a list of users showing name, photo and a last-active line, and opens a
 * chat with the tapped user. Users who hide themselves appear as "Anonymous" with the default
 * face, except the signed-in user, whose id each view holder copies into the adapter's field when
 * it is created. The list is the caller's own ArrayList, read on every bind.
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
import com.velnolio.habitbreaker.ChatWithFriendsActivity;
import com.velnolio.habitbreaker.R;
import com.velnolio.habitbreaker.model.UserInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Friends with their last active time; activeTime "0" means active now. A tap opens the chat.
 */
public class ActiveAdapter extends RecyclerView.Adapter<ActiveAdapter.NewsViewHolder> {
    /**
     * Set from the view holder constructor. It is " " until the first holder is created and stays
     * " " while nobody is signed in.
     */
    private String current_user_id = " ";
    private Context aContext;
    private ArrayList<UserInfo> aList;

    public ActiveAdapter(Context context, ArrayList<UserInfo> list) {
        this.aContext = context;
        this.aList = list;
    }

    @NonNull
    @Override
    public NewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(aContext).inflate(R.layout.active_user_item, parent, false);
        return new NewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsViewHolder holder, int position) {
        UserInfo currentItem = aList.get(position);
        String key = currentItem.getKey();
        /////////////default values
        Glide.with(aContext).clear(holder.activeImage);
        // A recycled row may still have a pending Glide load from its previous item, so the load
        // is cleared and the face is restored before this item is shown.
        holder.activeImage.setImageResource(R.drawable.face);
        // An isHide of "No", or the row being the signed-in user, reveals the real name. A
        // userPhoto of " " means no photo, which leaves the face.
        if (currentItem.getIsHide().equals("No") || key.equals(current_user_id)) {
            holder.name.setText(currentItem.getUserName());
            if (!currentItem.getUserPhoto().equals(" ")) {
                Glide.with(aContext.getApplicationContext())
                        .load(currentItem.getUserPhoto())
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .centerInside()
                        .placeholder(R.drawable.face)
                        .into(holder.activeImage);
            }
        } else {
            holder.name.setText("Anonymous");
            holder.activeImage.setImageResource(R.drawable.face);
        }
        if (currentItem.getActiveTime().equals("0")) {
            holder.activeTime.setText("Active now");
            holder.status.setVisibility(View.VISIBLE);
        } else {
            // Other values go to PeopleAdapter.getTimeAgo and the status dot is hidden, so a
            // reused row never keeps a stale dot.
            holder.activeTime.setText(PeopleAdapter.getTimeAgo(currentItem.getActiveTime()));
            holder.status.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(aContext, ChatWithFriendsActivity.class);
            // The chat screen receives this user's key under "friend_uid", captured at bind time.
            intent.putExtra("friend_uid", key);
            aContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return aList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position makes every row its own view type. A holder is then reused only at
     * the same position, and onCreateViewHolder runs once per distinct position.
     */
    @Override
    public int getItemViewType(final int position) {
        return position;
    }

    public class NewsViewHolder extends RecyclerView.ViewHolder {
        public FirebaseAuth mfirebaseAuth;
        public TextView activeTime;
        public TextView name;
        public CircleImageView activeImage;
        public ImageView status;

        public NewsViewHolder(@NonNull View itemView) {
            super(itemView);
            mfirebaseAuth = FirebaseAuth.getInstance();
            if (mfirebaseAuth.getCurrentUser() != null) {
                current_user_id = mfirebaseAuth.getCurrentUser().getUid();
            }
            name = itemView.findViewById(R.id.user_name);
            activeTime = itemView.findViewById(R.id.active_time);
            status = itemView.findViewById(R.id.status_icon);
            activeImage = itemView.findViewById(R.id.activeUserImage);
        }
    }
}
