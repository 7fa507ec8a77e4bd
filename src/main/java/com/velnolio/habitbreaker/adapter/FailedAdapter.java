/*
 * Shows failure records in a RecyclerView and lets the user read, edit or delete each one in the
 * Firebase Realtime Database. The row layout depends on whether the adapter's Context is a
 * MainActivity, and onBindViewHolder makes the same check again, so both places have to pick the
 * same branch. Each view holder, when it is built, copies the signed-in user's uid into the shared
 * adapter field and points its database reference at that user's node under "WhyIFailed". Edits
 * and deletes then address a child of that node by the record's key. In the non-MainActivity
 * layout each row also shows elapsed time, end date and a progress ring, and rows animate as they
 * are bound.
 */
package com.velnolio.habitbreaker.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.velnolio.habitbreaker.MainActivity;
import com.velnolio.habitbreaker.R;
import com.velnolio.habitbreaker.model.FailedInfo;
import com.thecode.aestheticdialogs.AestheticDialog;
import com.thecode.aestheticdialogs.DialogAnimation;
import com.thecode.aestheticdialogs.DialogStyle;
import com.thecode.aestheticdialogs.DialogType;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import soup.neumorphism.NeumorphButton;

public class FailedAdapter extends RecyclerView.Adapter<FailedAdapter.NewsViewHolder> {
    /**
     * Millisecond constants used by getTimeAgo; DAY_MILLIS is 86400000, which still fits in an
     * int.
     */
    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;
    private Context pContext;
    private ArrayList<FailedInfo> fList;
    /**
     * Position of the last animated row; starting at -1 means the first bind, at position 0,
     * counts as a change and animates.
     */
    private int lastPosition = -1;
    /**
     * Shared by every row's delete handler; each click replaces it with a new dialog, which the
     * delayed task later dismisses.
     */
    private ProgressDialog progressDialog;
    /**
     * Each NewsViewHolder constructor writes the signed-in uid here and then reads it to build its
     * database path; the initial placeholder stays when no user is signed in.
     */
    private String current_user_id = " ";

    public FailedAdapter(Context context, ArrayList<FailedInfo> list) {
        pContext = context;
        fList = list;
    }

    /**
     * Returns the present time cut down to the minute. It formats now at minute precision in the
     * default locale and parses the text back through getDateInMillis, so seconds and milliseconds
     * become zero: 10:15:42.500 comes back as 10:15:00.000. A parse failure yields 0.
     */
    private static long currentDate() {
        Calendar calendar = Calendar.getInstance();
        Date currentLocalTime = calendar.getTime();
        SimpleDateFormat date = new SimpleDateFormat("d MMMM yyyy, hh:mm aa");
        String localTime = date.format(currentLocalTime);
        return getDateInMillis(localTime);
    }

    /**
     * Formats a duration given in milliseconds as a readable text.
     */
    public static String getTimeAgo(String givenTime) {
        // The text is parsed as a whole number of milliseconds, and a non-numeric string throws
        // NumberFormatException. Example trace: 300000 passes the first two checks, lands under
        // HOUR_MILLIS and gives 300000 / 60000 = "5 minutes"; 90000000 is at least one day but
        // under two, so it returns " 1 day" with its leading space.
        long time = Long.parseLong(givenTime);

        if (time < MINUTE_MILLIS) {
            return "below 1 minute";
        } else if (time < 120000) {
            return "1 minute";

        } else if (time < HOUR_MILLIS) {
            return time / MINUTE_MILLIS + " minutes";

        } else if (time < 2 * HOUR_MILLIS) {
            return "1 hour";

        } else if (time < DAY_MILLIS) {
            return time / HOUR_MILLIS + " hours";

        } else if (time < 2 * DAY_MILLIS) {
            return " 1 day";

        } else {
            // Integer division drops the remainder, so 3.9 days shows as "3 days ".
            return (time / DAY_MILLIS) + " days ";
        }
    }

    /**
     * Parses text in the same "d MMMM yyyy, hh:mm aa" pattern with the default locale, so month
     * names and the AM/PM marker must match that locale. On failure it prints the stack trace and
     * returns 0 instead of throwing.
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
     * Reads the string as epoch milliseconds and formats it with Android's DateFormat in the
     * device's time zone; "dd/MM/yyyy", for example, gives a day/month/year string.
     */
    public static String convertDate(String dateInMilliseconds, String dateFormat) {
        return DateFormat.format(dateFormat, Long.parseLong(dateInMilliseconds)).toString();
    }

