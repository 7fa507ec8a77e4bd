/*
 * Drives sticky notes through the notes tab and AddStickyNoteActivity, with notes stored under
 * StickyNote by user key. The open helper fills in a title and text and presses back, which saves
 * and finishes the screen, so each call is one save. The tests cover skipping an empty note,
 * adding and editing, list order and untitled cards, and search with a highlighted match. They
 * also cover delete with confirmation, separate keys for notes made in the same minute, and a
 * viewed note that survives recreation or a missing key. The last test checks that search results
 * do not reach the list once they are superseded or the tab is left.
 */
package com.velnolio.habitbreaker;

import static com.velnolio.habitbreaker.AppTesting.idle;
import static com.velnolio.habitbreaker.AppTesting.latestDialogMessage;
import static com.velnolio.habitbreaker.AppTesting.read;
import static com.velnolio.habitbreaker.AppTesting.refreshes;
import static com.velnolio.habitbreaker.AppTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StickyNotesTest {

    /**
     * Each call builds a fresh activity from the intent, so the same intent can be reused for
     * several notes.
     */
    private static AddStickyNoteActivity open(Intent intent, String title, String note) {
        AddStickyNoteActivity add = Robolectric.buildActivity(AddStickyNoteActivity.class, intent).setup().get();
        idle();
        ((EditText) add.findViewById(R.id.et_note_title)).setText(title);
        ((EditText) add.findViewById(R.id.et_note_des)).setText(note);
        add.findViewById(R.id.back).performClick();
        idle();
        // Pressing back must close the editor; isFinishing confirms the screen asked to finish.
        assertTrue(add.isFinishing());
        return add;
    }

    @Test
    public void addOpenEditSearchAndDeleteNotes() {
        Map<String, Object> old = new HashMap<>();
        old.put("noteTitle", " ");
        old.put("noteDes", "Call the dentist");
        // The note's time is one day before the current minute, and its title is blank.
        old.put("noteTime", "" + (System.currentTimeMillis() / 60000 - 24 * 60) * 60000);
        FirebaseDatabase.getInstance().getReference("StickyNote").child("riyaUid0001").child("old").setValue(old);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_notes).performClick();
        idle();
        main.findViewById(R.id.add_note).performClick();
        Intent add = shadowOf(main).getNextStartedActivity();
        open(add, " ", "");
        // A blank title with empty text is not saved, so only the seeded note remains.
        assertEquals(1, read("StickyNote/riyaUid0001").getChildrenCount());

        open(add, "Shopping", "Milk, eggs and walnuts");
        DataSnapshot added = null;
        // The new note's key is not known in advance, so it is found as the only key other than
        // "old".
        for (DataSnapshot note : read("StickyNote/riyaUid0001").getChildren()) {
            if (!note.getKey().equals("old")) added = note;
        }
        assertEquals("Shopping", added.child("noteTitle").getValue());
        assertEquals("Milk, eggs and walnuts", added.child("noteDes").getValue());

        RecyclerView list = main.findViewById(R.id.today_note_rv);
        // Newer notes come first: the new note is at position 0 and the day-old note at 1, whose
        // title view is hidden because its title is blank.
        View newest = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Shopping", text(newest, R.id.tv_note_title));
        assertEquals("Milk, eggs and walnuts", text(newest, R.id.tv_note));
        View untitled = list.getLayoutManager().findViewByPosition(1);
        assertEquals("Call the dentist", text(untitled, R.id.tv_note));
        assertFalse(untitled.findViewById(R.id.tv_note_title).isShown());

        untitled.performClick();
        // Clicking a card starts the editor with the note's key, and saving from there updates
        // that key in place instead of adding a note.
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals("old", view.getStringExtra("key"));
        AddStickyNoteActivity edit = open(view, "Health", "Call the dentist on Monday");
        assertEquals("Call the dentist on Monday", ((EditText) edit.findViewById(R.id.et_note_des)).getText().toString());
        assertEquals("Health", read("StickyNote/riyaUid0001/old/noteTitle").getValue());
        assertEquals("Call the dentist on Monday", read("StickyNote/riyaUid0001/old/noteDes").getValue());

        // The search field is the first child of the search view group.
        EditText search = (EditText) ((ViewGroup) main.findViewById(R.id.note_search_view)).getChildAt(0);
        search.setText("walnut");
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        Spanned found = (Spanned) ((TextView) list.getChildAt(0).findViewById(R.id.tv_note)).getText();
        // The first span of any type marks the match, and its range covers "walnut" inside
        // "walnuts".
        Object highlight = found.getSpans(0, found.length(), Object.class)[0];
        assertEquals("walnut", found.subSequence(found.getSpanStart(highlight), found.getSpanEnd(highlight)).toString());
        search.setText("");
        idle();
        assertEquals(2, list.getAdapter().getItemCount());

        // Position 0 is now the edited note, as the later check that "old" is gone shows; a long
        // press asks for confirmation before deleting.
        list.getLayoutManager().findViewByPosition(0).performLongClick();
        idle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure! You want to delete this note?", latestDialogMessage());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Another second on the main looper lets the message confirming the deletion appear after
        // the removal.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals("Your note has been deleted", latestDialogMessage());
        assertEquals(1, read("StickyNote/riyaUid0001").getChildrenCount());
        assertFalse(read("StickyNote/riyaUid0001/old").exists());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void newNotesInOneMinuteStayApartAndViewedNotesSurviveRecreationOrAbsence() {
        Intent add = new Intent(RuntimeEnvironment.getApplication(), AddStickyNoteActivity.class);
        // Two notes saved one after the other within the same minute must end up under two keys.
        open(add, "First", "Buy milk");
        open(add, "Second", "Buy bread");
        assertEquals(2, read("StickyNote/riyaUid0001").getChildrenCount());

        String first = read("StickyNote/riyaUid0001").getChildren().iterator().next().getKey();
        // A "view" type with the first key loads that note, and recreate checks that the title is
        // there again after the activity is rebuilt.
        Intent view = new Intent(add).putExtra("type", "view").putExtra("key", first);
        AddStickyNoteActivity recreated = Robolectric.buildActivity(AddStickyNoteActivity.class, view).setup().recreate().get();
        idle();
        assertEquals("First", text(recreated, R.id.et_note_title));

        // A key with no stored note still opens the editor, and saving writes the typed text under
        // that same key.
        open(new Intent(view).putExtra("key", "gone"), "", "Typed where no note was found");
        assertEquals("Typed where no note was found", read("StickyNote/riyaUid0001/gone/noteDes").getValue());
    }

    @Test
    public void onlyTheLatestSearchFillsTheListAndNoneOnceTheTabIsLeft() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_notes).performClick();
        idle();
        EditText search = (EditText) ((ViewGroup) main.findViewById(R.id.note_search_view)).getChildAt(0);
        // Three quick queries end with an empty one, and only the last may fill the list.
        search.setText("w");
        search.setText("wa");
        search.setText("");
        idle();
        // Counting starts once the search has settled. Saving a note while the tab is shown gives
        // two refills, and after switching to home another save leaves the count at 2.
        int[] refills = refreshes(((RecyclerView) main.findViewById(R.id.today_note_rv)).getAdapter());
        open(new Intent(main, AddStickyNoteActivity.class), "Walk", "Walk after lunch");
        assertEquals(2, refills[0]);
        main.findViewById(R.id.nav_home).performClick();
        idle();
        open(new Intent(main, AddStickyNoteActivity.class), "Run", "Run at six");
        assertEquals(2, refills[0]);
    }
}
