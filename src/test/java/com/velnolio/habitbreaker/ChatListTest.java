/*
 * Tests the messages tab of MainActivity: chats listed newest first, the search box filtering by
 * name, and the no_friend hint. It also counts how many whole-list refreshes one chat write
 * causes, before and after searching, and that there are none once the activity is destroyed. Rows
 * are read from the RecyclerView's attached children, so the tall screen set by h1000dp lets every
 * seeded chat be laid out at once.
 */
package com.velnolio.habitbreaker;

import static com.velnolio.habitbreaker.AppTesting.chat;
import static com.velnolio.habitbreaker.AppTesting.idle;
import static com.velnolio.habitbreaker.AppTesting.refreshes;
import static com.velnolio.habitbreaker.AppTesting.shownTexts;
import static com.velnolio.habitbreaker.AppTesting.uid;
import static com.velnolio.habitbreaker.AppTesting.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ChatListTest {

    @Test
    public void chatsNewestFirstSearchKeepsMatchesAndSaysWhenNone() {
        // Last-written times are 1 minute, 3 hours and 2 days ago, so newest first is Omar, Arif,
        // Tanvir.
        long now = System.currentTimeMillis();
        chat("arifUid0002", "Arif Hasan", now - 3 * 3600000L);
        chat("omarUid0004", "Omar Faruk", now - 60000L);
        chat("tanvirUid0005", "Tanvir Alam", now - 2 * 86400000L);
        // Only Omar gets a UsersData record, marked active ten minutes ago.
        user("omarUid0004", "Omar Faruk", (now - 600000L) + "");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.nav_messages).performClick();
        idle();

        RecyclerView recycle = activity.findViewById(R.id.recycle);
        assertEquals(Arrays.asList("Omar Faruk", "Arif Hasan", "Tanvir Alam"), shownTexts(recycle, R.id.chat_list_name));

        // The search field is taken as the first child of the SearchBar view group.
        EditText search = (EditText) ((ViewGroup) activity.findViewById(R.id.SearchBar)).getChildAt(0);
        // "ar" keeps Omar Faruk (Omar, Faruk) and Arif Hasan, whose match is the capital "Ar". So
        // the filter must ignore case, and Tanvir Alam drops out.
        search.setText("ar");
        idle();
        assertEquals(Arrays.asList("Omar Faruk", "Arif Hasan"), shownTexts(recycle, R.id.chat_list_name));
        assertEquals(View.GONE, activity.findViewById(R.id.no_friend).getVisibility());

        // No name contains "zoe", so the list empties and the no_friend hint becomes visible.
        search.setText("zoe");
        idle();
        assertTrue(shownTexts(recycle, R.id.chat_list_name).isEmpty());
        assertTrue(activity.findViewById(R.id.no_friend).isShown());

        // Clearing the search must hide the hint again.
        search.setText("");
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.no_friend).getVisibility());
    }

    @Test
    public void oneChatChangeRebuildsTheListOnceAndNothingAfterTheScreenCloses() {
        long now = System.currentTimeMillis();
        chat("arifUid0002", "Arif Hasan", now - 60000L);
        chat("omarUid0004", "Omar Faruk", now - 3600000L);
        user("omarUid0004", "Omar Faruk", "0");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.nav_messages).performClick();
        idle();
        RecyclerView recycle = controller.get().findViewById(R.id.recycle);
        // The counter is attached only after the first load, so it counts refreshes caused by
        // later changes alone.
        int[] rebuilds = refreshes(recycle.getAdapter());
        chat("arifUid0002", "Arif Hasan", now - 30000L);
        idle();
        // The number of refreshes one chat write causes with no search typed; the later write must
        // cost exactly the same.
        int perChange = rebuilds[0];

        // Earlier terms and the cleared search no longer rebuild the list.
        EditText search = (EditText) ((ViewGroup) controller.get().findViewById(R.id.SearchBar)).getChildAt(0);
        // Four terms in turn, ending with "om". After them, a chat write must not be multiplied by
        // handlers left from earlier terms.
        for (String text : new String[] {"a", "ar", "", "om"}) search.setText(text);
        idle();
        rebuilds[0] = 0;
        chat("arifUid0002", "Arif Hasan", now);
        idle();
        assertEquals(perChange, rebuilds[0]);
        // Arif's chat is now the newest, yet only Omar matches "om". This shows the search filter
        // is applied again when data changes.
        assertEquals(Arrays.asList("Omar Faruk"), shownTexts(recycle, R.id.chat_list_name));

        // Once the screen is gone, neither a new chat nor a new own photo reaches it.
        controller.pause().stop().destroy();
        // Counting restarts after destroy, so any refresh from here comes from a listener that
        // outlived the screen.
        rebuilds[0] = 0;
        chat("tanvirUid0005", "Tanvir Alam", now);
        // A new photo for the signed-in user covers a second listener, on UsersData, beside the
        // chat list one.
        FirebaseDatabase.getInstance().getReference("UsersData").child(uid()).child("userPhoto").setValue("file:///photo.jpg");
        idle();
        assertEquals(0, rebuilds[0]);
    }
}
