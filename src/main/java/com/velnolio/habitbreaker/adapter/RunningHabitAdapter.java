/*
 * Binds a user's habits to RecyclerView rows, each showing either a live count of time since the
 * habit began or a countdown to its scheduled start, and keeps those rows in step with the
 * signed-in user's nodes in Firebase Realtime Database. onBindViewHolder picks the row's buttons
 * from the habit's status, wires dialogs for renaming and for giving up, and starts Timer, which
 * redraws the row every second on one shared Handler. Giving up goes through restart, which logs
 * the attempt with its reason, keeps the longest attempt as the user's ranking entry, and removes
 * the habit from both the database and the shared list. Times move through the code as millisecond
 * strings; currentDate rounds the present down to the minute by formatting and reparsing it, and
 * every elapsed-time and countdown figure is measured against that value.
 */
package com.velnolio.habitbreaker.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.velnolio.habitbreaker.MainActivity;
import com.velnolio.habitbreaker.R;
import com.velnolio.habitbreaker.model.HabitInfo;
import com.thecode.aestheticdialogs.AestheticDialog;
import com.thecode.aestheticdialogs.DialogAnimation;
import com.thecode.aestheticdialogs.DialogStyle;
import com.thecode.aestheticdialogs.DialogType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import soup.neumorphism.NeumorphButton;

public class RunningHabitAdapter extends RecyclerView.Adapter<RunningHabitAdapter.NewsViewHolder>
{
    /**
     * The caller's list itself, not a copy: removals made by the cancel button and by restart
     * change the list the caller holds.
     */
    private ArrayList<HabitInfo> hList;
    private Context pContext;
    /**
     * Uid of the signed-in user, filled in by each NewsViewHolder constructor; while nobody is
     * signed in it keeps its initial value, which then becomes the child name in the holders'
     * database paths.
     */
    private String current_user_id = " ";
    /**
     * Built with no Looper argument, so it binds to the Looper of the thread that creates the
     * adapter; that has to be the main thread for the timer loops to update views.
     */
    private Handler handler = new Handler();
    /**
     * Millisecond units used by getTimeUntil and the timer arithmetic.
     */
    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;
    private static final int YEAR_MILLIS = 52 * 7 * DAY_MILLIS;
    private static final int WEEK_MILLIS = 7 * DAY_MILLIS;

    /**
     * Returns now in epoch milliseconds with seconds and milliseconds dropped: formatting to the
     * minute-precision pattern and parsing it back through getDateInMillis truncates them, e.g.
     * 10:15:42.300 becomes 10:15:00.000. Both steps use the default locale and time zone, so they
     * agree with each other; a failed parse yields 0.
     */
    private static long currentDate()
    {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMMM-yyyy hh:mm a");
        String strDate = sdf.format(c.getTime());
        return getDateInMillis(strDate);
    }

    // Describes how far the given time lies ahead of now
    public static String getTimeUntil(String datetime)
    {
        // Values below 10^12 are taken as seconds and scaled to milliseconds; larger values are
        // already milliseconds.
        long time = Long.parseLong(datetime);
        if (time < 1000000000000L )
        {
            time *= SECOND_MILLIS;
        }
        long now = currentDate();
        // Negative differences, i.e. times already passed, also land in the first branch and read
        // "just now".
        final long diff = time - now;
        if (diff < MINUTE_MILLIS)
        {
            return "just now";
        } else if (diff < 2 * MINUTE_MILLIS)
        {
            return "1 minute";
        } else if (diff < 60 * MINUTE_MILLIS)
        {
            return diff / MINUTE_MILLIS + " minutes";
        } else if (diff < 2 * HOUR_MILLIS)
        {
            return "1 hour";
        } else if (diff < 24 * HOUR_MILLIS)
        {
            // E.g. a difference of 12,000,000 ms (3 h 20 min) gives 12,000,000 / 3,600,000 = 3,
            // shown as "3 hours".
            return diff / HOUR_MILLIS + " hours";
        } else if (diff < 48 * HOUR_MILLIS)
        {
            return "tomorrow";
        } else if (diff < 7 * DAY_MILLIS)
        {
            return diff / DAY_MILLIS + " days";
        } else if (diff <= 52L * WEEK_MILLIS)
        {
            // The difference is at least 7 days here, so weeks is at least 1; 7 to 13 days print
            // "1 week".
            int weeks = (int) (diff / WEEK_MILLIS);
            if (weeks > 1)
            {
                return weeks + " weeks";
            } else
            {
                return weeks + " week";
            }
        }
        else
        {
            // Past 52 weeks the count uses 364-day years, so years is at least 1.
            int years = (int) (diff / (52L * WEEK_MILLIS));
            if (years > 1)
            {
                return years + " years";
            } else
            {
                return years + " year";
            }
        }
    }

