/*
 * Exercises the running-habit card on Home. The tests cover starting a habit by name, renaming it,
 * giving it up with a reason, and the order of cards after several starts and give-ups. They also
 * check that a pending habit counts down and can be cancelled, and that a matching date of birth
 * brings up the birthday wish. Dialog steps go through answer(), which fills the shared text field
 * and presses OK. Timer behaviour is checked with timerStopped(), which watches a text field for
 * further ticks.
 */
package com.velnolio.habitbreaker;

import static com.velnolio.habitbreaker.AppTesting.idle;
import static com.velnolio.habitbreaker.AppTesting.latestDialogMessage;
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
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import nl.dionsegijn.konfetti.KonfettiView;

@RunWith(RobolectricTestRunner.class)
public class HabitsTest {

    /** Clicks, then answers the dialog that opened with text and its OK button. */
    private static AlertDialog answer(View button, String text) {
        button.performClick();
        idle();
        // Relies on the click having shown a new alert dialog, since the latest one shown is
        // taken.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog)).setText(text);
        dialog.findViewById(R.id.btn_ok).performClick();
        idle();
        return dialog;
    }

    private static View card(MainActivity activity) {
        idle();
        ViewPager2 pager = activity.findViewById(R.id.habit_viewpager);
        // ViewPager2 keeps its pages in an inner RecyclerView as child 0, and position 0 is the
        // first card. Calling idle() first lets pending updates rebind it.
        return ((RecyclerView) pager.getChildAt(0)).getLayoutManager().findViewByPosition(0);
    }

    /** Marks the card's text, lets two seconds pass and checks that no timer wrote over it. */
    private static void timerStopped(View card, int id) {
        // The first second lets any tick already due run, so the marker is set after it and only a
        // later tick could overwrite it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((TextView) card.findViewById(id)).setText("-");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("-", text(card, id));
    }

    @Test
    public void startRenameAndGiveUpAHabit() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        View start = activity.findViewById(R.id.another_habit_layout).findViewById(R.id.btn_start);
        assertFalse(activity.findViewById(R.id.habit_layout).isShown());

        // An empty name is refused with a message, the dialog stays open and nothing is written
        // under RunningHabit.
        AlertDialog dialog = answer(start, "");
        assertEquals("A Name Must be Entered", latestDialogMessage());
        assertTrue(dialog.isShowing());
        assertFalse(read("RunningHabit/" + uid()).exists());
        dialog.findViewById(R.id.btn_cancel).performClick();

        answer(start, "Smoking");
        DataSnapshot habit = read("RunningHabit/" + uid()).getChildren().iterator().next();
        assertEquals("Smoking", habit.child("habitName").getValue());
        assertEquals("running", habit.child("status").getValue());
        // The start time is stored as a string holding a whole-minute value.
        assertEquals(0, Long.parseLong(habit.child("startTime").getValue().toString()) % 60000);
        assertTrue(activity.findViewById(R.id.habit_layout).isShown());
        assertEquals("Smoking", text(card(activity), R.id.habit_name));
        assertEquals("Day 0", text(card(activity), R.id.tv_running_day));

        // Renaming starts Home again.
        answer(card(activity).findViewById(R.id.habit_name), "Sugar");
        assertEquals("Sugar", read("RunningHabit/" + uid()).child(habit.getKey()).child("habitName").getValue());
        // The rename starts Home anew, so the test rebuilds Home from that intent to see the new
        // name.
        Intent again = shadowOf(activity).getNextStartedActivity();
        activity = Robolectric.buildActivity(MainActivity.class, again).setup().get();
        assertEquals("Sugar", text(card(activity), R.id.habit_name));

        // On the running card the same button gives the habit up and asks for a reason; a blank
        // reason is refused.
        dialog = answer(card(activity).findViewById(R.id.btn_start), " ");
        assertEquals("A Valid Reason Must be Entered", latestDialogMessage());
        assertTrue(dialog.isShowing());
        assertFalse(read("WhyIFailed/" + uid()).exists());

        ((EditText) dialog.findViewById(R.id.et_dialog)).setText("Stress at work");
        dialog.findViewById(R.id.btn_ok).performClick();
        idle();
        // Giving up writes the reason with the habit's current name and copies that name to
        // Ranking. It also removes the running habit and hides the card.
        DataSnapshot failed = read("WhyIFailed/" + uid()).getChildren().iterator().next();
        assertEquals("Stress at work", failed.child("reason").getValue());
        assertEquals("Sugar", failed.child("habitName").getValue());
        assertEquals("Sugar", read("Ranking/" + uid()).child("habitName").getValue());
        assertFalse(read("RunningHabit/" + uid()).exists());
        assertFalse(activity.findViewById(R.id.habit_layout).isShown());

        // Of three habits, two given up: the card left shows the third.
        start = activity.findViewById(R.id.another_habit_layout).findViewById(R.id.btn_start);
        // Starts three habits in a row; giving up the front card twice is expected to leave the
        // third one showing.
        for (String name : new String[] {"Tea", "Coffee", "Cola"}) answer(start, name);
        answer(card(activity).findViewById(R.id.btn_start), "Tired");
        answer(card(activity).findViewById(R.id.btn_start), "Bored");
        assertEquals("Cola", text(card(activity), R.id.habit_name));

        // Leaving Home stops the card's timer.
        View cola = card(activity);
        // Switching to the tasks tab leaves Home; the card view kept from before is then watched
        // for ticks.
        activity.findViewById(R.id.nav_tasks).performClick();
        timerStopped(cola, R.id.tv_running_day);
    }

    @Test
    public void aHabitAheadShowsWhenItStartsAndCanBeCancelled() {
        Map<String, Object> ahead = new HashMap<>();
        ahead.put("habitName", "Coffee");
        // Floors the current time to a whole minute and adds 3 * 24 * 60 = 4320 minutes, so the
        // habit starts three days ahead on a minute boundary.
        ahead.put("startTime", "" + (System.currentTimeMillis() / 60000 + 3 * 24 * 60) * 60000);
        ahead.put("status", "pending");
        FirebaseDatabase.getInstance().getReference("RunningHabit").child(uid()).child("ahead").setValue(ahead);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View card = card(activity);
        // A pending habit shows a countdown in the name field instead of its name.
        assertTrue(text(card, R.id.habit_name).startsWith("Your habit will start in "));
        card.findViewById(R.id.btn_cancel).performClick();
        idle();
        assertNull(read("RunningHabit/" + uid()).getValue());
        // The countdown writes into habit_name, so that field is the one watched for ticks after
        // cancelling.
        timerStopped(card, R.id.habit_name);
    }

    @Test
    public void onTheBirthdayHomeWishesWithConfetti() {
        // Formats today as day and month name in the default locale, then adds a year, so the
        // stored date of birth falls on today.
        String today = new SimpleDateFormat("d MMMM").format(new Date());
        FirebaseDatabase.getInstance().getReference("UsersData").child(uid()).child("userDOB").setValue(today + " 1999");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertTrue(activity.findViewById(R.id.birthday_wish).isShown());
        assertTrue(((TextView) activity.findViewById(R.id.wish_message)).getText().toString().contains("Riya Sen"));
        // Besides the wish on the page, Home opens an alert dialog whose confetti view must be
        // running.
        AlertDialog wish = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(wish.isShowing());
        assertTrue(((KonfettiView) wish.findViewById(R.id.viewKonfetti)).isActive());
    }
}
