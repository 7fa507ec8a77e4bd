/*
 * Drives the failed-attempts screen against records seeded under WhyIFailed for the signed-in
 * user. The first test opens the screen from Home's button. It then checks how each row formats
 * the reason, spent time, date and progress, and how viewing, editing and deleting a reason change
 * both the database and the list. The second test checks the progress text under a German locale,
 * and that records written after the screen is destroyed no longer reach its list. idle() follows
 * each database write or UI step so listener callbacks run before the assertions.
 */
package com.velnolio.habitbreaker;

import static com.velnolio.habitbreaker.AppTesting.idle;
import static com.velnolio.habitbreaker.AppTesting.latestDialogMessage;
import static com.velnolio.habitbreaker.AppTesting.read;
import static com.velnolio.habitbreaker.AppTesting.text;
import static com.velnolio.habitbreaker.AppTesting.uid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FailedAttemptsTest {

    /**
     * Writes one record at WhyIFailed/<uid>/<key>. startTime is end minus spend, and both times
     * are stored as strings while spendTime stays a long. For example, end 1677931200000 with
     * spend 907200000 gives startTime 1677024000000.
     */
    private static void seed(String key, String reason, long end, long spend) {
        Map<String, Object> entry = new HashMap<>();
        entry.put("habitName", "Smoking");
        entry.put("startTime", "" + (end - spend));
        entry.put("endTime", "" + end);
        entry.put("reason", reason);
        entry.put("spendTime", spend);
        FirebaseDatabase.getInstance().getReference("WhyIFailed").child(uid()).child(key).setValue(entry);
    }

    @Test
    public void listViewEditAndDeleteFailedAttempts() {
        // The old record spends 2 * 3600000 ms, which shows as "2 hours". The new one spends
        // 907200000 ms, which is 10.5 days and shows as the whole-day text "10 days ".
        seed("old", "Too much stress", 1675641600000L, 2 * 3600000L);
        seed("new", "A party with friends and smoke", 1677931200000L, 907200000L);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.btn_failed).performClick();
        // Builds the screen from the intent Home just started, so it opens the way it does from
        // the button.
        FailedActivity activity = Robolectric.buildActivity(FailedActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.failed_rv);
        assertEquals(2, list.getAdapter().getItemCount());
        // The reversed layout puts the newest end time at the top.
        View newest = list.getChildAt(1), oldest = list.getChildAt(0);
        // Child 1 is the newer record, so with the reversed layout it sits above child 0.
        assertTrue(newest.getTop() < oldest.getTop());
        // The 30-character reason is cut to its first 26 characters plus "..."; tapping it opens a
        // dialog with the full text.
        assertEquals("A party with friends and s...", text(newest, R.id.tv_reason));
        assertEquals("10 days ", text(newest, R.id.tv_spend_time));
        assertEquals("04/03/2023", text(newest, R.id.tv_date));
        assertEquals("50.00 %", text(newest, R.id.tv_progress));
        assertEquals(50f, ((CircularProgressBar) newest.findViewById(R.id.progressBarCircle)).getProgress(), 0f);
        assertEquals("2 hours", text(oldest, R.id.tv_spend_time));

        newest.findViewById(R.id.tv_reason).performClick();
        assertEquals("A party with friends and smoke", latestDialogMessage());

        newest.findViewById(R.id.edit_reason).performClick();
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        EditText field = edit.findViewById(R.id.et_dialog);
        assertEquals("A party with friends and smoke", field.getText().toString());
        // A reason of only whitespace counts as empty: the edit is refused with a message and the
        // dialog stays open.
        field.setText("  ");
        edit.findViewById(R.id.btn_ok).performClick();
        assertEquals("A Valid Reason Must be Entered", latestDialogMessage());
        assertTrue(edit.isShowing());
        field.setText("Birthday party");
        edit.findViewById(R.id.btn_ok).performClick();
        idle();
        assertFalse(edit.isShowing());
        // A valid edit closes the dialog, overwrites the reason of the same key, and the visible
        // row rebinds with it.
        assertEquals("Birthday party", read("WhyIFailed/" + uid() + "/new/reason").getValue());
        assertEquals("Birthday party", text(list.getChildAt(1), R.id.tv_reason));

        // Child 0 is the older row at the bottom; deleting it should leave the newer one as the
        // only row.
        list.getChildAt(0).findViewById(R.id.delete_reason).performClick();
        // Advances the main looper by 1.5 seconds so delayed work posted by the delete runs before
        // the database is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        idle();
        assertFalse(read("WhyIFailed/" + uid() + "/old").exists());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Birthday party", text(list.getChildAt(0), R.id.tv_reason));
    }

    @Test
    @Config(qualifiers = "de")
    public void ringShownInADecimalCommaLocaleAndTheClosedScreenNoLongerListens() {
        // German writes decimals with a comma, yet the ring text is still expected as "50.00 %"
        // with a point.
        seed("new", "A party", 1677931200000L, 907200000L);
        ActivityController<FailedActivity> screen = Robolectric.buildActivity(FailedActivity.class).setup();
        idle();
        RecyclerView list = screen.get().findViewById(R.id.failed_rv);
        assertEquals("50.00 %", text(list.getChildAt(0), R.id.tv_progress));
        // After the screen is destroyed, a new record under the same user must not reach its
        // adapter. A count that stays at 1 shows the screen stopped listening.
        screen.pause().stop().destroy();
        seed("later", "Stress", 1678931200000L, 3600000L);
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
