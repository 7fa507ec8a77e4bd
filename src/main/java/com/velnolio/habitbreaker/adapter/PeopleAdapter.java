/*
 * Shows a list of users, one row per UserInfo, with either the real name and photo or "Anonymous"
 * and a default face, and opens the tapped user's profile. Each view holder, when constructed,
 * copies the signed-in uid into the adapter's current_user_id. onBindViewHolder compares that uid
 * with each row's key, so the signed-in user's own row shows their details even when hidden. The
 * static helpers turn stored timestamps into short relative labels or formatted dates, with
 * getTimeAgo taking its "now" from currentDate and getDateInMillis.
 */
package com.velnolio.habitbreaker.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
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
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.velnolio.habitbreaker.MainActivity;
import com.velnolio.habitbreaker.R;
import com.velnolio.habitbreaker.ViewProfile;
import com.velnolio.habitbreaker.model.UserInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class PeopleAdapter extends RecyclerView.Adapter<PeopleAdapter.NewsViewHolder> {

    /**
     * These are millisecond units for getTimeAgo's thresholds. DAY_MILLIS (86,400,000) and 7 *
     * DAY_MILLIS (604,800,000) still fit in an int, and the yearly bound uses a long factor.
     */
    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;
    private static String mdate ;
    /**
     * Stays " " until a holder is built while someone is signed in.
     */
    private String current_user_id=" ";
    private ProgressDialog progressDialog;
    private Context aContext;
    private ArrayList<UserInfo> aList;
    public PeopleAdapter(Context context, ArrayList<UserInfo> list){
        this.aContext=context;
        this.aList=list;

    }
    /**
     * Formatting with a pattern that has no seconds and parsing back truncates the current time to
     * the minute. If the parse fails, this yields 0.
     */
    private static long currentDate() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("d MMMM yyyy, hh:mm aa");
        String strdate = df.format(c.getTime());

        return getDateInMillis(strdate);

    }

    /**
     * Long.parseLong throws NumberFormatException on non-numeric input.
     */
    public static String getTimeAgo(String stringTime) {
        long time = Long.parseLong(stringTime);

        if (time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time *= SECOND_MILLIS;
        }
        long now = currentDate();
        // Times in the future and non-positive times both become "just now". Because now is
        // truncated to the minute, a time within the current minute lands here. If currentDate
        // fell back to 0, every positive time lands here too.
        if (time > now || time <= 0) {
            return "just now";
        }
        final long diff = now - time;
        // The buckets are checked smallest first, so each branch only sees diffs past the previous
        // bound. A diff of 150,000 ms gives 150,000 / 60,000 = "2m", and 5,400,000 ms (90 minutes)
        // gives "1h".
        if (diff < MINUTE_MILLIS) {
            return "just now";
        } else if (diff < 2 * MINUTE_MILLIS) {
            return "1m";
        } else if (diff < 60 * MINUTE_MILLIS) {
            return diff / MINUTE_MILLIS + "m";
        } else if (diff < 2 * HOUR_MILLIS) {
            return "1h";
        } else if (diff < 24 * HOUR_MILLIS) {
            return diff / HOUR_MILLIS + "h";
        } else if (diff < 2 * DAY_MILLIS) {
            return "yesterday";
        } else if (diff < 7 * DAY_MILLIS) {
            return diff / DAY_MILLIS + "d";
        } else if (diff <= 52L * 7 * DAY_MILLIS) {
            int w = (int)(diff / (7 * DAY_MILLIS));
            return w > 1 ? w +" w" : w +" w";
        } else {
            // more than one year ==========
            int y = (int)(diff / (52L * 7 * DAY_MILLIS));
            return y > 1 ? y +" y" : y +" y";
        }
    }
    /**
     * Parses with the default locale and the same pattern that currentDate writes. On failure it
     * prints the stack trace and returns 0, which callers cannot tell apart from epoch zero.
     */
    public static long getDateInMillis(String srcDate){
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
     * Formats an epoch-millisecond string using Android DateFormat pattern syntax.
     */
    public static String convertDate(String dateInMilliseconds,String dateFormat) {
        return DateFormat.format(dateFormat, Long.parseLong(dateInMilliseconds)).toString();
    }

    @NonNull
    @Override
    public NewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The layout depends on the host: f_user_item inside MainActivity, user_item elsewhere.
        // viewType is not consulted.
        if(aContext instanceof MainActivity){
            View view= LayoutInflater.from(aContext).inflate(R.layout.f_user_item,parent,false);
            return new NewsViewHolder(view);
        }
        else {
            View view= LayoutInflater.from(aContext).inflate(R.layout.user_item,parent,false);
            return new NewsViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull NewsViewHolder holder, int position) {

        UserInfo currentItem= aList.get(position);
        String key=currentItem.getKey();
        /////////////default values
        Glide.with(aContext).clear(holder.activeImage);
        holder.activeImage.setImageResource(R.drawable.face);
        // A photo value of a single space means no photo, so the face drawable set above remains.
        if(currentItem.getIsHide().equals("No")||key.equals(current_user_id)) {
            holder.name.setText(currentItem.getUserName());
            if (!currentItem.getUserPhoto().equals(" ")) {
                // The request uses the application context, so it is not tied to the hosting
                // screen's lifecycle.
                Glide.with(aContext.getApplicationContext())
                        .load(currentItem.getUserPhoto())
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .centerInside()
                        .placeholder(R.drawable.face)
                        .into(holder.activeImage);
            }
        }
        else {
            holder.name.setText("Anonymous");
            holder.activeImage.setImageResource(R.drawable.face);
        }
        holder.itemView.setOnClickListener(v -> {
            Intent intent=new Intent(aContext, ViewProfile.class);
            intent.putExtra("user_uid",key);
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
     * Returning the position makes every row its own view type, so a recycled holder is only
     * reused for the same position.
     */
    @Override
    public int getItemViewType(final int position) {
        return position;
    }

    /**
     * An inner class, so its constructor writes the adapter's current_user_id before any bind
     * reads it.
     */
    public class NewsViewHolder extends RecyclerView.ViewHolder {
        public DatabaseReference userRef;
        public FirebaseAuth mfirebaseAuth;
        public TextView activeTime;
        public TextView name;
        public CircleImageView activeImage;
        public ImageView status;

        public NewsViewHolder(@NonNull View itemView) {
            super(itemView);
            mfirebaseAuth=FirebaseAuth.getInstance();
            if(mfirebaseAuth.getCurrentUser()!=null){
                current_user_id=mfirebaseAuth.getCurrentUser().getUid();
            }
            name=itemView.findViewById(R.id.user_name);
            activeTime=itemView.findViewById(R.id.active_time);
            status=itemView.findViewById(R.id.status_icon);
            activeImage=itemView.findViewById(R.id.activeUserImage);
            userRef= FirebaseDatabase.getInstance().getReference().child("UsersData");
        }
    }
}
