/*
 * Checks the feedback screen's submit flow. Blank text is refused with an "Empty Field" snackbar
 * and nothing is written. Real text is trimmed and stored under Feedback with the sender's name,
 * email, uid and a whole-minute time, then answered with a progress dialog, a thank-you snackbar
 * and a cleared field. The first test opens the screen as a user would, through Home's menu sheet;
 * the second builds it directly while signed out.
 */
package com.velnolio.habitbreaker;

import static com.velnolio.habitbreaker.AppTesting.idle;
import static com.velnolio.habitbreaker.AppTesting.read;
import static com.velnolio.habitbreaker.AppTesting.uid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /**
     * Types the text, presses submit, lets callbacks run and returns whatever the snackbar then
     * shows. Each use here expects a snackbar to have appeared by then.
     */
    private static String send(FeedbackActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.et_feedback)).setText(text);
        screen.findViewById(R.id.feed_submit).performClick();
        idle();
        return ((TextView) screen.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }

    @Test
    public void sentTextArrivesWithTheUserAndAnEmptyOneIsRefused() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.menu).performClick();
        idle();
        ((BottomSheetDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.cv_feedback).performClick();
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();

        assertEquals("Empty Field", send(screen, "   "));
        assertNull(read("Feedback").getValue());

        // Taken before sending so the stored time can be bounded from below.
        long before = System.currentTimeMillis();
        send(screen, " Please add a dark theme ");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The progress dialog is expected to close once 1.5 seconds of main-looper time have
        // passed.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("We Heartly Accept Your Feedback",
                ((TextView) screen.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        assertEquals("", ((EditText) screen.findViewById(R.id.et_feedback)).getText().toString());

        DataSnapshot feedback = read("Feedback");
        assertEquals(1, feedback.getChildrenCount());
        DataSnapshot sent = feedback.getChildren().iterator().next();
        assertEquals("Please add a dark theme", sent.child("feedback").getValue());
        assertEquals("Riya Sen", sent.child("userName").getValue());
        assertEquals("riya@example.com", sent.child("userEmail").getValue());
        assertEquals(uid(), sent.child("userUID").getValue());
        // feedTime is rounded to a whole minute, so it can be up to 59999 ms earlier than the
        // send; hence the lower bound of before - 60000.
        long time = Long.parseLong(sent.child("feedTime").getValue().toString());
        assertEquals(0, time % 60000);
        assertTrue(time > before - 60000 && time <= System.currentTimeMillis());
    }

    @Test
    public void opensSignedOutAndStillRefusesEmptyText() {
        // Even with no signed-in user, the screen must build and still refuse empty text.
        FirebaseAuth.getInstance().signOut();
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        idle();
        assertEquals("Empty Field", send(screen, ""));
    }
}
