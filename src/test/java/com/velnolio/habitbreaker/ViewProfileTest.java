/*
 * Robolectric tests of the user profile screen, run against the in-memory database stub and its
 * signed-in account. The first test reaches profiles the way a user does: from the main screen, to
 * the ranking, to a row. It checks that a hidden user shows as Anonymous. It then follows and
 * unfollows, blocks and unblocks through the confirmation dialog, and opens a chat, checking both
 * the screen and the stored paths. The second test checks that a destroyed profile no longer
 * changes when its data is written.
 */
package com.velnolio.habitbreaker;

import static com.velnolio.habitbreaker.AppTesting.idle;
import static com.velnolio.habitbreaker.AppTesting.read;
import static com.velnolio.habitbreaker.AppTesting.text;
import static com.velnolio.habitbreaker.AppTesting.uid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ViewProfileTest {

    /**
     * Clicks a ranking row and builds the profile from the intent that the click started.
     * getNextStartedActivity removes that intent from the queue, so each call sees only its own
     * click. The idle() afterwards gives the database stub time to deliver its listener calls,
     * which it posts to the main looper, so the screen is filled before it is read.
     */
    private static ViewProfile open(RankActivity rank, int name) {
        rank.findViewById(name).performClick();
        ViewProfile profile = Robolectric.buildActivity(ViewProfile.class, shadowOf(rank).getNextStartedActivity()).setup().get();
        idle();
        return profile;
    }

    /** Clicks Block / Unblock and answers its dialog; returns the question asked. */
    private static String confirm(ViewProfile profile, int button) {
        profile.findViewById(R.id.view_block_message).performClick();
        idle();
        // The latest dialog is the one this click just opened, so its message is read before a
        // button closes it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String question = String.valueOf(shadowOf(dialog).getMessage());
        dialog.getButton(button).performClick();
        idle();
        return question;
    }

    @Test
    public void hiddenUserIsAnonymousAndFollowBlockAndMessageWork() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.btn_rank).performClick();
        RankActivity rank = Robolectric.buildActivity(RankActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();

        // The second ranking row is expected to lead to a user whose profile is hidden.
        ViewProfile nila = open(rank, R.id.name2);
        assertEquals("nilaUid0003", nila.getIntent().getStringExtra("user_uid"));
        assertEquals("Anonymous", text(nila, R.id.view_user_name));
        assertTrue(nila.findViewById(R.id.isHide).isShown());
        assertFalse(nila.findViewById(R.id.view_user_email).isShown());
        assertFalse(nila.findViewById(R.id.view_block_message).isShown());

        ViewProfile arif = open(rank, R.id.name1);
        assertEquals("Arif Hasan", text(arif, R.id.view_user_name));
        assertEquals("arif@example.com", text(arif, R.id.view_user_email));
        assertEquals("Follow", text(arif, R.id.view_follow));
        assertEquals("0", text(arif, R.id.view_follower));

        arif.findViewById(R.id.view_follow).performClick();
        idle();
        assertEquals("Unfollow", text(arif, R.id.view_follow));
        assertEquals("1 Follower", text(arif, R.id.view_follower) + " " + text(arif, R.id.tv_follower));
        // Following is written under the signed-in uid with the followed uid as key twice over.
        // Follower mirrors it under the followed uid with the follower's uid twice over.
        assertEquals("Yes", read("Following/" + uid() + "/arifUid0002/arifUid0002").getValue());
        assertEquals("Yes", read("Follower/arifUid0002/" + uid() + "/" + uid()).getValue());
        arif.findViewById(R.id.view_follow).performClick();
        idle();
        assertEquals("Follow", text(arif, R.id.view_follow));
        assertEquals("0", text(arif, R.id.view_follower));
        // Whole parents read null because the database stub drops a map once its last child is
        // removed. This also needs the signed-in account to follow nobody else at the start, and
        // Arif to have no other followers, as the 0 checked above shows.
        assertNull(read("Following/" + uid()).getValue());
        assertNull(read("Follower/arifUid0002").getValue());

        // Cancel must leave the block list untouched.
        assertEquals("Are you sure you want to block Arif Hasan ?", confirm(arif, AlertDialog.BUTTON_NEGATIVE));
        assertNull(read("Block/" + uid()).getValue());
        confirm(arif, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Unblock", text(arif, R.id.view_block_message));
        assertEquals("Yes", read("Block/" + uid() + "/arifUid0002/arifUid0002").getValue());
        // The same button now unblocks, and its dialog asks the opposite question.
        assertEquals("Are you sure you want to unblock Arif Hasan ?", confirm(arif, AlertDialog.BUTTON_POSITIVE));
        assertEquals("Block", text(arif, R.id.view_block_message));
        assertNull(read("Block/" + uid()).getValue());

        arif.findViewById(R.id.view_send_message).performClick();
        Intent chat = shadowOf(arif).getNextStartedActivity();
        assertEquals(ChatWithFriendsActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("arifUid0002", chat.getStringExtra("friend_uid"));
    }

    @Test
    public void aClosedProfileNoLongerFollowsItsData() {
        // Built straight from an intent, without going through the ranking screen.
        ActivityController<ViewProfile> screen = Robolectric.buildActivity(ViewProfile.class,
                new Intent().putExtra("user_uid", "arifUid0002")).setup();
        idle();
        ViewProfile arif = screen.get();
        // Destroyed before the writes below, each of which targets a value the screen shows.
        screen.pause().stop().destroy();
        FirebaseDatabase db = FirebaseDatabase.getInstance();
        db.getReference("UsersData/arifUid0002/userName").setValue("Arif H");
        db.getReference("Follower/arifUid0002/someUid/someUid").setValue("Yes");
        db.getReference("Following/" + uid() + "/arifUid0002/arifUid0002").setValue("Yes");
        db.getReference("Block/" + uid() + "/arifUid0002/arifUid0002").setValue("Yes");
        idle();
        // Each view keeps what the first load showed. If the screen still followed its data, these
        // writes would have changed the name to Arif H and the count to 1, and would have switched
        // the Follow and Block buttons as in the first test.
        assertEquals("Arif Hasan 0 Follow Block", text(arif, R.id.view_user_name) + " " + text(arif, R.id.view_follower)
                + " " + text(arif, R.id.view_follow) + " " + text(arif, R.id.view_block_message));
    }
}
