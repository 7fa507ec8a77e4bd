/*
 * Robolectric tests of the active-friends screen: the shared helpers seed users, follows and chats
 * in the database, the screen is opened, and the recycler's rows are read back. One test checks
 * the order, the online marker, the search filter and the chat opened by a tap. The other checks
 * that an unfollowed user drops out, that search edits don't change how many rebuilds a data
 * change causes, and that a closed screen no longer rebuilds.
 */
package com.velnolio.habitbreaker;

import static com.velnolio.habitbreaker.AppTesting.chat;
import static com.velnolio.habitbreaker.AppTesting.idle;
import static com.velnolio.habitbreaker.AppTesting.refreshes;
import static com.velnolio.habitbreaker.AppTesting.rows;
import static com.velnolio.habitbreaker.AppTesting.shownTexts;
import static com.velnolio.habitbreaker.AppTesting.text;
import static com.velnolio.habitbreaker.AppTesting.uid;
import static com.velnolio.habitbreaker.AppTesting.user;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * A 1000dp screen gives the recycler room to lay out all the rows the assertions read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ActiveFriendTest {

    @Test
    public void friendsActiveFirstSearchAndTapOpensChat() {
        // Taken once, so each seeded activity time is a fixed offset from it.
        long now = System.currentTimeMillis();
        DatabaseReference root = FirebaseDatabase.getInstance().getReference();
        // Arif follows Riya (data file); Riya follows Omar and chatted with Tanvir; Zara is a stranger.
        user("omarUid0004", "Omar Faruk", (now - 3 * 3600000L) + "");
        user("tanvirUid0005", "Tanvir Alam", (now - 600000L) + "");
        user("zaraUid0006", "Zara Khan", "0");
        root.child("Following").child("riyaUid0001").child("omarUid0004").child("omarUid0004").setValue("Yes");
        chat("tanvirUid0005", "Tanvir Alam", now);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_messages).performClick();
        idle();
        main.findViewById(R.id.btn_active).performClick();
        // The screen is built from the intent MainActivity actually fired, so it gets the same
        // extras.
        Intent open = shadowOf(main).getNextStartedActivity();
        ActiveFriendActivity activity = Robolectric.buildActivity(ActiveFriendActivity.class, open).setup().get();
        idle();

        RecyclerView recycler = activity.findViewById(R.id.active_recycler);
        // Most recent first: Arif, active now, then Tanvir at 600000 ms (10 minutes) ago, then
        // Omar at 3 × 3600000 = 10800000 ms ago; Zara is seeded but absent.
        assertEquals(Arrays.asList("Arif Hasan", "Tanvir Alam", "Omar Faruk"), shownTexts(recycler, R.id.user_name));
        View arif = rows(recycler).get(0);
        assertEquals("Active now", text(arif, R.id.active_time));
        assertEquals(View.VISIBLE, arif.findViewById(R.id.status_icon).getVisibility());
        // Only the active-now row shows the status icon; Tanvir's row hides it.
        assertEquals(View.GONE, rows(recycler).get(1).findViewById(R.id.status_icon).getVisibility());

        EditText search = (EditText) ((ViewGroup) activity.findViewById(R.id.SearchBar)).getChildAt(0);
        // Upper-case "TAN" still matches "Tanvir Alam", so the filter ignores case, and the other
        // two rows drop out.
        search.setText("TAN");
        idle();
        assertEquals(Arrays.asList("Tanvir Alam"), shownTexts(recycler, R.id.user_name));

        rows(recycler).get(0).performClick();
        Intent chatIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatWithFriendsActivity.class.getName(), chatIntent.getComponent().getClassName());
        // The tapped row's uid travels as the friend_uid extra.
        assertEquals("tanvirUid0005", chatIntent.getStringExtra("friend_uid"));
    }

    @Test
    public void unfollowedUserLeavesAndOneChangeRebuildsOnceUntilTheScreenCloses() {
        long now = System.currentTimeMillis();
        DatabaseReference following = FirebaseDatabase.getInstance().getReference("Following").child(uid());
        user("omarUid0004", "Omar Faruk", (now - 3600000L) + "");
        following.child("omarUid0004").child("omarUid0004").setValue("Yes");
        ActivityController<ActiveFriendActivity> controller = Robolectric.buildActivity(ActiveFriendActivity.class).setup();
        idle();
        RecyclerView recycler = controller.get().findViewById(R.id.active_recycler);
        assertEquals(Arrays.asList("Arif Hasan", "Omar Faruk"), shownTexts(recycler, R.id.user_name));
        // Used below as a count of adapter refreshes, reset to 0 before each measured step.
        int[] rebuilds = refreshes(recycler.getAdapter());

        // Omar is unfollowed, then comes online: the rebuilt list leaves him out.
        following.child("omarUid0004").removeValue();
        user("omarUid0004", "Omar Faruk", "0");
        idle();
        assertEquals(Arrays.asList("Arif Hasan"), shownTexts(recycler, R.id.user_name));
        // The count from this one round of changes is the baseline for a single change.
        int perChange = rebuilds[0];

        EditText search = (EditText) ((ViewGroup) controller.get().findViewById(R.id.SearchBar)).getChildAt(0);
        // Ends on an empty query, so the full list is back before the next measurement.
        for (String text : new String[] {"a", "ar", ""}) search.setText(text);
        idle();
        rebuilds[0] = 0;
        user("omarUid0004", "Omar Faruk", (now - 60000L) + "");
        idle();
        // After the search edits, one update to Omar must cost exactly as many rebuilds as the
        // baseline round.
        assertEquals(perChange, rebuilds[0]);

        controller.pause().stop().destroy();
        rebuilds[0] = 0;
        user("omarUid0004", "Omar Faruk", "0");
        following.child("omarUid0004").child("omarUid0004").setValue("Yes");
        idle();
        // Once the screen is destroyed, neither a user update nor a new follow may rebuild the
        // list.
        assertEquals(0, rebuilds[0]);
    }
}
