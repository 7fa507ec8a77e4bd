/*
 * Drives the profile tab of MainActivity against database data seeded for each test, and checks
 * both what the tab shows and what its edit and delete actions write back. Each test writes nodes
 * under WhyIFailed, RunningHabit, Task, Following, Follower and UsersData keyed by the current
 * uid, then opens the profile tab. It idles the looper so listeners deliver, and only then reads
 * views and database paths. The helpers build map entries, fetch RecyclerView rows after idling,
 * tap the failure chart at a horizontal fraction, and submit the shared text dialog. The last test
 * destroys the screen while a profile listener can still receive an update.
 */
package com.velnolio.habitbreaker;

import static com.velnolio.habitbreaker.AppTesting.idle;
import static com.velnolio.habitbreaker.AppTesting.latestDialogMessage;
import static com.velnolio.habitbreaker.AppTesting.read;
import static com.velnolio.habitbreaker.AppTesting.refreshes;
import static com.velnolio.habitbreaker.AppTesting.text;
import static com.velnolio.habitbreaker.AppTesting.uid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Builds a map from alternating key and value arguments: entry("a", 1, "b", 2) gives {a=1,
     * b=2}. Keys must be strings, and an odd argument count throws ArrayIndexOutOfBoundsException
     * on the last pairs[i + 1].
     */
    private static Map<String, Object> entry(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /**
     * Idles first so the adapter has bound and laid out its rows; findViewByPosition returns null
     * for a position that is not on screen, which then fails in the caller.
     */
    private static View row(View root, int list, int position) {
        idle();
        return ((RecyclerView) root.findViewById(list)).getLayoutManager().findViewByPosition(position);
    }

    /**
     * Sends a down and an up event at the given fraction of the chart's width and a fixed y of 10,
     * then returns the latest toast text, which is how the chart names the tapped bar; if the tap
     * shows no toast, an earlier toast's text or null comes back.
     */
    private static String tapBar(View chart, float fraction) {
        long t = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, chart.getWidth() * fraction, 10, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, chart.getWidth() * fraction, 10, 0));
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Opens the edit dialog through the given button, types into its field and confirms. The
     * dialog is returned so a caller can retype after a rejected answer, as the blank-reason case
     * does.
     */
    private static AlertDialog answer(View button, String text) {
        button.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog)).setText(text);
        dialog.findViewById(R.id.btn_ok).performClick();
        idle();
        return dialog;
    }

    @Test
    public void profileShowsAndEditsItsSections() {
        DatabaseReference db = FirebaseDatabase.getInstance().getReference();
        // The current time is rounded down to the minute so labels computed from it do not
        // straddle a minute boundary; for example, the join time three days before this gives "3
        // days ago".
        long now = System.currentTimeMillis() / 60000 * 60000;
        db.child("UsersData").child(uid()).child("userMembershipTime").setValue("" + (now - 3 * 86400000L));
        // Two failures are seeded, one lasting 2 hours (7,200,000 ms) and one lasting 3 days
        // (259,200,000 ms); their lengths decide the bar order in the chart.
        db.child("WhyIFailed").child(uid()).child("f1").setValue(entry("habitName", "Smoking",
                "reason", "Stress at work", "startTime", "" + (now - 7200000), "endTime", "" + now, "spendTime", 7200000L));
        db.child("WhyIFailed").child(uid()).child("f2").setValue(entry("habitName", "Social media apps",
                "reason", "Bored every single evening again", "startTime", "" + (now - 3 * 86400000L),
                "endTime", "" + now, "spendTime", 3 * 86400000L));
        db.child("RunningHabit").child(uid()).child("h1").setValue(entry("habitName", "Sugar", "startTime", "" + now, "status", "running"));
        // Three tasks for one day: one completed, one pending past its end time, and one pending
        // that ends an hour from now. They give 3 total, 1 complete, 1 missed and 1 pending, and 1
        // of 3 is shown as 33%.
        DatabaseReference day = db.child("Task").child(uid()).child("day1");
        day.child("t1").setValue(entry("taskStatus", "completed", "endTime", "" + (now - 60000)));
        day.child("t2").setValue(entry("taskStatus", "pending", "endTime", "" + (now - 60000)));
        day.child("t3").setValue(entry("taskStatus", "pending", "endTime", "" + (now + 3600000)));
        // Following and Follower entries nest the other user's key under itself, with "Yes" as the
        // leaf value.
        db.child("Following").child(uid()).child("arifUid0002").child("arifUid0002").setValue("Yes");
        // Seven followers are added here, yet the count asserted below is eight, so one more
        // follower is already present for this uid.
        for (int i = 1; i <= 7; i++) {
            db.child("UsersData").child("user" + i).setValue(entry("userName", "User " + i, "userPhoto", " ", "isHide", "No"));
            db.child("Follower").child(uid()).child("user" + i).child("user" + i).setValue("Yes");
        }

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.nav_profile).performClick();
        idle();
        View root = activity.findViewById(R.id.fragment_container);
        assertEquals("Riya Sen", text(root, R.id.tv_my_name));
        assertEquals("riya@example.com", text(root, R.id.tv_email));
        assertEquals("3 days ago", text(root, R.id.date_of_join));

        // The overdue pending task becomes missed.
        assertEquals("missed", read("Task/" + uid() + "/day1/t2/taskStatus").getValue());
        assertEquals("3", text(root, R.id.total_task));
        assertEquals("1", text(root, R.id.complete_task));
        assertEquals("1", text(root, R.id.missed_task));
        assertEquals("1", text(root, R.id.pending_task));
        assertEquals("33%", text(root, R.id.tv_com_progress_percentage));

        // Bars go shortest first; a tap names the bar's habit, in full.
        View chart = root.findViewById(R.id.ChartProgressBar);
        // With bars ordered shortest first, the 3-day failure is the bar at 0.75 of the width and
        // the 2-hour one the bar at 0.25.
        assertEquals("Social media apps", tapBar(chart, 0.75f));
        assertEquals("Smoking", tapBar(chart, 0.25f));

        // The longest failure is on top, its reason cut.
        View top = row(root, R.id.profile_failed_rv, 1);
        // The 32-character reason is cut to its first words plus "...", and tapping it shows the
        // full text in a dialog.
        assertEquals("Bored every single evening...", text(top, R.id.tv_reason));
        top.findViewById(R.id.tv_reason).performClick();
        assertEquals("Bored every single evening again", latestDialogMessage());
        // A reason of one space is refused with an error message; the same dialog is then retyped
        // and confirmed, and the new reason reaches both the database and the row.
        AlertDialog dialog = answer(top.findViewById(R.id.edit_reason), " ");
        assertEquals("A Valid Reason Must be Entered", latestDialogMessage());
        ((EditText) dialog.findViewById(R.id.et_dialog)).setText("Bored");
        dialog.findViewById(R.id.btn_ok).performClick();
        idle();
        assertEquals("Bored", read("WhyIFailed/" + uid() + "/f2/reason").getValue());
        assertEquals("Bored", text(row(root, R.id.profile_failed_rv, 1), R.id.tv_reason));
        // Row 0 holds the 2-hour failure f1, as the check that f1 no longer exists confirms.
        row(root, R.id.profile_failed_rv, 0).findViewById(R.id.delete_reason).performClick();
        // The looper is advanced 1.5 seconds so that any delayed work after the delete click has
        // run before the database and adapter are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(read("WhyIFailed/" + uid() + "/f1").exists());
        assertEquals(1, ((RecyclerView) root.findViewById(R.id.profile_failed_rv)).getAdapter().getItemCount());

        answer(row(root, R.id.profile_habit_rv, 0).findViewById(R.id.edit_habit), "Sweets");
        assertEquals("Sweets", read("RunningHabit/" + uid() + "/h1/habitName").getValue());
        row(root, R.id.profile_habit_rv, 0).findViewById(R.id.tv_habit_name).performClick();
        assertEquals("Sweets", latestDialogMessage());
        row(root, R.id.profile_habit_rv, 0).findViewById(R.id.delete_habit).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // Removing the only running habit leaves the user's RunningHabit node absent, and the
        // empty-state view is shown instead of the list.
        assertFalse(read("RunningHabit/" + uid()).exists());
        assertTrue(root.findViewById(R.id.empty_profile_habit).isShown());

        // One followed user: dots; eight followers: seven listed and "see more".
        assertEquals("1", text(root, R.id.following_count));
        assertEquals("Arif Hasan", text(row(root, R.id.following_rv, 0), R.id.user_name));
        // With one followed user, the dots view is shown and "see more" is hidden; with eight
        // followers, the list stops at seven and "see more" opens People with from=follower.
        assertTrue(root.findViewById(R.id.following_dot_dot).isShown());
        assertFalse(root.findViewById(R.id.see_more_following).isShown());
        assertEquals("8", text(root, R.id.follower_count));
        assertEquals(7, ((RecyclerView) root.findViewById(R.id.follower_rv)).getAdapter().getItemCount());
        root.findViewById(R.id.see_more_follower).performClick();
        Intent people = shadowOf(activity).getNextStartedActivity();
        assertEquals(People.class.getName(), people.getComponent().getClassName());
        assertEquals("follower", people.getStringExtra("from"));
    }

    @Test
    public void profileListsFollowTheirDataAndEmpty() {
        DatabaseReference db = FirebaseDatabase.getInstance().getReference();
        // A start of "0" and an end of "7200000" make a 2-hour failure, so the chart has one bar
        // before everything is removed.
        db.child("WhyIFailed").child(uid()).child("f1").setValue(entry("habitName", "Smoking",
                "reason", "Stress", "startTime", "0", "endTime", "7200000", "spendTime", 7200000L));
        db.child("Following").child(uid()).child("arifUid0002").child("arifUid0002").setValue("Yes");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.nav_profile).performClick();
        idle();
        View root = activity.findViewById(R.id.fragment_container);
        RecyclerView following = root.findViewById(R.id.following_rv);
        RecyclerView followers = root.findViewById(R.id.follower_rv);

        // After a new follow and a new follower, one UsersData change redraws each list once
        // (cleared, then filled).
        db.child("Following").child(uid()).child("nilaUid0003").child("nilaUid0003").setValue("Yes");
        db.child("Follower").child(uid()).child("nilaUid0003").child("nilaUid0003").setValue("Yes");
        idle();
        // The counters are taken here and read after the next idle, so the expected 2 covers only
        // the clear and the fill caused by the single activeTime write.
        int[] followingRedraws = refreshes(following.getAdapter()), followerRedraws = refreshes(followers.getAdapter());
        db.child("UsersData").child("arifUid0002").child("activeTime").setValue("5");
        idle();
        assertEquals("[2, 2]", Arrays.toString(new int[] {followingRedraws[0], followerRedraws[0]}));

        // The last failure deleted, everyone unfollowed, no follower left: the chart has no bar
        // left to tap, and both lists and counts are empty.
        db.child("WhyIFailed").child(uid()).removeValue();
        db.child("Following").child(uid()).removeValue();
        db.child("Follower").child(uid()).removeValue();
        idle();
        // Tapping where no bar remains must not throw; the returned toast text is ignored.
        tapBar(root.findViewById(R.id.ChartProgressBar), 0.5f);
        assertTrue(root.findViewById(R.id.profile_empty_failed).isShown());
        // Both counts are joined into one string so a single assert checks that each reads 0.
        assertEquals("0 0", text(root, R.id.following_count) + " " + text(root, R.id.follower_count));
        assertEquals(0, following.getAdapter().getItemCount() + followers.getAdapter().getItemCount());
    }

    @Test
    public void profileLetsGoOfItsListenersWithItsView() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.nav_profile).performClick();
        idle();
        // Edit profile closes the screen; the new photo is saved after it is gone.
        main.get().findViewById(R.id.edit_profile).performClick();
        // The activity is destroyed before the photo write reaches its listener, so the later idle
        // delivers an update to a screen that is gone; the test passes only if that delivery does
        // not fail.
        main.pause().stop().destroy();
        FirebaseDatabase.getInstance().getReference("UsersData").child(uid()).child("userPhoto").setValue("file:///new.jpg");
        idle();
        assertTrue(main.get().isDestroyed());
    }
}
