/*
 * Opens one of the signed-in user's sticky notes for editing, or starts a blank one, and writes it
 * under StickyNote/<uid> when the user leaves. The intent's "type" and "key" extras choose the
 * mode. "view" loads the note at that key through a listener and later updates it in place; any
 * other value creates a new pushed node. Saving happens in onBackPressed, which the toolbar back
 * button also calls.
 */
package com.velnolio.habitbreaker;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.velnolio.habitbreaker.databinding.ActivityAddStickyNoteBinding;
import com.velnolio.habitbreaker.model.KeyboardUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AddStickyNoteActivity extends AppCompatActivity {
    private ActivityAddStickyNoteBinding addStickyNoteBinding;
    private DatabaseReference stickyRef;
    private FirebaseAuth mfirebaseAuth;

    private String current_user_id;
    /**
     * "view" for an existing note; otherwise a new note, with "null" used when the intent has no
     * extras.
     */
    private String from;
    private String noteKey;
    /**
     * The title and text as last loaded, which saveNote compares against to skip writing an
     * unchanged note.
     */
    private String checkTitle,checkNote;
    private ValueEventListener noteListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        addStickyNoteBinding=ActivityAddStickyNoteBinding.inflate(getLayoutInflater());
        setContentView(addStickyNoteBinding.getRoot());

            // A fresh start reads the mode from the intent, while a recreated activity reads what
            // onSaveInstanceState stored, so the editor keeps the same note.
            if (savedInstanceState == null) {
                Bundle extras = getIntent().getExtras();
                if (extras == null) {
                    from = "null";
                    noteKey = "null";
                } else {
                    from = extras.getString("type");
                    noteKey = extras.getString("key");
                }
            } else {
                from = (String) savedInstanceState.getSerializable("type");
                noteKey = (String) savedInstanceState.getSerializable("key");
            }

            mfirebaseAuth = FirebaseAuth.getInstance();
            if (mfirebaseAuth.getCurrentUser() != null) {
                current_user_id = mfirebaseAuth.getCurrentUser().getUid();
            }
        stickyRef= FirebaseDatabase.getInstance().getReference().child("StickyNote").child(current_user_id);

        if (from.equals("view")){
            stickyRef.child(noteKey).addValueEventListener(noteListener = new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    if (snapshot.exists()){
                        String title =snapshot.child("noteTitle").getValue().toString();
                        String notetext=snapshot.child("noteDes").getValue().toString();

                        checkTitle=title;
                        checkNote=notetext;
                        // saveNote stores a single space for an empty field, so that value is not
                        // copied into the editor and the field stays empty.
                        if (!title.equals(" ")){
                            addStickyNoteBinding.etNoteTitle.setText(title);
                        }
                        if ( !notetext.equals(" ")){
                            addStickyNoteBinding.etNoteDes.setText(notetext);
                        }
                    }
                }
                @Override
                public void onCancelled(@NonNull DatabaseError error) {}
            });
        }

        addStickyNoteBinding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               onBackPressed();
            }
        });

        KeyboardUtils.addKeyboardToggleListener(this, new KeyboardUtils.SoftKeyboardToggleListener() {
            @Override
            public void onToggleSoftKeyboard(boolean isVisible) {
                if (isVisible){
                    addStickyNoteBinding.etNoteTitle.setCursorVisible(true);
                    addStickyNoteBinding.etNoteDes.setCursorVisible(true);
                }else {
                    addStickyNoteBinding.etNoteTitle.setCursorVisible(false);
                    addStickyNoteBinding.etNoteDes.setCursorVisible(false);
                }
            }
        });
    }

    /**
     * Nothing is saved when both fields are blank after trimming; otherwise each blank field is
     * stored as a single space and the note is stamped with the current time cut to the minute.
     */
    private void saveNote() {
        String title=addStickyNoteBinding.etNoteTitle.getText().toString().trim();
        String notetext=addStickyNoteBinding.etNoteDes.getText().toString().trim();

            // For example, reopening a note stored with title "Gym" and text " ", then leaving the
            // text empty, gives notetext " ", which equals checkNote, so with the title unchanged
            // no write happens.
            if (!title.isEmpty() || !notetext.isEmpty()){
                if (title.isEmpty()){
                    title=" ";
                }
                if (notetext.isEmpty()){
                    notetext=" ";
                }

                Map<String, Object> noteInfo = new HashMap<>();
                noteInfo.put("noteTitle", title);
                noteInfo.put("noteDes", notetext);
                noteInfo.put("noteTime", currentDate() + "");

                // In view mode the note is written only if it changed, or if it has not loaded
                // (checkNote still null). Otherwise a new node is created under a pushed key, so
                // two new notes saved within the same minute stay two nodes.
                if (from.equals("view")){
                    if (!notetext.equals(checkNote) || !title.equals(checkTitle)){
                        stickyRef.child(noteKey).updateChildren(noteInfo);
                    }
                }else {
                    stickyRef.push().updateChildren(noteInfo);
                }
                // The message appears whenever a field has text, including in view mode when
                // nothing changed and no write was made.
                Snackbar.make(findViewById(android.R.id.content),"Note Saved Successfully",Snackbar.LENGTH_LONG).show();
            }
    }

    /**
     * Formatting to the minute and parsing back drops seconds and milliseconds, so 14:37:52.318
     * becomes the milliseconds of 14:37:00.000 that day.
     */
    private static long currentDate() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMMM-yyyy hh:mm a");
        String strDate = sdf.format(calendar.getTime());
        return getDateInMillis(strDate);
    }

    public static long getDateInMillis(String srcDate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "dd-MMMM-yyyy hh:mm a");
        // Stays 0 if the text does not match the pattern, so a parse failure returns 0 rather than
        // throwing.
        long timeinMilliseconds = 0;
        try {
            Date date = dateFormat.parse(srcDate);
            timeinMilliseconds = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeinMilliseconds;
    }

    /**
     * Expects milliseconds as a decimal string, such as a stored noteTime; Long.parseLong throws
     * NumberFormatException for any other text.
     */
    public static String convertDate(String dateInMilliseconds, String dateFormat) {
        return DateFormat.format(dateFormat, Long.parseLong(dateInMilliseconds)).toString();
    }

    @Override
    public void onBackPressed() {
        // Saving before super.onBackPressed() writes the note while the activity is still open.
        saveNote();
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("type", from);
        outState.putSerializable("key", noteKey);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // noteListener is set only in view mode, so a new note has nothing to remove.
        if (noteListener != null) {
            stickyRef.child(noteKey).removeEventListener(noteListener);
        }
    }

}
