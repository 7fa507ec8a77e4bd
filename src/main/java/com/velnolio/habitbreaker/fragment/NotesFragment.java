/*
 * Shows the signed-in user's sticky notes from "StickyNote/<uid>" in a two-column staggered grid,
 * newest first, with a search over note descriptions. onCreateView sets up the grid and adapter
 * and calls viewNote(" ") to list all notes. Each edit in the search view calls viewNote again
 * with the trimmed text or " ", which swaps the single live listener held in noteListener.
 * onDestroyView removes that listener. The static helpers convert between the "dd-MMMM-yyyy hh:mm
 * a" pattern, epoch milliseconds and other DateFormat patterns.
 */
package com.velnolio.habitbreaker.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.velnolio.habitbreaker.AddStickyNoteActivity;
import com.velnolio.habitbreaker.adapter.StickyAdapter;
import com.velnolio.habitbreaker.databinding.FragmentNotesBinding;
import com.velnolio.habitbreaker.model.NoteInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public class NotesFragment extends Fragment {

    private FragmentNotesBinding notesBinding;
    private FirebaseAuth mfirebaseAuth;
    private DatabaseReference NoteRef;
    private ArrayList<NoteInfo> nList;
    private StickyAdapter nAdapter;
    /**
     * Stays " " when signed out, so NoteRef then points at a child named " ".
     */
    private String current_user_id = " ";
    private ValueEventListener noteListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        notesBinding = FragmentNotesBinding.inflate(inflater, container, false);

        mfirebaseAuth = FirebaseAuth.getInstance();

        if (mfirebaseAuth.getCurrentUser() != null) {
            current_user_id = mfirebaseAuth.getCurrentUser().getUid();
        }

        NoteRef = FirebaseDatabase.getInstance().getReference("StickyNote").child(current_user_id);

        // Keeps this user's notes synced in the local cache even while no listener is attached.
        NoteRef.keepSynced(true);

        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Lets items move between the two columns to close gaps left by notes of different
        // heights.
        gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        notesBinding.todayNoteRv.setLayoutManager(gridLayoutManager);

        nList = new ArrayList<>();
        nAdapter = new StickyAdapter(getActivity(), nList);
        notesBinding.todayNoteRv.setAdapter(nAdapter);

        // " " is viewNote's "no filter" value.
        viewNote(" ");

        notesBinding.noteSearchView.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Whitespace-only input is trimmed to empty and maps to " ", which lists every
                // note.
                if (notesBinding.noteSearchView.getText().trim().length() > 0) {
                    String searchText = notesBinding.noteSearchView.getText().trim();
                    viewNote(searchText);
                } else {
                    String searchText = " ";
                    viewNote(searchText);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        notesBinding.addNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens AddStickyNoteActivity to write a new note.
                Intent stickyNote = new Intent(getActivity(), AddStickyNoteActivity.class);

                startActivity(stickyNote);

            }
        });


        return notesBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NoteRef.orderByChild("noteTime").removeEventListener(noteListener);
    }

    /**
     * Loads this user's notes newest first by "noteTime". Any other value than " " keeps only
     * notes whose "noteDes" contains it, case-sensitively. The listener of the previous call is
     * removed first, so only the latest search fills the list.
     */
    private void viewNote(String searchText) {
        if (noteListener != null) {
            NoteRef.orderByChild("noteTime").removeEventListener(noteListener);
        }
        // noteListener is assigned inside the argument, so the stored field is exactly the
        // listener that is attached.
        NoteRef.orderByChild("noteTime").addValueEventListener(noteListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Clearing first drops rows from the previous search or snapshot before the
                // refill.
                nList.clear();
                nAdapter.notifyDataSetChanged();
                if (snapshot.exists()) {
                    notesBinding.progressBar.setVisibility(View.GONE);

                    if (searchText.equals(" ")) {
                        for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                            NoteInfo noteInfo = dataSnapshot.getValue(NoteInfo.class);
                            noteInfo.setKey(dataSnapshot.getKey());

                            nList.add(noteInfo);
                        }
                        // Children arrive by ascending "noteTime", and reversing makes the newest
                        // first: times 100, 200, 300 become 300, 200, 100.
                        Collections.reverse(nList);
                        nAdapter.notifyDataSetChanged();
                    } else {
                        for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                            boolean containsValue = dataSnapshot.child("noteDes").getValue(String.class).contains(searchText);

                            if (containsValue) {
                                NoteInfo noteInfo = dataSnapshot.getValue(NoteInfo.class);
                                noteInfo.setKey(dataSnapshot.getKey());
                                // Each matching note carries the search term to the adapter.
                                noteInfo.setSearchNote(searchText);
                                nList.add(noteInfo);
                            }
                        }
                        Collections.reverse(nList);
                        nAdapter.notifyDataSetChanged();
                    }

                    if (nList.isEmpty()) {
                        notesBinding.emptyNote.setVisibility(View.VISIBLE);
                    } else {
                        notesBinding.emptyNote.setVisibility(View.GONE);
                    }

                } else {
                    // No node for this user means no notes: the empty view shows and the spinner
                    // hides.
                    notesBinding.emptyNote.setVisibility(View.VISIBLE);
                    notesBinding.progressBar.setVisibility(View.GONE);
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // On a read error only a toast is shown, and progressBar keeps its current
                // visibility.
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Formats now to minute precision and parses it back, so seconds and milliseconds drop out:
     * 10:15:42.500 becomes 10:15:00.000 in milliseconds.
     */
    private static long currentDate() {
        Calendar calendar = Calendar.getInstance();
        String currentDate = new SimpleDateFormat("dd-MMMM-yyyy hh:mm a").format(calendar.getTime());

        return getDateInMillis(currentDate);
    }

    /**
     * Parses day, full month name, year, 12-hour time and AM/PM marker, using the default locale
     * and time zone. Returns 0 when the text does not fit the pattern. With "hh", "12:05 AM"
     * parses as 00:05.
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
     * dateInMillis must be a decimal epoch-millisecond string, since Long.parseLong throws
     * NumberFormatException otherwise. The result is formatted in the device's time zone with the
     * given pattern.
     */
    public static String convertDate(String dateInMillis, String dateFormat) {
        return DateFormat.format(dateFormat, Long.parseLong(dateInMillis)).toString();
    }
}
