/*
 * Exercises the daily notes screen under Robolectric against the database's TodaysNote node for
 * one fixture user. The first test seeds a note from a day earlier, opens the screen from
 * MainActivity, and checks that it rejects blank text, adds a note whose time is a whole minute,
 * lists the newest note on top, shows the full text on tap, validates an edit and deletes a note.
 * The second test shows that once the screen is destroyed, a note written afterwards no longer
 * reaches its adapter.
 */
package com.velnolio.habitbreaker;

import static com.velnolio.habitbreaker.AppTesting.idle;
import static com.velnolio.habitbreaker.AppTesting.latestDialogMessage;
import static com.velnolio.habitbreaker.AppTesting.read;
import static com.velnolio.habitbreaker.AppTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TodaysNoteTest {

    @Test
    public void addListViewEditAndDeleteNotes() {
        Map<String, Object> old = new HashMap<>();
        old.put("noteDes", "Walked instead of smoking");
        // Epoch millis as a string: the current minute less 1440 minutes, that is exactly 24 hours
        // earlier, on a whole minute.
        old.put("noteTime", "" + (System.currentTimeMillis() / 60000 - 24 * 60) * 60000);
        FirebaseDatabase.getInstance().getReference("TodaysNote").child("riyaUid0001").child("old").setValue(old);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.btn_todays_note).performClick();
        TodaysNote activity = Robolectric.buildActivity(TodaysNote.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        EditText field = activity.findViewById(R.id.today_note);
        // Whitespace-only text counts as empty, so a message is shown and the node still has only
        // the seeded note.
        field.setText("  ");
        activity.findViewById(R.id.btn_add).performClick();
        idle();
        assertEquals("You did not write anything", latestDialogMessage());
        assertEquals(1, read("TodaysNote/riyaUid0001").getChildrenCount());

        field.setText("Drank water instead of cola");
        activity.findViewById(R.id.btn_add).performClick();
        idle();
        // The field is cleared after a successful add.
        assertEquals("", field.getText().toString());
        DataSnapshot added = null;
        // The new note is whichever child is not keyed "old", since its key is generated.
        for (DataSnapshot note : read("TodaysNote/riyaUid0001").getChildren()) {
            if (!note.getKey().equals("old")) added = note;
        }
        assertEquals("Drank water instead of cola", added.child("noteDes").getValue());
        // The stored time is a whole minute, with no leftover seconds or millis.
        assertEquals(0, Long.parseLong((String) added.child("noteTime").getValue()) % 60000);

        // The newest note is on top.
        RecyclerView list = activity.findViewById(R.id.today_note_rv);
        // Adapter position 1 holds the new note yet sits above position 0, so positions run from
        // the bottom up.
        View newest = list.getLayoutManager().findViewByPosition(1);
        assertTrue(newest.getTop() < list.getLayoutManager().findViewByPosition(0).getTop());
        assertEquals("Drank water instead of cola", text(newest, R.id.tv_note));
        // The row shows the time through convertDate in hh:mm aa form.
        assertEquals(TodaysNote.convertDate((String) added.child("noteTime").getValue(), "hh:mm aa"), text(newest, R.id.tv_time));

        // Tapping the text shows the full note in a dialog.
        newest.findViewById(R.id.tv_note).performClick();
        idle();
        assertEquals("Drank water instead of cola", latestDialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        newest.findViewById(R.id.edit_note).performClick();
        idle();
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        EditText noteField = edit.findViewById(R.id.et_dialog);
        assertEquals("Drank water instead of cola", noteField.getText().toString());
        // A single space is rejected and the edit dialog stays open.
        noteField.setText(" ");
        edit.findViewById(R.id.btn_ok).performClick();
        idle();
        assertEquals("A Note Must be Entered", latestDialogMessage());
        assertTrue(edit.isShowing());
        noteField.setText("Drank only water");
        edit.findViewById(R.id.btn_ok).performClick();
        idle();
        assertFalse(edit.isShowing());
        assertEquals("Drank only water", read("TodaysNote/riyaUid0001/" + added.getKey() + "/noteDes").getValue());
        assertEquals("Drank only water", text(list.getLayoutManager().findViewByPosition(1), R.id.tv_note));

        // Position 0 is the seeded note. Idling 1.5 s lets delayed main-looper work run before the
        // checks, after which one row is left.
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.delete_note).performClick();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertFalse(read("TodaysNote/riyaUid0001/old").exists());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Drank only water", text(list.getChildAt(0), R.id.tv_note));
    }

    @Test
    public void theClosedScreenNoLongerListens() {
        // Built without an intent, so the screen opens with nothing stored.
        ActivityController<TodaysNote> screen = Robolectric.buildActivity(TodaysNote.class).setup();
        idle();
        RecyclerView list = screen.get().findViewById(R.id.today_note_rv);
        // The screen is destroyed before the write below.
        screen.pause().stop().destroy();
        Map<String, Object> later = new HashMap<>();
        later.put("noteDes", "Later");
        later.put("noteTime", "" + System.currentTimeMillis() / 60000 * 60000);
        FirebaseDatabase.getInstance().getReference("TodaysNote").child("riyaUid0001").push().setValue(later);
        idle();
        // The adapter stays empty, so the destroyed screen took no update.
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