    /**
     * Parses the same pattern currentDate writes: day, full month name, year, 12-hour clock with
     * minutes and an AM/PM marker. On a ParseException it prints the trace and returns 0, which
     * callers receive as the epoch.
     */
    public static long getDateInMillis(String srcDate) {
        SimpleDateFormat desiredFormat = new SimpleDateFormat(
                "dd-MMMM-yyyy hh:mm a");

        try {
            Date date = desiredFormat.parse(srcDate);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Formats a millisecond string with Android DateFormat patterns; the string must parse as a
     * long or Long.parseLong throws NumberFormatException.
     */
    public static String convertDate(String dateInMilliseconds, String dateFormat)
    {
        return DateFormat.format(dateFormat, Long.parseLong(dateInMilliseconds)).toString();
    }

    /**
     * mContext has to be an Activity: the click handlers cast it to show dialogs and finish it
     * after a rename.
     */
    public RunningHabitAdapter(Context mContext, ArrayList<HabitInfo> habitArrayList)
    {
        this.pContext=mContext;
        this.hList=habitArrayList;
    }

    @Override
    public RunningHabitAdapter.NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(pContext).inflate(R.layout.habit_item,parent,false);
        return new RunningHabitAdapter.NewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RunningHabitAdapter.NewsViewHolder holder, final int position)
    {
        final HabitInfo habitInfo = hList.get(position);

        final String key = habitInfo.getKey();
        final String habitName = habitInfo.getHabitName();
        final String startTime = habitInfo.getStartTime();
        // status must not be null, since it is compared against "running" right below.
        final String status = habitInfo.getStatus();

        holder.runningDay.setTypeface(ResourcesCompat.getFont(pContext,R.font.carter_one));

        // A running habit offers only the give-up button; any other status, such as one still
        // waiting for its start time, offers only removal.
        if (status.equals("running") )
        {
            holder.btnStart.setVisibility(View.VISIBLE);
            holder.btnCancel.setVisibility(View.GONE);
        }
        else
        {
            holder.btnStart.setVisibility(View.GONE);
            holder.btnCancel.setVisibility(View.VISIBLE);
        }


        // The first tick is only queued on the handler here, so it runs after this bind has
        // finished setting the listeners.
        Timer(habitInfo, holder,startTime, status,position);

        // 86,400 is the number of seconds in a day, matching the seconds % 86400 progress the
        // timer sets, so the ring fills once per elapsed day; e.g. 90,000 s elapsed shows 3,600 of
        // 86,400.
        holder.circularProgressBar.setProgressMax(86400);

        holder.habitName.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(pContext);
                final LayoutInflater inflater = (LayoutInflater) pContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View dialogView = inflater.inflate(R.layout.custom_single_edit_dialog,null);
                builder.setView(dialogView);

                final AlertDialog alertDialog = builder.create();
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                TextView tv_title_dialog = dialogView.findViewById(R.id.tv_title_dialog);
                final TextInputEditText editText = dialogView.findViewById(R.id.et_dialog);
                TextInputLayout editTextDialogLayout = dialogView.findViewById(R.id.editTextDialogLayout);
                NeumorphButton btn_ok = dialogView.findViewById(R.id.btn_ok);
                NeumorphButton btn_cancel = dialogView.findViewById(R.id.btn_cancel);

                tv_title_dialog.setText("Update Your Habit Name");
                btn_ok.setText("Update");
                editTextDialogLayout.setHint("Write Habit");
                // Prefilled with the full name, not the 26-character form the row may show.
                editText.setText(habitInfo.getHabitName());


                btn_ok.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        String habit = editText.getText().toString().trim();
                        if (habit.isEmpty())
                        {
                            new AestheticDialog.Builder( (Activity) pContext, DialogStyle.TOASTER, DialogType.ERROR)
                                    .setTitle("Empty")
                                    .setGravity(Gravity.CENTER)
                                    .setAnimation(DialogAnimation.SHRINK)
                                    .setMessage("A Name Must be Entered")
                                    .show();
                        }
                        else
                        {
                            alertDialog.dismiss();
                            // Written under RunningHabit/<uid>/<key>; the local list entry is left
                            // as it is, and a new MainActivity replaces this Activity instead.
                            holder.HabitRef.child(key).child("habitName").setValue(habit);

                            Intent intent = new Intent(pContext, MainActivity.class);
                            pContext.startActivity(intent);
                            ((Activity) pContext).finish();
                            Toast.makeText(pContext, "Habit Name Updated Successfully", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                btn_cancel.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        alertDialog.dismiss();
                    }
                });
            }
        });

        // btnStart is the give-up button shown for running habits; its dialog demands a non-empty
        // reason before restart records the attempt.
        holder.btnStart.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(pContext);
            final LayoutInflater inflater = (LayoutInflater) pContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View dialogView = inflater.inflate(R.layout.custom_edit_dialog,null);
            builder.setView(dialogView);

            final AlertDialog alertDialog = builder.create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView tv_title_dialog = dialogView.findViewById(R.id.tv_title_dialog);
            final TextInputEditText editText = dialogView.findViewById(R.id.et_dialog);
            TextInputLayout editTextDialogLayout = dialogView.findViewById(R.id.editTextDialogLayout);
            NeumorphButton btn_ok = dialogView.findViewById(R.id.btn_ok);
            NeumorphButton btn_cancel = dialogView.findViewById(R.id.btn_cancel);

            tv_title_dialog.setText("Write A Reason For Giving Up");
            btn_ok.setText("Restart");
            editTextDialogLayout.setHint("Write Reason");

            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String reason = editText.getText().toString().trim();
                    if (reason.isEmpty())
                    {
                        new AestheticDialog.Builder((Activity) pContext, DialogStyle.TOASTER, DialogType.ERROR)
                                .setTitle("Empty")
                                .setGravity(Gravity.CENTER)
                                .setAnimation(DialogAnimation.SHRINK)
                                .setMessage("A Valid Reason Must be Entered")
                                .show();
                    } else {
                        alertDialog.dismiss();
                        // restart's database work completes asynchronously, so the row can still
                        // be on screen while the info dialog shows.
                        restart(holder, reason, key, habitName, startTime, habitInfo);
                        new AestheticDialog.Builder((Activity)pContext, DialogStyle.RAINBOW, DialogType.INFO)
                                .setTitle("Best Wishes")
                                .setGravity(Gravity.CENTER)
                                .setAnimation(DialogAnimation.SHRINK)
                                .setMessage("We always encourage you to never give up. Better Luck Next Time \u2764")
                                .show();
                    }
                }
            });

            btn_cancel.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    alertDialog.dismiss();
                }
            });
        });

        holder.btnCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Deletes the habit's node and drops the same object from the list;
                // notifyDataSetChanged rebinds every row, which starts each row's timer anew.
                holder.HabitRef.child(key).removeValue();
                hList.remove(habitInfo);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Posts a loop that runs again every second on the handler while its holder stands for a row;
     * a removed, changed or recycled row's loop stops, and each bind of a row replaces the loop
     * that the row's holder ran before.
     */
    private void Timer(HabitInfo habitInfo, NewsViewHolder holder, String startTime, String status, int position)
    {
        handler.removeCallbacks(holder.timer);
        handler.post(holder.timer = new Runnable()
        {
            @Override
            public void run()
            {
                // status is the value captured at bind time, so a row only takes this branch after
                // being bound with a HabitInfo whose status reads running.
                if (status.equals("running"))
                {
                    holder.btnStart.setText("Restart");
                    if (habitInfo.getHabitName().length() > 26)
                    {
                        holder.habitName.setText(habitInfo.getHabitName().substring(0, 26) + "...");
                    }
                    else
                    {
                        holder.habitName.setText(habitInfo.getHabitName());
                    }

                    // Elapsed milliseconds since the start; because currentDate() drops seconds,
                    // this only advances once per minute.
                    long milSeconds = currentDate() - Long.parseLong(startTime);
                    long seconds = milSeconds / SECOND_MILLIS;
                    // The seconds digit comes from the wall clock instead of the elapsed time,
                    // which keeps the display ticking between the minute steps of currentDate().
                    long sec = Calendar.getInstance().get(Calendar.SECOND);
                    long minutes = seconds % 3600 / 60;
                    // For 93,784 s elapsed: hour = 26 % 24 = 2 and minutes = 184 / 60 = 3, so the
                    // text reads 02:03 followed by the clock's second, and the ring gets 93,784 %
                    // 86,400 = 7,384.
                    long hour = (seconds / 3600) % 24;

                    String currentTime = String.format("%02d:%02d:%02d", hour, minutes, sec);
                    holder.runningTime.setText(currentTime);
                    holder.circularProgressBar.setProgress(seconds % 86400);

                    // seconds * SECOND_MILLIS turns the value back into milliseconds, so integer division
                    // by DAY_MILLIS counts whole days elapsed, starting from Day 0.
                    holder.runningDay.setText("Day " + seconds * SECOND_MILLIS / DAY_MILLIS);
                }
                else if (Long.parseLong(habitInfo.getStartTime()) > currentDate())
                {
                    // Only reached while the start time is still ahead, so getTimeUntil gets a
                    // positive difference; the name is disabled so it cannot be edited during the
                    // countdown.
                    String futureTime = getTimeUntil(startTime);
                    holder.habitName.setText("Your habit will start in " + futureTime);
                    holder.habitName.setEnabled(false);
                }
                else
                {
                    // The start time has passed while the bound status is not running: each tick
                    // writes running to the database, leaves habitInfo itself unchanged and
                    // rebinds all rows through notifyDataSetChanged.
                    holder.habitName.setEnabled(true);
                    holder.HabitRef.child(habitInfo.getKey()).child("status").setValue("running");
                    holder.btnStart.setText("Restart");
                    if (habitInfo.getHabitName().length() > 26)
                    {
                        holder.habitName.setText(habitInfo.getHabitName().substring(0, 26) + "...");
                    }
                    else
                    {
                        holder.habitName.setText(habitInfo.getHabitName());
                    }
                    notifyDataSetChanged();
                }
                // NO_POSITION means the holder no longer stands for a bound row, so the loop ends
                // instead of posting itself again.
                if (holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION)
                {
                    handler.postDelayed(this, SECOND_MILLIS);
                }
            }
        });
    }

    /**
     * Ends a running attempt: records it with its reason under WhyIFailed, keeps it in Ranking
     * when it is the longest so far, and removes the habit.
     */
    private void restart(NewsViewHolder holder, String reason, String key, String habitName, String startTime, HabitInfo habitInfo)
    {
        // Both figures come from currentDate(), so they are whole-minute values.
        long milSeconds = currentDate() - Long.parseLong(startTime);
        long endTime = currentDate();

        Map reasonMap = new HashMap();
        reasonMap.put("habitName", habitName);
        reasonMap.put("startTime", startTime);
        reasonMap.put("endTime", endTime + "");
        reasonMap.put("reason", reason);

        // push() makes a new unique child key on the client, so each failed attempt gets its own
        // record.
        String pushKey = holder.FailedRef.push().getKey();
        holder.FailedRef.child(pushKey).child("spendTime").setValue(milSeconds);
        holder.FailedRef.child(pushKey).updateChildren(reasonMap);

        // Ranking/<uid> holds a single record per user, the attempt with the largest spendTime.
        holder.RankRef.addListenerForSingleValueEvent(new ValueEventListener()
        {
            @Override
            public void onDataChange(DataSnapshot snapshot)
            {
                if (snapshot.exists())
                {
                    // An existing Ranking node is expected to carry a spendTime child; its value
                    // is read through its string form.
                    long spendTime = Long.parseLong(snapshot.child("spendTime").getValue().toString().trim());

                    // Only a strictly longer attempt replaces the record, and a tie keeps the
                    // stored one; e.g. stored 3,600,000 ms against 7,200,000 ms now is replaced.
                    if (spendTime < milSeconds)
                    {
                        Map rankMap = new HashMap();
                        rankMap.put("habitName", habitName);
                        rankMap.put("startTime", startTime);
                        rankMap.put("endTime", endTime + "");
                        rankMap.put("status", "finished");

                        holder.RankRef.child("spendTime").setValue(milSeconds);
                        holder.RankRef.updateChildren(rankMap);

                        holder.HabitRef.child(key).removeValue();
                        hList.remove(habitInfo);
                        notifyDataSetChanged();
                    }
                    else
                    {
                        // Shorter or equal attempt: the ranking is left alone and only the habit
                        // is removed.
                        holder.HabitRef.child(key).removeValue();
                        hList.remove(habitInfo);
                        notifyDataSetChanged();
                    }
                }
                else
                {
                    // No ranking yet, so this attempt becomes the first record.
                    Map rankMap = new HashMap();
                    rankMap.put("habitName", habitName);
                    rankMap.put("startTime", startTime);
                    rankMap.put("endTime", endTime + "");
                    rankMap.put("status", "finished");

                    holder.RankRef.child("spendTime").setValue(milSeconds);
                    holder.RankRef.updateChildren(rankMap);

                    holder.HabitRef.child(key).removeValue();
                    hList.remove(habitInfo);
                    notifyDataSetChanged();
                }
            }

            // A cancelled read does nothing, so the habit stays in the database and in the list.
            @Override
            public void onCancelled(DatabaseError error)
            {

            }
        });
        // Runs as soon as the read is requested, before onDataChange, so it rebinds rows while the
        // habit is still listed; the callback refreshes again after removing it.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount()
    {
        return hList.size();
    }

    @Override
    public long getItemId(int position)
    {
        // Ids mirror positions, so a row's id changes whenever a row above it is removed.
        return position;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Each position is its own view type, so a holder is only reused for the same position and
        // onCreateViewHolder runs for every new position.
        return position;
    }

    /**
     * Inner class because its constructor writes the adapter's current_user_id; each holder looks
     * up the signed-in user and builds its three database references from that uid.
     */
    public class NewsViewHolder extends RecyclerView.ViewHolder
    {
        public TextView habitName, runningDay, runningTime;
        public NeumorphButton btnStart;
        public NeumorphButton btnCancel;
        public CircularProgressBar circularProgressBar;
        /**
         * The runnable this holder's timer loop posts, kept so the next bind can remove it from
         * the handler first.
         */
        public Runnable timer;
        public DatabaseReference HabitRef;
        public DatabaseReference FailedRef;
        public DatabaseReference RankRef;
        public FirebaseAuth mfirebaseAuth;
        public NewsViewHolder(View itemView)
        {
            super(itemView);
            mfirebaseAuth = FirebaseAuth.getInstance();
            if (mfirebaseAuth.getCurrentUser() != null)
            {
                // Without a signed-in user the shared field keeps whatever it held, possibly a uid
                // set by an earlier holder.
                current_user_id = mfirebaseAuth.getCurrentUser().getUid();
            }
            habitName = itemView.findViewById(R.id.habit_name);

            runningDay = itemView.findViewById(R.id.tv_running_day);
            runningTime = itemView.findViewById(R.id.tvRunningTime);

            btnStart = itemView.findViewById(R.id.btn_start);
            btnCancel = itemView.findViewById(R.id.btn_cancel);

            circularProgressBar = itemView.findViewById(R.id.progressBarCircle);

            // RunningHabit/<uid> holds the habits by key, WhyIFailed/<uid> the failed attempts and
            // Ranking/<uid> the best attempt.
            HabitRef = FirebaseDatabase.getInstance().getReference().child("RunningHabit").child(current_user_id);
            FailedRef = FirebaseDatabase.getInstance().getReference().child("WhyIFailed").child(current_user_id);
            RankRef = FirebaseDatabase.getInstance().getReference().child("Ranking").child(current_user_id);
        }
    }
}