    @NonNull
    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // MainActivity gets the compact profile row; any other context gets the full row with
        // time, date and progress views.
        if (pContext instanceof MainActivity) {
            View view = LayoutInflater.from(pContext).inflate(R.layout.profile_failed_item, viewGroup, false);
            return new NewsViewHolder(view);
        } else {
            View view = LayoutInflater.from(pContext).inflate(R.layout.faild_item, viewGroup, false);
            return new NewsViewHolder(view);
        }
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onBindViewHolder(@NonNull NewsViewHolder holder, final int position) {
        // info and key are final so the click listeners created below can still use them after
        // this method returns.
        final FailedInfo info = fList.get(position);
        final String key = info.getKey();
        if (pContext instanceof MainActivity) {
            // Reasons longer than 26 characters are cut to their first 26 plus "...", so a
            // 40-character reason shows as 29 characters; the full text stays reachable by tapping
            // it.
            if (info.getReason().length() > 26) {
                holder.reason.setText(info.getReason().substring(0, 26) + "...");
            } else {
                holder.reason.setText(info.getReason());
            }

            holder.reason.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows the full reason in a plain dialog. The message view is looked up after
                    // show(), once the dialog has built its content, and its text is enlarged to
                    // 24.
                    AlertDialog alertDialog = new AlertDialog.Builder(pContext)
                            .setMessage(info.getReason()).show();
                    TextView textView = alertDialog.findViewById(android.R.id.message);
                    textView.setTextSize(24);
                }
            });

            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(pContext);
                    // Inflates the shared edit dialog layout; touching outside does not cancel it,
                    // so the two buttons are the only ways out.
                    LayoutInflater inflater = (LayoutInflater) pContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = inflater.inflate(R.layout.custom_edit_dialog, null);
                    builder.setView(view);
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    TextView textView_title = view.findViewById(R.id.tv_title_dialog);
                    final TextInputLayout editTextTil = view.findViewById(R.id.editTextDialogLayout);
                    final TextInputEditText editTextReason = view.findViewById(R.id.et_dialog);
                    NeumorphButton btn_ok = view.findViewById(R.id.btn_ok);
                    NeumorphButton btn_cancel = view.findViewById(R.id.btn_cancel);

                    textView_title.setText("Update Reason");
                    editTextTil.setHint("Write Reason");
                    editTextReason.setText(info.getReason());
                    btn_ok.setText("Update");

                    btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The input is trimmed, so text made only of spaces counts as empty;
                            // it is rejected with an error toast and the dialog stays open.
                            String newReason = editTextReason.getText().toString().trim();
                            if (newReason.isEmpty()) {
                                new AestheticDialog.Builder((Activity) pContext, DialogStyle.TOASTER, DialogType.ERROR)
                                        .setTitle("Empty")
                                        .setGravity(Gravity.CENTER)
                                        .setAnimation(DialogAnimation.SHRINK)
                                        .setMessage("A Valid Reason Must be Entered")
                                        .show();
                            } else {
                                alertDialog.dismiss();
                                // Overwrites only the "reason" child of this record and leaves its
                                // other fields as they are; the local list is not changed here.
                                holder.FailedRef.child(key).child("reason").setValue(newReason);
                                new AestheticDialog.Builder((Activity) pContext, DialogStyle.TOASTER, DialogType.SUCCESS)
                                        .setTitle("Updated")
                                        .setGravity(Gravity.CENTER)
                                        .setAnimation(DialogAnimation.SHRINK)
                                        .setMessage("Your changes was updated")
                                        .show();
                            }
                        }
                    });

                    btn_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                }
            });

            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The 1500 ms delay keeps the "Deleting..." dialog on screen before the record
                    // is removed from the database.
                    progressDialog = new ProgressDialog(pContext);
                    progressDialog.show();
                    progressDialog.setMessage("Deleting...");
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                            holder.FailedRef.child(key)
                                    .removeValue();
                            // position was captured when this row was bound, so it names that
                            // adapter slot, not wherever the item sits when the click happens.
                            notifyItemChanged(position);
                            Snackbar.make(v, "Successfully Deleted", Snackbar.LENGTH_SHORT).show();
                        }
                    }, 1500);
                }
            });
        } else {
            // spendTime is passed to getTimeAgo as milliseconds in text form.
            holder.spendTime.setText(getTimeAgo("" + info.getSpendTime()));
            if (info.getReason().length() > 26) {
                holder.reason.setText(info.getReason().substring(0, 26) + "...");
            } else {
                holder.reason.setText(info.getReason());
            }
            // endTime is read as epoch milliseconds.
            holder.date.setText(convertDate(info.getEndTime(), "dd/MM/yyyy"));

            // With a maximum of 100, the percentage computed below can go to the ring unchanged.
            holder.progressBarCircle.setProgressMax(100);
            // progress measured against 21 days in milliseconds
            double persent = Double.parseDouble("" + info.getSpendTime()) / 1814400000 * 100;
            // A record with 907200000 ms spent gives 50.00, and 1814400000 or more is capped at
            // 100 so the ring never overfills. The pattern has no required integer digit, so 0.5
            // is written as ".50". US symbols keep the decimal point that parseFloat reads in
            // every locale.
            DecimalFormat decimalFormat = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
            String percent = decimalFormat.format(persent);
            // The check reads the formatted text, so a raw 100.004 that formats as "100.00" is
            // also replaced by "100".
            if (Float.parseFloat(percent) >= 100) {
                percent = "100";
            }
            holder.progressBarCircle.setProgress(Float.parseFloat(percent));
            holder.progress_percent.setText(percent + " %");

            holder.reason.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog alertDialog = new AlertDialog.Builder(pContext)
                            .setMessage(info.getReason()).show();
                    TextView textView = alertDialog.findViewById(android.R.id.message);
                    textView.setTextSize(24);
                }
            });

            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(pContext);
                    LayoutInflater inflater = (LayoutInflater) pContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = inflater.inflate(R.layout.custom_edit_dialog, null);
                    builder.setView(view);
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    TextView textView_title = view.findViewById(R.id.tv_title_dialog);
                    final TextInputLayout editTextTil = view.findViewById(R.id.editTextDialogLayout);
                    final TextInputEditText editTextReason = view.findViewById(R.id.et_dialog);
                    NeumorphButton btn_ok = view.findViewById(R.id.btn_ok);
                    NeumorphButton btn_cancel = view.findViewById(R.id.btn_cancel);

                    textView_title.setText("Update Reason");
                    editTextTil.setHint("Write Reason");
                    editTextReason.setText(info.getReason());
                    btn_ok.setText("Update");

                    btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String newReason = editTextReason.getText().toString().trim();
                            if (newReason.isEmpty()) {
                                new AestheticDialog.Builder((Activity) pContext, DialogStyle.TOASTER, DialogType.ERROR)
                                        .setTitle("Empty")
                                        .setGravity(Gravity.CENTER)
                                        .setAnimation(DialogAnimation.SHRINK)
                                        .setMessage("A Valid Reason Must be Entered")
                                        .show();
                            } else {
                                alertDialog.dismiss();
                                holder.FailedRef.child(key).child("reason").setValue(newReason);
                                new AestheticDialog.Builder((Activity) pContext, DialogStyle.TOASTER, DialogType.SUCCESS)
                                        .setTitle("Updated")
                                        .setGravity(Gravity.CENTER)
                                        .setAnimation(DialogAnimation.SHRINK)
                                        .setMessage("Your changes was updated")
                                        .show();
                            }
                        }
                    });

                    btn_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                }
            });

            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    progressDialog = new ProgressDialog(pContext);
                    progressDialog.show();
                    progressDialog.setMessage("Deleting...");
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                            holder.FailedRef.child(key)
                                    .removeValue();
                            notifyItemChanged(position);
                            Snackbar.make(v, "Successfully Deleted", Snackbar.LENGTH_SHORT).show();
                        }
                    }, 1500);
                }
            });
            // Only rows in this layout animate; the MainActivity branch never calls setAnimation.
            setAnimation(holder.itemView, position);
        }

    }

    @Override
    public int getItemCount() {
        return fList.size();
    }

    /**
     * Plays the fall-down animation whenever the bound position differs from the previous one,
     * then records the new position. Scrolling back to a smaller position animates too, while
     * binding the same position twice in a row plays nothing.
     */
    private void setAnimation(View viewToAnimate, int position) {
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(pContext, R.anim.item_animation_fall_down);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        } else if (position < lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(pContext, R.anim.item_animation_fall_down);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    /**
     * Item ids are just positions, so an item's id changes when rows before it are removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so RecyclerView reuses a holder only for that
        // same position and calls onCreateViewHolder for every new position.
        return position;
    }

    /**
     * Inner rather than static so its constructor can write the adapter's current_user_id.
     */
    public class NewsViewHolder extends RecyclerView.ViewHolder {
        public FirebaseAuth mfirebaseAuth;
        public TextView reason, spendTime, date, progress_percent;
        public CircularProgressBar progressBarCircle;
        public ImageView delete, edit;
        public DatabaseReference FailedRef;

        public NewsViewHolder(@NonNull View itemView) {
            super(itemView);
            // The uid is read once, when the holder is created, so a holder keeps the path of
            // whoever was signed in at that moment.
            mfirebaseAuth = FirebaseAuth.getInstance();
            if (mfirebaseAuth.getCurrentUser() != null) {
                current_user_id = mfirebaseAuth.getCurrentUser().getUid();
            }
            reason = itemView.findViewById(R.id.tv_reason);
            spendTime = itemView.findViewById(R.id.tv_spend_time);
            date = itemView.findViewById(R.id.tv_date);
            progress_percent = itemView.findViewById(R.id.tv_progress);
            progressBarCircle = itemView.findViewById(R.id.progressBarCircle);
            delete = itemView.findViewById(R.id.delete_reason);
            edit = itemView.findViewById(R.id.edit_reason);

            // Path is WhyIFailed/<uid>; the listeners above address records below it by their key.
            FailedRef = FirebaseDatabase.getInstance().getReference().child("WhyIFailed")
                    .child(current_user_id);
        }
    }
}
