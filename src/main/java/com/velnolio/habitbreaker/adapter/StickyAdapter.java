/*
 * Shows a user's sticky notes as cards in a RecyclerView. Each NoteInfo is bound to a row with a
 * shortened title, a body that is either highlighted for a search match or cut to a random length,
 * one of twelve fixed tints picked at random, and date and time labels taken from the note's
 * millisecond timestamp. Each holder's constructor writes the signed-in uid into the adapter and
 * builds a database reference under StickyNote for that uid. Tapping a row or its text opens
 * AddStickyNoteActivity in view mode for the note's key. A long press asks for confirmation, then
 * removes the note from that reference after a one-second progress dialog.
 */
package com.velnolio.habitbreaker.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.velnolio.habitbreaker.AddStickyNoteActivity;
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
import java.util.Locale;
import java.util.Random;

public class StickyAdapter extends RecyclerView.Adapter<StickyAdapter.ViewHolder> {
    private Context pContext;
    private ArrayList<NoteInfo> fList;

    /**
     * Stays a single space until a ViewHolder is created while a user is signed in. Each such
     * holder overwrites it with that user's uid before building its own reference from it.
     */
    private String current_user_id = " ";
    private ProgressDialog progressDialog;

    private int lastPosition = -1;
    /**
     * Time unit sizes in milliseconds. A day is 86,400,000, which still fits in an int.
     * SECOND_MILLIS also serves as the one-second delay before a delete runs.
     */
    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;

    /**
     * Rounds the present time down to the minute. It formats the time with the same pattern
     * getDateInMillis parses and reads it back, so seconds and milliseconds are dropped. It
     * returns 0 if that parse fails.
     */
    private static long currentDate() {

        Calendar calendar = Calendar.getInstance();
        String strDate = new SimpleDateFormat("d MMMM yyyy, hh:mm aa").format(calendar.getTime());
        return getDateInMillis(strDate);
    }

    // Formats a duration given in seconds as a human-readable span
    public static String getTimeAgo(String timestamp) {

        // The argument is in seconds and is scaled to milliseconds so each threshold below
        // compares like units; non-numeric text makes Long.parseLong throw NumberFormatException.
        // For example, "90" gives 90,000 ms, which is not under one minute but is under two, so
        // the result is "1 minute". "7200" gives 7,200,000 ms, which reaches two hours but stays
        // under a day, so the result is "2 hours".
        long diff = Long.parseLong(timestamp) * SECOND_MILLIS;

        if (diff < MINUTE_MILLIS) {
            return "below 1 minute";
        }
        if (diff < 2 * MINUTE_MILLIS) {
            return "1 minute";
        }

        // Minutes are truncated by integer division, so 3,599 seconds reads as "59 minutes".
        if (diff < 60 * MINUTE_MILLIS) {
            return (diff / MINUTE_MILLIS) + " minutes";

        }

        if (diff < 2 * HOUR_MILLIS) {
            return "1 hour";
        }

        if (diff < 24 * HOUR_MILLIS) {
            return (diff / HOUR_MILLIS) + " hours";
        }

        if (diff < 2 * DAY_MILLIS) {
            return " 1 day";
        }

        // Anything from two days on ends here; 259,200 seconds gives "3 days ".
        return ((diff / DAY_MILLIS) + " days ");
    }

