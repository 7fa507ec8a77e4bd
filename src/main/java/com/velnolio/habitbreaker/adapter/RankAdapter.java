/*
 * Shows a leaderboard of RankInfo rows numbered from 4 upward. Each row shows the spend time as a
 * duration, marks the signed-in user and running status, and takes its name and photo live from
 * the user's UsersData node. Each view holder, when constructed, copies the signed-in uid into the
 * adapter's current_user_id. onBindViewHolder then keeps one ValueEventListener per holder,
 * replacing it on rebind, and routes taps either to ViewProfile or, for the signed-in user, to
 * MainActivity's profile. Rows animate whenever the bound position differs from the last one
 * bound.
 */
package com.velnolio.habitbreaker.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.velnolio.habitbreaker.MainActivity;
import com.velnolio.habitbreaker.R;
import com.velnolio.habitbreaker.ViewProfile;
import com.velnolio.habitbreaker.model.RankInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class RankAdapter extends RecyclerView.Adapter<RankAdapter.NewsViewHolder> {
    /**
     * These are millisecond units for getTimeAgo's duration buckets. DAY_MILLIS (86,400,000) fits
     * in an int.
     */
    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;
    /**
     * Stays " " until a holder is built while someone is signed in; bind compares row keys against
     * it.
     */
    private String current_user_id = " ";
    /**
     * Starts at -1, so the first bind at position 0 counts as a change and animates.
     */
    private int lastPosition = -1;
    private ProgressDialog progressDialog;
    private Context rContext;
    private ArrayList<RankInfo> rList;

    public RankAdapter(Context context, ArrayList<RankInfo> list) {
        this.rContext = context;
        this.rList = list;
    }

    private static long currentDate() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("d MMMM yyyy, hh:mm aa");
        String strdate = df.format(c.getTime());
        return getDateInMillis(strdate);
    }

    // Formats a duration in milliseconds as a readable length of time.
    public static String getTimeAgo(String stringTime) {
        // Negative values also fall into the first branch. 5,400,000 ms is past 60 minutes but
        // under 2 hours, giving "1 hour". 259,200,000 ms is 3 whole days, giving "3 days " with
        // its trailing space.
        long time = Long.parseLong(stringTime);
        if (time < MINUTE_MILLIS) {
            return "<1 minute";
        } else if (time < 2 * MINUTE_MILLIS) {
            return "1 minute";
        } else if (time < 60 * MINUTE_MILLIS) {
            return time / MINUTE_MILLIS + " minutes";
        } else if (time < 2 * HOUR_MILLIS) {
            return "1 hour";
        } else if (time < 24 * HOUR_MILLIS) {
            return time / HOUR_MILLIS + " hours";
        } else if (time < 2 * DAY_MILLIS) {
            return " 1 day";
        } else {
            return time / DAY_MILLIS + " days ";
        }
    }

    /**
     * Returns 0 after printing the stack trace when srcDate does not match the pattern.
     */
    public static long getDateInMillis(String srcDate) {
        SimpleDateFormat desiredFormat = new SimpleDateFormat(
                "d MMMM yyyy, hh:mm aa");
        try {
            Date date = desiredFormat.parse(srcDate);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Formats an epoch-millisecond string using Android DateFormat pattern syntax; non-numeric
     * input throws NumberFormatException.
     */
    public static String convertDate(String dateInMilliseconds, String dateFormat) {
        return DateFormat.format(dateFormat, Long.parseLong(dateInMilliseconds)).toString();
    }

    @NonNull
    @Override
    public NewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(rContext).inflate(R.layout.rank_item, parent, false);
        return new NewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsViewHolder holder, int position) {
        RankInfo currentItem = rList.get(position);
        final String key = currentItem.getKey();
        // Concatenation turns the spend time into the string getTimeAgo parses, which it reads as
        // a duration rather than a timestamp.
        holder.spendTime.setText(getTimeAgo("" + currentItem.getSpendTime()));
        // Rank numbers start at 4: position 0 shows "4" and position 1 shows "5".
        holder.count.setText("" + (position + 4));
        // INVISIBLE rather than GONE keeps the marker's space in the layout on every row.
        if (key.equals(current_user_id)) {
            holder.meView.setVisibility(View.VISIBLE);
        } else {
            holder.meView.setVisibility(View.INVISIBLE);
        }
        // Only the exact string "running" shows the active marker.
        if (currentItem.getStatus().equals("running")) {
            holder.activeView.setVisibility(View.VISIBLE);
        } else {
            holder.activeView.setVisibility(View.INVISIBLE);
        }
        /////////////default values
        Glide.with(rContext).clear(holder.rankImage);
        // Only the photo is reset. holder.name keeps its earlier text until the listener delivers
        // data.
        holder.rankImage.setImageResource(R.drawable.face);
        // This listener stays registered after the bind and fires on every change to the user
        // node. A new bind of this row removes the one of the earlier bind first.
        if (holder.nameListener != null) {
            holder.nameRef.removeEventListener(holder.nameListener);
        }
        // The reference is kept beside the listener so the next bind can detach it from the same
        // node.
        holder.nameRef = holder.UserRef.child(key);
        holder.nameListener = holder.nameRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // When the node exists, userName, userPhoto and isHide must all be present, since
                // each value is converted with toString(). When the node is missing, the row keeps
                // the defaults set above.
                if (snapshot.exists()) {
                    String name = snapshot.child("userName").getValue().toString();
                    String uri = snapshot.child("userPhoto").getValue().toString();
                    if (snapshot.child("isHide").getValue().toString().equals("No") || (key.equals(current_user_id))) {
                        // Selected state is what lets a TextView with marquee ellipsizing scroll.
                        holder.name.setSelected(true);
                        holder.name.setText(name);
                        // A photo value of a single space means no photo, so the face drawable
                        // stays.
                        if (!uri.equals(" ")) {
                            Glide.with(rContext.getApplicationContext())
                                    .load(uri)
                                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                                    .centerInside()
                                    .placeholder(R.drawable.face)
                                    .into(holder.rankImage);
                        }
                    } else {
                        holder.name.setText("Anonymous");
                        holder.rankImage.setImageResource(R.drawable.face);
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
        // The row, the photo and the name share this routing. Another user opens ViewProfile with
        // "user_uid", and the signed-in user goes to MainActivity with "to" set to "profile".
        holder.itemView.setOnClickListener(v -> {
            if (!key.equals(current_user_id)) {
                Intent intent = new Intent(rContext, ViewProfile.class);
                intent.putExtra("user_uid", key);
                rContext.startActivity(intent);
            } else {
                Intent intent = new Intent(rContext, MainActivity.class);
                intent.putExtra("to", "profile");
                rContext.startActivity(intent);
            }
        });
        holder.rankImage.setOnClickListener(v -> {
            if (!key.equals(current_user_id)) {
                Intent intent = new Intent(rContext, ViewProfile.class);
                intent.putExtra("user_uid", key);
                rContext.startActivity(intent);
            } else {
                Intent intent = new Intent(rContext, MainActivity.class);
                intent.putExtra("to", "profile");
                rContext.startActivity(intent);
            }
        });
        holder.name.setOnClickListener(v -> {
            if (!key.equals(current_user_id)) {
                Intent intent = new Intent(rContext, ViewProfile.class);
                intent.putExtra("user_uid", key);
                rContext.startActivity(intent);
            } else {
                Intent intent = new Intent(rContext, MainActivity.class);
                intent.putExtra("to", "profile");
                rContext.startActivity(intent);
            }
        });
        // Runs after every bind, so even rebinding an existing row can animate.
        setAnimation(holder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return rList.size();
    }

    private void setAnimation(View viewToAnimate, int position) {
        // Any change of position, up or down, animates the row and updates lastPosition. Binds at
        // 0, 1 and 2 each animate, but binding 2 again straight after does not.
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(rContext, R.anim.item_animation_fall_down);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        } else if (position < lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(rContext, R.anim.item_animation_fall_down);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(final int position) {
        // Returning the position gives each row its own view type, so holders, and the listeners
        // they carry, stay with one position.
        return position;
    }

    /**
     * nameRef and nameListener are null until the holder's first bind, which is why bind checks
     * nameListener before removing it.
     */
    public class NewsViewHolder extends RecyclerView.ViewHolder {
        public DatabaseReference RankRef;
        public DatabaseReference UserRef;
        public DatabaseReference nameRef;
        public ValueEventListener nameListener;
        public FirebaseAuth mfirebaseAuth;
        public TextView name;
        public CircleImageView rankImage;
        public TextView count;
        public TextView spendTime;
        public View meView;
        public View activeView;

        public NewsViewHolder(@NonNull View itemView) {
            super(itemView);
            mfirebaseAuth = FirebaseAuth.getInstance();
            // An inner class, so this writes the adapter's current_user_id, which onBindViewHolder
            // reads afterwards.
            if (mfirebaseAuth.getCurrentUser() != null) {
                current_user_id = mfirebaseAuth.getCurrentUser().getUid();
            }
            name = itemView.findViewById(R.id.tv_name);
            spendTime = itemView.findViewById(R.id.tv_spend_time);
            count = itemView.findViewById(R.id.tv_count);
            meView = itemView.findViewById(R.id.me_view);
            activeView = itemView.findViewById(R.id.active_rank);
            rankImage = itemView.findViewById(R.id.rank_image);
            UserRef = FirebaseDatabase.getInstance().getReference().child("UsersData");
        }
    }
}
