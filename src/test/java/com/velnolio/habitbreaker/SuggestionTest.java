/*
 * Drives the suggestion screen under Robolectric against the database's Suggestion node. The first
 * test reaches the screen through the main menu's bottom sheet and checks the row order, how long
 * text collapses and expands, case-sensitive search with the match highlighted, the empty view and
 * the link to feedback. The second test checks that only one row stays expanded across a data
 * update, and that listeners left by earlier searches or by a destroyed screen cause no refresh.
 * Each action is followed by idle() before any assertion reads the list.
 */
package com.velnolio.habitbreaker;

import static com.velnolio.habitbreaker.AppTesting.idle;
import static com.velnolio.habitbreaker.AppTesting.refreshes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.HashMap;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SuggestionTest {

    /**
     * Reads a view from the row laid out at child index row, so it can only see rows that are
     * attached at that moment.
     */
    private static TextView field(RecyclerView list, int row, int id) {
        return list.getChildAt(row).findViewById(id);
    }

    /**
     * Types the query, then gives the filtered size as the adapter's item count after idle(). An
     * empty string clears the filter.
     */
    private static int search(Suggestion screen, RecyclerView list, String text) {
        ((EditText) screen.findViewById(R.id.search_field)).setText(text);
        idle();
        return list.getAdapter().getItemCount();
    }

    @Test
    public void listedByTitleSearchedHighlightedExpandedAndMoreOpensFeedback() {
        // Twenty copies of a 13-character phrase come to 260 characters, and trim drops the final
        // space, leaving 259. That is well past the 150-character collapsed limit checked below.
        String longText = new String(new char[20]).replace("\0", "Walk it off. ").trim();
        // Written before any activity starts, so the first load already holds s4. With the four
        // rows expected below, three other entries exist.
        DatabaseReference added = FirebaseDatabase.getInstance().getReference("Suggestion").child("s4");
        added.child("suggestTitle").setValue("After meals, walk");
        added.child("suggestion").setValue(longText);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.menu).performClick();
        idle();
        ((BottomSheetDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.cv_suggestion).performClick();
        Suggestion screen = Robolectric.buildActivity(Suggestion.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        RecyclerView list = screen.findViewById(R.id.suggestion_rv);
        assertEquals(4, list.getAdapter().getItemCount());
        // Rows are ordered by title, not by key, so s4, added last, is listed first.
        assertEquals("After meals, walk", field(list, 0, R.id.tv_suggest_title).getText().toString());
        assertEquals("Change the place", field(list, 1, R.id.tv_suggest_title).getText().toString());
        assertEquals("Drink water first", field(list, 2, R.id.tv_suggest_title).getText().toString());

        String collapsed = field(list, 0, R.id.tv_suggestion).getText().toString();
        assertTrue(collapsed.endsWith("...") && collapsed.length() <= 150);
        // A click toggles expansion: the row becomes activated and shows the full text, and a
        // second click reverses both.
        list.getChildAt(0).performClick();
        idle();
        assertTrue(list.getChildAt(0).isActivated());
        assertEquals(longText, field(list, 0, R.id.tv_suggestion).getText().toString());
        list.getChildAt(0).performClick();
        idle();
        assertFalse(list.getChildAt(0).isActivated());
        assertTrue(field(list, 0, R.id.tv_suggestion).getText().toString().endsWith("..."));

        // Only "Change the place" contains "the". "Change " is 7 characters, so the highlight span
        // runs from 7 to 10, end exclusive.
        assertEquals(1, search(screen, list, "the"));
        Spanned title = (Spanned) field(list, 0, R.id.tv_suggest_title).getText();
        assertEquals("Change the place", title.toString());
        TextAppearanceSpan mark = title.getSpans(0, title.length(), TextAppearanceSpan.class)[0];
        assertEquals(7, title.getSpanStart(mark));
        assertEquals(10, title.getSpanEnd(mark));
        // Matching is case-sensitive, so "The" finds nothing and the empty view appears. Clearing
        // the query restores all four rows.
        assertEquals(0, search(screen, list, "The"));
        assertTrue(screen.findViewById(R.id.empty_suggestion).isShown());
        assertEquals(4, search(screen, list, ""));
        assertFalse(screen.findViewById(R.id.empty_suggestion).isShown());

        // The more-question control starts FeedbackActivity.
        screen.findViewById(R.id.more_question).performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void oneRowExpandedAfterAnUpdateAndOnlyTheLatestSearchListensWhileOpen() {
        // Built without an intent, so only the data already stored is listed.
        ActivityController<Suggestion> controller = Robolectric.buildActivity(Suggestion.class).setup();
        idle();
        Suggestion screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.suggestion_rv);
        list.getChildAt(0).performClick();
        idle();
        Map<String, Object> added = new HashMap<>();
        added.put("suggestTitle", "Walk");
        added.put("suggestion", "Walk after meals.");
        DatabaseReference walk = FirebaseDatabase.getInstance().getReference("Suggestion").child("s4");
        // A new child arrives while row 0 is expanded. Expanding row 1 afterwards must still
        // collapse row 0.
        walk.setValue(added);
        idle();
        list.getChildAt(1).performClick();
        idle();
        assertFalse(list.getChildAt(0).isActivated());
        assertTrue(list.getChildAt(1).isActivated());

        // Three queries are run in a row, each replacing the one before, and the last one clears
        // the filter.
        search(screen, list, "a");
        search(screen, list, "al");
        search(screen, list, "");
        // From here refills[0] counts the adapter's refreshes.
        int[] refills = refreshes(list.getAdapter());
        walk.child("suggestion").setValue("Walk after every meal.");
        idle();
        // One write gives exactly 2, not a count that grows with the number of earlier queries.
        // This shows that the earlier searches no longer listen.
        assertEquals(2, refills[0]);
        // After destroy, removing s4 must leave the count unchanged.
        controller.pause().stop().destroy();
        walk.removeValue();
        idle();
        assertEquals(2, refills[0]);
    }
}