    /**
     * Parses the "d MMMM yyyy, hh:mm aa" pattern in the default locale, so month names and the
     * AM/PM marker must match that locale. On a ParseException the stack trace is printed and 0 is
     * returned, so a caller cannot tell a failure from the epoch.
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
     * The first argument must be epoch milliseconds as decimal text, since Long.parseLong throws
     * on anything else. Android's DateFormat expands the pattern, which is how onBindViewHolder
     * gets its separate date and 12-hour time labels.
     */
    public static String convertDate(String dateInMilliseconds, String dateFormat) {
        return DateFormat.format(dateFormat, Long.parseLong(dateInMilliseconds)).toString();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it need a notify call
     * on the adapter to be shown.
     */
    public StickyAdapter(Context fContext, ArrayList<NoteInfo> fList) {
        this.pContext = fContext;
        this.fList = fList;
    }

    @NonNull
    @Override
    public StickyAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(pContext);
        View view = inflater.inflate(R.layout.sticky_note_item, parent, false);
        StickyAdapter.ViewHolder holder = new StickyAdapter.ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull StickyAdapter.ViewHolder holder, final int position) {

        final NoteInfo info = fList.get(position);
        final String key = info.getKey();
        // A title equal to a single space hides both the title and its circle. Visibility is set
        // in both branches because a holder can be rebound to new data.
        if (info.getNoteTitle().equals(" ")){
            holder.noteCircle.setVisibility(View.GONE);
            holder.noteTitle.setVisibility(View.GONE);
        }else {
            holder.noteCircle.setVisibility(View.VISIBLE);
            holder.noteTitle.setVisibility(View.VISIBLE);
            // Titles over 18 characters are cut to their first 18 plus a dot, so a 25-character
            // title shows 19 characters.
            if (info.getNoteTitle().length() > 18) {
                holder.noteTitle.setText(info.getNoteTitle().substring(0, 18) + ".");
            } else {
                holder.noteTitle.setText(info.getNoteTitle());
            }
        }
        Random r = new Random();

        // A non-null search term other than a single space switches the body to the highlight
        // path. Within it, an empty term falls back to the plain description.
        if (info.getSearchNote() != null && !info.getSearchNote().equals(" ")) {
            if (info.getSearchNote() != null && !info.getSearchNote().isEmpty()) {
                // Highlight the first match of the search text in the note
                int startIndex = info.getNoteDes().toLowerCase(Locale.US).indexOf(info.getSearchNote().toLowerCase(Locale.US));
                // The match is found on copies lower-cased in the US locale, so it ignores case,
                // and the span runs from the match start for the term's length. With the
                // description "Drink water" and the term "WATER", the span covers indexes 6 to 11.
                int endIndex = startIndex + info.getSearchNote().length();
                if (startIndex != -1) {
                    // When there is a match, the whole description is shown without the length cut
                    // used for other rows. The match is bold blue and the text is set to 16 sp.
                    Spannable spannable = new SpannableString(info.getNoteDes());
                    ColorStateList color = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.BLUE});
                    TextAppearanceSpan colorSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, color, null);
                    spannable.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.note.setText(spannable);
                    holder.note.setTextSize(16);
                } else {
                    holder.note.setText(info.getNoteDes());
                }

            }else {
                holder.note.setText(info.getNoteDes());
            }
        } else {
            // nextInt(21) yields 0 to 20, so the cut-off is 80 to 100 characters and is drawn
            // again on every bind. A longer description keeps limit - 3 characters plus three
            // dots: with a limit of 90, a 120-character note shows 87 characters and "...".
            int limit = 80 + r.nextInt(21);
            if (info.getNoteDes().length() > limit) {

                holder.note.setText(info.getNoteDes().substring(0, (limit - 3)) + "...");
            } else {
                holder.note.setText(info.getNoteDes());
            }
        }

        int x1 = Color.argb(255, 255, 210, 181);
        int x2 = Color.argb(255, 144, 164, 82);
        int x3 = Color.argb(255, 77, 165, 180);
        int x4 = Color.argb(255, 142, 240, 61);
        int x5 = Color.argb(255, 255, 197, 249);
        int x6 = Color.argb(255, 234, 218, 159);
        int x7 = Color.argb(255, 166, 247, 61);
        int x8 = Color.argb(255, 244, 252, 210);
        int x9 = Color.argb(255, 163, 231, 255);
        int x10 = Color.argb(255, 16, 252, 146);
        int x11 = Color.argb(255, 155, 248, 77);
        int x12 = Color.argb(255, 189, 174, 249);

        // The index is drawn anew on each bind, so a card's tint can change whenever its row is
        // rebound.
        int colorIndex = r.nextInt(12);

        ArrayList<Integer> colorlist = new ArrayList<Integer>();
        colorlist.add(x1);
        colorlist.add(x2);
        colorlist.add(x3);
        colorlist.add(x4);
        colorlist.add(x5);
        colorlist.add(x6);
        colorlist.add(x7);
        colorlist.add(x8);
        colorlist.add(x9);
        colorlist.add(x10);
        colorlist.add(x11);
        colorlist.add(x12);


        holder.noteCard.getBackground().setTint(colorlist.get(colorIndex));

        // noteTime holds epoch milliseconds as text, which convertDate turns into the date label
        // and the time label.
        holder.date.setText(convertDate(info.getNoteTime(), "d MMM yyyy"));
        holder.time.setText(convertDate(info.getNoteTime(), "hh:mm aa"));
        // The note text and the whole row both open AddStickyNoteActivity with type "view" and
        // this row's key, which is captured when the row is bound.
        holder.note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(pContext, AddStickyNoteActivity.class);
                intent.putExtra("type", "view");
                intent.putExtra("key", key);
                pContext.startActivity(intent);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(pContext, AddStickyNoteActivity.class);
                intent.putExtra("type", "view");
                intent.putExtra("key", key);
                pContext.startActivity(intent);
            }
        });
        // A long press asks for confirmation, and only "yes" deletes. Returning true marks the
        // long press as handled, so no ordinary click follows it.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog alertDialog = new AlertDialog.Builder(pContext)
                        .setMessage("Are you sure! You want to delete this note?")
                        .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The progress dialog goes into the adapter-wide field. The delete
                                // then waits SECOND_MILLIS on a Handler bound to the current
                                // thread's looper.
                                progressDialog = new ProgressDialog(pContext);
                                progressDialog.show();
                                progressDialog.setMessage("Deleting...");
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressDialog.dismiss();
                                        // Removes the child named by the note key under the
                                        // holder's StickyNote/uid reference, then asks for this
                                        // position to be redrawn. The entry itself is not taken
                                        // out of fList here.
                                        holder.NoteRef.child(key).removeValue();
                                        notifyItemChanged(position);
                                        // The cast requires pContext to be an Activity; any other
                                        // Context throws ClassCastException at this point.
                                        new AestheticDialog.Builder((Activity) pContext, DialogStyle.TOASTER, DialogType.SUCCESS)
                                                .setTitle("Deleted")
                                                .setGravity(Gravity.CENTER)
                                                .setAnimation(DialogAnimation.SHRINK)
                                                .setMessage("Your note has been deleted")
                                                .show();
                                    }
                                }, SECOND_MILLIS);
                            }
                        }).setNegativeButton("no", null).create();
                alertDialog.show();

                return true;
            }
        });

        // This is the same confirm-then-delete flow as the row's long press, set on the note text
        // as well.
        holder.note.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog alertDialog = new AlertDialog.Builder(pContext)
                        .setMessage("Are you sure! You want to delete this note?")
                        .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                progressDialog = new ProgressDialog(pContext);
                                progressDialog.show();
                                progressDialog.setMessage("Deleting...");
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressDialog.dismiss();
                                        holder.NoteRef.child(key).removeValue();
                                        notifyItemChanged(position);
                                        new AestheticDialog.Builder((Activity) pContext, DialogStyle.TOASTER, DialogType.SUCCESS)
                                                .setTitle("Deleted")
                                                .setGravity(Gravity.CENTER)
                                                .setAnimation(DialogAnimation.SHRINK)
                                                .setMessage("Your note has been deleted")
                                                .show();
                                    }
                                }, SECOND_MILLIS);
                            }
                        }).setNegativeButton("no", null).create();
                alertDialog.show();

                return true;
            }
        });



    }

    @Override
    public int getItemCount() {
        return fList.size();
    }

    /**
     * The uid is read when the holder is constructed, so NoteRef uses whoever was signed in at
     * that moment. With no user, it uses whatever current_user_id already held, which starts as a
     * single space.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        public FirebaseAuth mfirebaseAuth;
        public TextView note,noteTitle,noteCircle,date,time;
        public ImageView edit,delete;
        public MaterialCardView noteCard;
        public DatabaseReference NoteRef;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mfirebaseAuth = FirebaseAuth.getInstance();
            if (mfirebaseAuth.getCurrentUser() != null){
                current_user_id = mfirebaseAuth.getCurrentUser().getUid();
            }
            note = itemView.findViewById(R.id.tv_note);
            noteTitle = itemView.findViewById(R.id.tv_note_title);
            noteCircle = itemView.findViewById(R.id.tv_note_circle);
            date = itemView.findViewById(R.id.tv_date);
            time = itemView.findViewById(R.id.tv_time);
            delete = itemView.findViewById(R.id.delete_note);
            edit = itemView.findViewById(R.id.edit_note);
            noteCard = itemView.findViewById(R.id.note_card);
            NoteRef = FirebaseDatabase.getInstance().getReference().child("StickyNote").child(current_user_id);
        }
    }


    /**
     * The position doubles as the item id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position gives every row its own view type. A holder made for one position is
     * therefore only rebound to that same position, and onCreateViewHolder runs for each new
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
