/*
 * Lets the signed-in user write short notes and lists that user's notes from Firebase Realtime
 * Database, ordered by save time. onCreate binds the views and attaches one value listener on the
 * user's TodaysNote child, which rebuilds nList and refreshes NoteAdapter on every change. It also
 * wires the add button to push a new note. A saved note reaches the screen only through that same
 * listener, which onDestroy removes. The static helpers produce and convert minute-precision epoch
 * timestamps.
 */
package com.velnolio.habitbreaker;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.velnolio.habitbreaker.adapter.NoteAdapter;
import com.velnolio.habitbreaker.databinding.ActivityTodaysNoteBinding;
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
import java.util.HashMap;
import java.util.Map;

public class TodaysNote extends AppCompatActivity{

    private ActivityTodaysNoteBinding todaysNoteBinding;
    private FirebaseAuth mfirebaseAuth;
    private DatabaseReference NoteRef;
    /**
     * Keeps its initial value when nobody is signed in, and that value is then used as the child
     * key under TodaysNote.
     */
    private String current_user_id = " ";
    private ArrayList<NoteInfo> nList;
    private NoteAdapter nAdapter;
    private ValueEventListener noteListener;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        todaysNoteBinding = ActivityTodaysNoteBinding.inflate(getLayoutInflater());
        setContentView(todaysNoteBinding.getRoot());
        todaysNoteBinding.back.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                onBackPressed();
            }
        });
        mfirebaseAuth = FirebaseAuth.getInstance();
        if(mfirebaseAuth.getCurrentUser() != null){
            current_user_id = mfirebaseAuth.getCurrentUser().getUid();
        }
        // Notes are stored per user as TodaysNote/<uid>/<pushKey>, each holding noteDes and
        // noteTime.
        NoteRef = FirebaseDatabase.getInstance().getReference("TodaysNote").child(current_user_id);
        todaysNoteBinding.todayNoteRv.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        // Reverse layout draws the last list item, the latest note in noteTime order, at the top.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        todaysNoteBinding.todayNoteRv.setLayoutManager(layoutManager);
        nList = new ArrayList<>();
        nAdapter = new NoteAdapter(TodaysNote.this,nList);
        todaysNoteBinding.todayNoteRv.setAdapter(nAdapter);
        // noteTime is saved as text, so ordering compares strings; this matches numeric order
        // while all timestamps have the same digit count, as 13-digit millisecond values do.
        NoteRef.orderByChild("noteTime").addValueEventListener(noteListener = new ValueEventListener(){
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot){
                // Each snapshot holds the user's full note set, so the list is cleared and
                // refilled rather than appended to.
                nList.clear();
                nAdapter.notifyDataSetChanged();
                if(snapshot.exists()){
                    todaysNoteBinding.progressBar.setVisibility(View.GONE);
                    todaysNoteBinding.emptyNote.setVisibility(View.GONE);
                    for(DataSnapshot dSnapshot : snapshot.getChildren()){
                        NoteInfo nInfo = dSnapshot.getValue(NoteInfo.class);
                        nInfo.setKey(dSnapshot.getKey());
                        nList.add(nInfo);
                    }
                    nAdapter.notifyDataSetChanged();
                    // Scrolls toward the end of the adapter, which the reversed layout shows at
                    // the top.
                    todaysNoteBinding.todayNoteRv.smoothScrollToPosition(nAdapter.getItemCount());
                }else{
                    todaysNoteBinding.emptyNote.setVisibility(View.VISIBLE);
                    todaysNoteBinding.progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error){
                Toast.makeText(TodaysNote.this,error.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
        todaysNoteBinding.btnAdd.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                String noteDes = todaysNoteBinding.todayNote.getText().toString().trim();
                // The text is trimmed first, so input of only spaces or line breaks also counts as
                // empty and gets the error dialog.
                if(TextUtils.isEmpty(noteDes)){
                    AestheticDialog.Builder dialog = new AestheticDialog.Builder(TodaysNote.this, DialogStyle.TOASTER, DialogType.ERROR);
                    dialog.setTitle("Empty").setGravity(Gravity.CENTER)
                            .setAnimation(DialogAnimation.SHRINK)
                            .setMessage("You did not write anything")
                            .show();
                }else{
                    // push() creates a fresh child key for each note; noteTime is the
                    // minute-truncated save time stored as decimal text.
                    Map noteMap = new HashMap();
                    noteMap.put("noteDes", noteDes);
                    noteMap.put("noteTime", "" + currentDate());
                    // The write is not awaited: the field is cleared and the snackbar shown at
                    // once, and the list updates when noteListener receives the new snapshot.
                    NoteRef.push().updateChildren(noteMap);
                    todaysNoteBinding.todayNote.setText("");
                    // Disabling and re-enabling happen within the same click, so the field ends up
                    // enabled.
                    todaysNoteBinding.todayNote.setEnabled(false);
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Note Saved Successfully", Snackbar.LENGTH_LONG);
                    snackbar.show();
                    todaysNoteBinding.todayNote.setEnabled(true);
                }
            }
        });
    }
    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Detaches the listener added in onCreate so no callbacks touch the views after the
        // activity is gone.
        NoteRef.orderByChild("noteTime").removeEventListener(noteListener);
    }
    /**
     * Round-trips the current time through the minute-level text pattern, dropping seconds and
     * milliseconds: 18:05:59.900 becomes 18:05:00.000.
     */
    private static long currentDate(){
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMMM-yyyy hh:mm a");
        String currentDate = sdf.format(calendar.getTime());
        return getDateInMillis(currentDate);
    }
    /**
     * Uses the default locale for month names and the AM/PM marker; returns 0 when srcDate cannot
     * be parsed.
     */
    public static long getDateInMillis(String srcDate){
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMMM-yyyy hh:mm a");
        long dateInMillis =0;
        try{
            Date date = sdf.parse(srcDate);
            if(date !=null){
                dateInMillis = date.getTime();
            }
        }catch(ParseException e){
            e.printStackTrace();
        }
        return dateInMillis;
    }
    /**
     * dateInMilliseconds must be decimal digits or Long.parseLong throws NumberFormatException;
     * the output follows Android DateFormat pattern letters, e.g. "dd MMM" for day and short
     * month.
     */
    public static String convertDate(String dateInMilliseconds, String dateFormat){
        return DateFormat.format(dateFormat, Long.parseLong(dateInMilliseconds)).toString();
    }
}
