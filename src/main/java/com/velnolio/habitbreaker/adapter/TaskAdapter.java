/*
 * Binds a list of TaskInfo records into task_item rows of a RecyclerView, colouring each card by
 * its status and drawing the timeline dashes above and below it. While binding, a pending task
 * whose end time has passed is marked missed in the Firebase Realtime Database under Task/<user
 * id>/<date>/<key>. Touch handlers on each row and on its text time the press and open either the
 * full description or a delete confirmation. A confirmed delete waits one second behind a progress
 * dialog, then removes the node, drops the item from the shared list and refreshes every row. The
 * static helpers convert between the "d MMMM yyyy, hh:mm aa" text form, millisecond strings and
 * display times.
 */
package com.velnolio.habitbreaker.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.velnolio.habitbreaker.R;
import com.velnolio.habitbreaker.model.TaskInfo;
import com.thecode.aestheticdialogs.AestheticDialog;
import com.thecode.aestheticdialogs.DialogAnimation;
import com.thecode.aestheticdialogs.DialogStyle;
import com.thecode.aestheticdialogs.DialogType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.ViewHolder> {

    /**
     * Used for inflation, dialogs and toasts; the delete path casts it to Activity, so any other
     * Context makes deletion throw ClassCastException.
     */
    private Context tContext;
    /**
     * The constructor keeps the caller's list reference, so items removed on delete leave the
     * caller's list too.
     */
    private ArrayList<TaskInfo> tList;
    private int lastPosition = -1;
    /**
     * Time of the last ACTION_DOWN on any row or its text. All handlers share this one field and
     * read it on ACTION_UP to measure how long the press lasted.
     */
    private long then;
    /**
     * Replaced on each confirmed delete and dismissed by the delayed runnable that follows it.
     */
    private ProgressDialog progressDialog;

    /**
     * Millisecond units; DAY_MILLIS is 86,400,000, which still fits in an int.
     */
    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;

    /**
     * Each ViewHolder constructor overwrites this when a user is signed in and then reads it to
     * build the database path. With no signed-in user it keeps its earlier value.
     */
    private String current_user_id = " ";

    public TaskAdapter(Context tContext, ArrayList<TaskInfo> tList) {
        this.tContext = tContext;
        this.tList = tList;
    }


    /*----------------------------------------------- Current Date ----------------------------------------------- */
    private static long currentDate() {
        // Formats now to minute precision and parses it back, so seconds and milliseconds drop
        // out: 10:15:42.300 becomes 10:15:00.000 of the same day. Both steps use the default
        // locale's month and AM/PM names, so the text they exchange agrees, and a parse failure
        // yields 0.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d MMMM yyyy, hh:mm aa");
        String date = simpleDateFormat.format(calendar.getTime());
        return getDateInMillis(date);
    }

    /**
     * The duration counts seconds, not milliseconds: "90" becomes 90,000 ms and gives "1 minute",
     * and "7200" gives "2 hours". Non-numeric input throws NumberFormatException.
     */
    public static String getTimeAgo(String seconds) {

        long diff = Long.parseLong(seconds) * SECOND_MILLIS;
        // Thresholds are checked smallest first and the first match wins. For "3000", diff is
        // 3,000,000 ms, which fails the one- and two-minute checks and passes the hour check,
        // giving 3,000,000 / 60,000 = "50 minutes".
        if (diff < MINUTE_MILLIS) {
            return "below 1 minute";
        } else if (diff < 2 * MINUTE_MILLIS) {
            return "1 minute";
        } else if (diff < 60 * MINUTE_MILLIS) {
            return diff / MINUTE_MILLIS + " minutes";
        } else if (diff < 2 * HOUR_MILLIS) {
            return "1 hour";
        } else if (diff < 24 * HOUR_MILLIS) {
            return diff / HOUR_MILLIS + " hours";
        } else if (diff < 48 * HOUR_MILLIS) {
            return " 1 day";
        } else {
            // Integer division truncates: "200000" is 200,000,000 ms, about 2.31 days, and gives
            // "2 days ".
            return diff / DAY_MILLIS + " days ";
        }
    }

    public static long getDateInMillis(String srcDate) {
        // Expects text in the same pattern that currentDate writes, using the default locale for
        // month and AM/PM names.
        SimpleDateFormat desiredFormat = new SimpleDateFormat("d MMMM yyyy, hh:mm aa");

        try {
            Date date = desiredFormat.parse(srcDate);
            return date.getTime();
        } catch (ParseException e) {
            // A parse failure is only logged and the method returns 0, the epoch. If that happens
            // inside currentDate, no positive end time compares below it, so no task is marked
            // missed.
            e.printStackTrace();
        }
        return 0;
    }

    public static String convertDate(String dateInMilliseconds, String dateFormat) {
        // The input is a millisecond count as text, and non-numeric text throws
        // NumberFormatException. Android's DateFormat renders it in the device time zone, so
        // "hh:mm aa" gives a 12-hour clock time.
        return DateFormat.format(dateFormat, Long.parseLong(dateInMilliseconds)).toString();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent still
        // supplies the layout params.
        View view = LayoutInflater.from(tContext).inflate(R.layout.task_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final TaskInfo info = tList.get(position);
        final String key = info.getKey();

        // Tags the row view with the database key of its task.
        holder.itemView.setTag(key);
        // End times are stored as millisecond strings and compared with the minute-truncated
        // current time. Only the database node changes here; info keeps its loaded status, so the
        // colour chosen below still follows that status on this bind.
        if (info.getTaskStatus().equals("pending") && Long.parseLong(info.getEndTime()) < currentDate()) {
            holder.TaskRef.child(info.getDate()).child(key).child("taskStatus").setValue("missed");
        }

        // The status string picks the icon and tint. Any value other than completed or missed,
        // including pending, falls to the yellow branch.
        if (info.getTaskStatus().equals("completed")) {
            holder.status.setImageResource(R.drawable.tick);
            holder.taskCard.getBackground().setTint(Color.parseColor("#58d68d"));
        } else if (info.getTaskStatus().equals("missed")) {
            holder.status.setImageResource(R.drawable.cross);
            holder.taskCard.getBackground().setTint(Color.parseColor("#ff5252"));
        } else {
            holder.status.setImageResource(R.drawable.pending);
            holder.taskCard.getBackground().setTint(Color.parseColor("#f7dc6f"));
        }

        holder.startTime.setText(convertDate(info.getStartTime(), "hh:mm aa"));
        holder.endTime.setText(convertDate(info.getEndTime(), "hh:mm aa"));

        // Descriptions over 75 characters are cut to 72 plus "...", 75 characters in all: an
        // 80-character text shows its first 72 characters and then the dots. A text of exactly 75
        // characters is shown whole.
        if (info.getTaskDes().length() > 75) {
            holder.task.setText(info.getTaskDes().substring(0, 72) + "...");
        } else {
            holder.task.setText(info.getTaskDes());
        }

        // Consuming ACTION_DOWN here is what lets the row receive the matching ACTION_UP. A
        // release after more than 1000 ms opens the delete confirmation; a shorter press only
        // shows a hint toast.
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    then = System.currentTimeMillis();
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (System.currentTimeMillis() - then > SECOND_MILLIS) {

                        AlertDialog alert = new AlertDialog.Builder(tContext)
                                .setMessage("Are you sure! You want to delete this task?")
                                .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // The dialog shows first, and the Handler, bound to the
                                        // thread that creates it, runs the removal one second
                                        // later.
                                        progressDialog = new ProgressDialog(tContext);
                                        progressDialog.show();
                                        progressDialog.setMessage("Deleting...");
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                progressDialog.dismiss();
                                                // Removes Task/<user id>/<date>/<key>, using the
                                                // user id that was fixed when this holder was built.
                                                holder.TaskRef.child(info.getDate()).child(key).removeValue();
                                                // Removes the first equal item from the shared list,
                                                // then redraws every row: later positions shift, and
                                                // the first and last rows decide which timeline
                                                // dashes are hidden.
                                                tList.remove(info);
                                                notifyDataSetChanged();

                                                new AestheticDialog.Builder((Activity) tContext, DialogStyle.TOASTER, DialogType.SUCCESS)
                                                        .setTitle("Deleted")
                                                        .setGravity(Gravity.CENTER)
                                                        .setAnimation(DialogAnimation.SHRINK)
                                                        .setMessage("Your task has been deleted")
                                                        .show();
                                            }
                                        }, SECOND_MILLIS);
                                    }
                                })
                                .setNegativeButton("no", null)
                                .create();
                        alert.show();
                        return false;

                    } else {
                        Toast.makeText(tContext, "Press & hold at least 1 seconds", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
                // Other actions such as ACTION_MOVE are consumed so the rest of the gesture keeps
                // reaching this view.
                return true;
            }
        });


        // Splits the press the other way round from the row handler: a release within 1000 ms,
        // inclusive, shows the full description in 24 sp text, and a longer press opens the same
        // delete confirmation. It writes the same shared then field as the row handler.
        holder.task.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    then = System.currentTimeMillis();
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (System.currentTimeMillis() - then <= SECOND_MILLIS) {

                        AlertDialog descriptionDialog = new AlertDialog.Builder(tContext).setMessage(info.getTaskDes()).show();
                        final TextView textView = descriptionDialog.findViewById(android.R.id.message);
                        textView.setTextSize(24);
                        return false;
                    } else {
                        AlertDialog alert = new AlertDialog.Builder(tContext)
                                .setMessage("Are you sure! You want to delete this task?")
                                .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        progressDialog = new ProgressDialog(tContext);
                                        progressDialog.show();
                                        progressDialog.setMessage("Deleting...");
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                progressDialog.dismiss();
                                                holder.TaskRef.child(info.getDate()).child(key).removeValue();
                                                tList.remove(info);
                                                notifyDataSetChanged();
                                                new AestheticDialog.Builder((Activity) tContext, DialogStyle.TOASTER, DialogType.SUCCESS)
                                                        .setTitle("Deleted")
                                                        .setGravity(Gravity.CENTER)
                                                        .setAnimation(DialogAnimation.SHRINK)
                                                        .setMessage("Your task has been deleted")
                                                        .show();

                                            }
                                        }, SECOND_MILLIS);
                                    }
                                })
                                .setNegativeButton("no", null)
                                .create();
                        alert.show();
                        return false;
                    }
                }
                return true;
            }
        });


        // Timeline dashes: with 3 items, position 0 hides the upper dash, position 1 shows both
        // and position 2 hides the lower one.
        if (position == 0 && tList.size() > 1) {
            holder.upLine.setVisibility(View.INVISIBLE);
        } else {
            holder.upLine.setVisibility(View.VISIBLE);
        }

        if (position == tList.size() - 1 && tList.size() > 1) {
            holder.downLine.setVisibility(View.INVISIBLE);
        } else {
            holder.downLine.setVisibility(View.VISIBLE);
        }

        // With a single item, both checks above leave the dashes visible, so this branch hides
        // them both.
        if (position == tList.size() - 1 && tList.size() == 1) {
            holder.upLine.setVisibility(View.INVISIBLE);
            holder.downLine.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return tList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so after a deletion shifts the list an id follows a slot rather than
        // a task.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder built for one position is only recycled
        // for that same position.
        return position;
    }


    /**
     * Looks up the row's views and the user's task node once, when the holder is built.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView task, startTime, endTime;
        public MaterialCardView taskCard;
        public ImageView status, upLine, downLine;
        public DatabaseReference TaskRef;
        public FirebaseAuth mfirebaseAuth;


        public ViewHolder(View view) {
            super(view);

            // When a user is signed in, this writes the adapter-wide current_user_id as a side
            // effect; otherwise the earlier value stays.
            mfirebaseAuth = FirebaseAuth.getInstance();
            if (mfirebaseAuth.getCurrentUser() != null) {
                current_user_id = mfirebaseAuth.getCurrentUser().getUid();
            }

            task = view.findViewById(R.id.tv_task);
            startTime = view.findViewById(R.id.start_time);
            endTime = view.findViewById(R.id.end_time);
            status = view.findViewById(R.id.icon_status);
            upLine = view.findViewById(R.id.up_dash);
            downLine = view.findViewById(R.id.down_dash);
            taskCard = view.findViewById(R.id.task_card);


            // The reference is fixed here, so a later sign-in change does not reach holders that
            // already exist.
            TaskRef = FirebaseDatabase.getInstance().getReference().child("Task").child(current_user_id);

        }
    }

}
