/*
 * Checks how the two note adapters shorten previews and titles and highlight search matches. Each
 * row is built by binding a single note at position 0 with a TodaysNote activity as context,
 * outside any RecyclerView. Lengths are probed just below and above each cut-off with text made by
 * repeat().
 */
package com.velnolio.habitbreaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnolio.habitbreaker.adapter.NoteAdapter;
import com.velnolio.habitbreaker.adapter.StickyAdapter;
import com.velnolio.habitbreaker.model.NoteInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class NoteRulesTest {

    /**
     * Repeats s until there are at least length characters, then cuts to exactly length; for
     * example, "ab" with length 5 gives "ababa".
     */
    private static String repeat(String s, int length) {
        StringBuilder text = new StringBuilder();
        while (text.length() < length) text.append(s);
        return text.substring(0, length);
    }

    /**
     * The activity used as the adapters' context and as the context of each row's parent; it is
     * built at the start of the test.
     */
    private TodaysNote context;

    /** Binds one note and returns the view of the given id in its row. */
    private TextView shown(RecyclerView.Adapter adapter, ArrayList<NoteInfo> notes, NoteInfo note, int id) {
        // Refills the list the adapter was built with so position 0 is the given note, then
        // creates and binds one row of view type 0.
        notes.clear();
        notes.add(note);
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(context), 0);
        adapter.bindViewHolder(holder, 0);
        return holder.itemView.findViewById(id);
    }

    private static NoteInfo note(String title, String text, String search) {
        // Key and time are fixed; text, search term and title are passed in that order, with null
        // or " " where a case doesn't use them.
        return new NoteInfo("k", "1700000000000", text, search, title);
    }

    @Test
    public void previewsAreCutAndSearchesHighlightTheFirstMatch() {
        context = Robolectric.buildActivity(TodaysNote.class).setup().get();
        ArrayList<NoteInfo> notes = new ArrayList<>();
        NoteAdapter today = new NoteAdapter(context, notes);
        String note65 = repeat("Drink water. ", 65);
        // Today's notes keep 65 characters whole; at 66 they show the first 62 plus "...", which
        // is 65 characters in all.
        assertEquals(note65, shown(today, notes, note(null, note65, null), R.id.tv_note).getText().toString());
        String note66 = repeat("Drink water. ", 66);
        assertEquals(note66.substring(0, 62) + "...", shown(today, notes, note(null, note66, null), R.id.tv_note).getText().toString());

        StickyAdapter sticky = new StickyAdapter(context, notes);
        // Titles keep 18 characters; a 19-character title keeps its first 18 and ends with a
        // single ".".
        assertEquals("Eighteen letters!!", shown(sticky, notes, note("Eighteen letters!!", "x", null), R.id.tv_note_title).getText().toString());
        assertEquals("Nineteen letters!!.", shown(sticky, notes, note("Nineteen letters!!!", "x", null), R.id.tv_note_title).getText().toString());
        // A blank title hides the title circle.
        assertEquals(View.GONE, shown(sticky, notes, note(" ", "x", null), R.id.tv_note_circle).getVisibility());

        String note80 = repeat("Buy bread. ", 80);
        // With search " ", a sticky note of 80 characters is kept whole. At 101 characters the
        // test accepts a cut of 80 to 100 characters, made of the start of the text with "..."
        // added.
        assertEquals(note80, shown(sticky, notes, note(" ", note80, " "), R.id.tv_note).getText().toString());
        String note101 = repeat("Buy bread. ", 101);
        String cut = shown(sticky, notes, note(" ", note101, " "), R.id.tv_note).getText().toString();
        assertTrue(cut.length() >= 80 && cut.length() <= 100);
        assertEquals(note101.substring(0, cut.length() - 3) + "...", cut);

        // While searching the whole text shows, and the first match in any case is highlighted.
        String found = "Walnut bread with walnuts " + note101;
        Spanned highlighted = (Spanned) shown(sticky, notes, note(" ", found, "walnut"), R.id.tv_note).getText();
        assertEquals(found, highlighted.toString());
        // The first span runs from 0 to 6, covering "Walnut", even though the term is lowercase
        // and "walnuts" matches again later.
        Object span = highlighted.getSpans(0, highlighted.length(), Object.class)[0];
        assertEquals(0, highlighted.getSpanStart(span));
        assertEquals(6, highlighted.getSpanEnd(span));
        // With no match the whole text shows as plain text, not a Spanned.
        assertFalse(shown(sticky, notes, note(" ", note101, "walnut"), R.id.tv_note).getText() instanceof Spanned);
    }
}
