/*
 * Lists notes in a RecyclerView, shortens long text, shows each note's date and time, and offers
 * view, edit and delete actions against the Firebase Realtime Database. Each holder stores a
 * reference to the signed-in user's node under "TodaysNote", taking the uid through the adapter's
 * shared current_user_id field, and the listeners address a note by its key below that node.
 * Editing rewrites the note text and stamps noteTime with the current minute from currentDate(),
 * which goes through getDateInMillis. Deleting waits 1500 ms behind a progress dialog before
 * removing the record.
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
import com.velnolio.habitbreaker.R;
import com.velnolio.habitbreaker.model.NoteInfo;
import com.thecode.aestheticdialogs.AestheticDialog;
import com.thecode.aestheticdialogs.DialogAnimation;
import com.thecode.aestheticdialogs.DialogStyle;
import com.thecode.aestheticdialogs.DialogType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import soup.neumorphism.NeumorphButton;

public class NoteAdapter extends RecyclerView.Adapter<NoteAdapter.NewsViewHolder> {
    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;
    private Context pContext;
    private ArrayList<NoteInfo> fList;
    private int lastPosition = -1;
    private ProgressDialog progressDialog;
    private String current_user_id = " ";

    public NoteAdapter(Context context, ArrayList<NoteInfo> list) {
        pContext = context;
        fList = list;
    }

    /**
     * Sends now through minute-precision text in the default locale and back, so the stamp always
     * has zero seconds and milliseconds: 09:30:59 becomes 09:30:00. A parse failure gives 0.
     */
    private static long currentDate() {
        Calendar calendar = Calendar.getInstance();
        Date currentLocalTime = calendar.getTime();
        SimpleDateFormat date = new SimpleDateFormat("d MMMM yyyy, hh:mm aa");
        String localTime = date.format(currentLocalTime);
        return getDateInMillis(localTime);
    }

    /**
     * Multiplies by 1000 before picking a wording: "90" becomes 90000 ms and reads "1 minute", and
     * "7200" becomes two hours and reads "2 hours".
     */
    public static String getTimeAgo(String givenTime) {
        // input is in seconds
        long time = Long.parseLong(givenTime) * SECOND_MILLIS;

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
            return (time / DAY_MILLIS) + " days ";
        }
    }

    /**
     * Returns 0 instead of throwing when the text does not match the pattern in the default
     * locale.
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
     * noteTime is stored as the text of epoch milliseconds, the same form currentDate() writes on
     * update, and is shown in the device's time zone.
     */
    public static String convertDate(String dateInMilliseconds, String dateFormat) {
        return DateFormat.format(dateFormat, Long.parseLong(dateInMilliseconds)).toString();
    }

    @NonNull
    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every row uses the same layout, whatever the context.
        View view = LayoutInflater.from(pContext).inflate(R.layout.note_item, viewGroup, false);
        return new NewsViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onBindViewHolder(@NonNull NewsViewHolder holder, final int position) {
        final NoteInfo info = fList.get(position);
        final String key = info.getKey();
        // Notes longer than 65 characters are cut to 62 plus "...", so the shown text stays at 65.
        // A note of exactly 65 is shown whole, and one of 66 becomes 62 characters plus the
        // ellipsis.
        if (info.getNoteDes().length() > 65) {
            holder.note.setText(info.getNoteDes().substring(0, 62) + "...");
        } else {
            holder.note.setText(info.getNoteDes());
        }

        holder.date.setText(convertDate(info.getNoteTime(), "d MMM yyyy"));
        holder.time.setText(convertDate(info.getNoteTime(), "hh:mm aa"));

        holder.note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full note appears in a plain dialog; its message view exists only after
                // show(), and its text is then enlarged to 24.
                AlertDialog alertDialog = new AlertDialog.Builder(pContext)
                        .setMessage(info.getNoteDes()).show();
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
                // Touching outside does not close the dialog, so only Update or Cancel dismisses
                // it.
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                TextView textView_title = view.findViewById(R.id.tv_title_dialog);
                final TextInputLayout editTextTil = view.findViewById(R.id.editTextDialogLayout);
                final TextInputEditText editTextNote = view.findViewById(R.id.et_dialog);
                NeumorphButton btn_ok = view.findViewById(R.id.btn_ok);
                NeumorphButton btn_cancel = view.findViewById(R.id.btn_cancel);

                textView_title.setText("Update Note");
                editTextTil.setHint("Write Note");
                editTextNote.setText(info.getNoteDes());
                btn_ok.setText("Update");

                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The input is trimmed, so blank text is rejected with an error toast and
                        // the dialog stays open for another try.
                        String newNote = editTextNote.getText().toString().trim();
                        if (newNote.isEmpty()) {
                            new AestheticDialog.Builder((Activity) pContext, DialogStyle.TOASTER, DialogType.ERROR)
                                    .setTitle("Empty")
                                    .setGravity(Gravity.CENTER)
                                    .setAnimation(DialogAnimation.SHRINK)
                                    .setMessage("A Note Must be Entered")
                                    .show();
                        } else {
                            alertDialog.dismiss();
                            // Two separate writes: the text first, then noteTime, so the row's
                            // date and time reflect the edit once both have been applied.
                            holder.NoteRef.child(key).child("noteDes").setValue(newNote);
                            // currentDate() + "" stores the minute-truncated milliseconds as text,
                            // the form convertDate parses when the row is bound.
                            holder.NoteRef.child(key).child("noteTime").setValue(currentDate() + "");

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
                // Each click replaces the shared progressDialog field, and the delayed task
                // dismisses whichever dialog the field holds when it runs.
                progressDialog = new ProgressDialog(pContext);
                progressDialog.show();
                progressDialog.setMessage("Deleting...");
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        progressDialog.dismiss();
                        holder.NoteRef.child(key)
                                .removeValue();
                        // Uses the position captured at bind time, not the item's current place in
                        // the list.
                        notifyItemChanged(position);
                        Snackbar.make(v, "Successfully Deleted", Snackbar.LENGTH_SHORT).show();
                    }
                }, 1500);
            }
        });

    }

    @Override
    public int getItemCount() {
        return fList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows the slot rather than the note.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A distinct view type per position means a holder is reused only for that same position.
        return position;
    }

    /**
     * Inner class so its constructor can write the adapter's current_user_id before building the
     * path.
     */
    public class NewsViewHolder extends RecyclerView.ViewHolder {
        public FirebaseAuth mfirebaseAuth;
        public TextView note, date, time;
        public ImageView delete, edit;
        public DatabaseReference NoteRef;

        public NewsViewHolder(@NonNull View itemView) {
            super(itemView);
            mfirebaseAuth = FirebaseAuth.getInstance();
            if (mfirebaseAuth.getCurrentUser() != null) {
                current_user_id = mfirebaseAuth.getCurrentUser().getUid();
            }
            note = itemView.findViewById(R.id.tv_note);
            date = itemView.findViewById(R.id.tv_date);
            time = itemView.findViewById(R.id.tv_time);
            delete = itemView.findViewById(R.id.delete_note);
            edit = itemView.findViewById(R.id.edit_note);

            // Path is TodaysNote/<uid>, fixed when the holder is built; notes below it are
            // addressed by key.
            NoteRef = FirebaseDatabase.getInstance().getReference().child("TodaysNote").child(current_user_id);
        }
    }
}
