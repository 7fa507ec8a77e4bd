/*
 * Checks task rules through MainActivity's task tab under Robolectric on a fixed 360x640 dp
 * screen. seed() writes tasks straight into the Task node, keyed by user, then by the day's
 * midnight, then by the start time in millis. The test then reads back the progress text, the
 * donut segments, the row icons, the connector dashes and the stored statuses. pickDayAndTimes()
 * drives the add dialog's date and time pickers as a user does, so that stored keys can be checked
 * against Calendar arithmetic. The second test switches the default locale and time zone for a
 * seven-day repeat across the spring clock change, and restores both in finally.
 */
package com.velnolio.habitbreaker;

import static com.velnolio.habitbreaker.AppTesting.idle;
import static com.velnolio.habitbreaker.AppTesting.read;
import static com.velnolio.habitbreaker.AppTesting.text;
import static com.velnolio.habitbreaker.AppTesting.uid;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.velnolio.habitbreaker.fragment.TaskFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import app.futured.donut.DonutProgressView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TaskRulesTest {
    /**
     * Milliseconds in a minute; offsets such as 23 * 60 * MINUTE are added to a midnight.
     */
    private static final long MINUTE = 60000L;

    /**
     * Stores one task under the key date + start, with every time written as a string of epoch
     * millis. For example, start MINUTE on a given midnight gives the key for 0:01 of that day.
     */
    private static void seed(DatabaseReference day, long date, long start, long end, String text, String status) {
        Map<String, Object> task = new HashMap<>();
        task.put("startTime", "" + (date + start));
        task.put("endTime", "" + (date + end));
        task.put("date", "" + date);
        task.put("taskDes", text);
        task.put("taskStatus", status);
        day.child("" + (date + start)).setValue(task);
    }

    /** Taps a button of the add dialog and answers the picker it opens. */
    private static AlertDialog pick(AlertDialog dialog, int button) {
        dialog.findViewById(button).performClick();
        idle();
        // The picker is taken as the newest alert dialog, so the caller casts it to the type that
        // button opens.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Picks the date, the start and the end time in the add dialog, as a user does. */
    private static void pickDayAndTimes(AlertDialog dialog, int year, int month, int day, int startHour, int startMinute, int endHour) {
        DatePickerDialog datePicker = (DatePickerDialog) pick(dialog, R.id.task_date);
        // The month is zero-based, as in Calendar, so 0 is January.
        datePicker.updateDate(year, month, day);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TimePickerDialog start = (TimePickerDialog) pick(dialog, R.id.startTime);
        start.updateTime(startHour, startMinute);
        start.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TimePickerDialog end = (TimePickerDialog) pick(dialog, R.id.endTime);
        // The end time is always on the hour.
        end.updateTime(endHour, 0);
        end.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void progressRoundsOverdueSparesDoneTasksAndPickedTimesKeepTheirHalfOfDay() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // Today's midnight in the default zone; every key for today is built on this value.
        long date = today.getTimeInMillis();
        DatabaseReference day = FirebaseDatabase.getInstance().getReference("Task").child(uid()).child("" + date);
        String long80 = "Clean the whole flat, then wash, dry and fold the laundry before the guests come";
        // The two completed tasks run 0:00 to 0:01 and 0:01 to 0:02, and the pending one runs
        // 23:00 to 23:59.
        seed(day, date, 0, MINUTE, long80, "completed");
        seed(day, date, MINUTE, 2 * MINUTE, "Walk", "completed");
        seed(day, date, 23 * 60 * MINUTE, (24 * 60 - 1) * MINUTE, "Plan", "pending");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.nav_tasks).performClick();
        // Advances the main looper by a second so the tab and its list can lay out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // 2 of 3 rounds up to 67; the empty missed part is left out of the donut.
        assertEquals("67%", text(activity.findViewById(R.id.progress_layout), R.id.tv_progress_percentage));
        DonutProgressView donut = activity.findViewById(R.id.donut_view);
        assertEquals(2, donut.getData().size());
        // Two thirds is shown as 67 and the rest as 33, so the two segments still add up to 100.
        assertEquals(67f, donut.getData().get(0).getAmount(), 0);
        assertEquals(33f, donut.getData().get(1).getAmount(), 0);
        // A completed task past its end stays completed.
        assertEquals("completed", read("Task/" + uid() + "/" + date + "/" + date + "/taskStatus").getValue());

        RecyclerView list = activity.findViewById(R.id.task_recycler);
        View first = list.getChildAt(0);
        // The 80-character text is cut to its first 72 characters plus "...", 75 in all.
        assertEquals(long80.substring(0, 72) + "...", text(first, R.id.tv_task));
        assertEquals(R.drawable.tick, shadowOf(((ImageView) first.findViewById(R.id.icon_status)).getDrawable()).getCreatedFromResId());
        // The first row hides its upper dash and the last row hides its lower one, so the timeline
        // only joins neighbouring rows.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.up_dash).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.up_dash).getVisibility());
        // Scrolls so the third row is laid out. It is then found by adapter position, since the
        // child index no longer matches the position.
        list.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View last = list.getLayoutManager().findViewByPosition(2);
        assertEquals(R.drawable.pending, shadowOf(((ImageView) last.findViewById(R.id.icon_status)).getDrawable()).getCreatedFromResId());
        assertEquals(View.INVISIBLE, last.findViewById(R.id.down_dash).getVisibility());

        // A date from the picker, 0:05 and 12:00 are stored as 12:05 AM and 12:00 PM of that day.
        activity.findViewById(R.id.add_task).performClick();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The next year's 5 January is a future day whatever today is.
        int year = today.get(Calendar.YEAR) + 1;
        pickDayAndTimes(dialog, year, 0, 5, 0, 5, 12);
        idle();
        assertEquals("5 Jan, " + year, text(dialog.getWindow().getDecorView(), R.id.task_date));
        assertEquals("12:05 AM", text(dialog.getWindow().getDecorView(), R.id.startTime));
        assertEquals("12:00 PM", text(dialog.getWindow().getDecorView(), R.id.endTime));
        ((EditText) dialog.findViewById(R.id.et_task)).setText("New year run");
        dialog.findViewById(R.id.btn_ok).performClick();
        idle();
        // The clone keeps today's cleared time fields, so setting the year, month and day gives
        // midnight of 5 January, the day key the task is stored under.
        Calendar jan5 = (Calendar) today.clone();
        jan5.set(year, Calendar.JANUARY, 5);
        long newYear = jan5.getTimeInMillis();
        // The key is midnight plus 5 minutes and the end is midnight plus 12 hours, so 12:00 is
        // stored as noon, not as midnight.
        assertEquals("" + (newYear + 12 * 60 * MINUTE),
                read("Task/" + uid() + "/" + newYear + "/" + (newYear + 5 * MINUTE) + "/endTime").getValue());

        // Text that does not parse gives 0.
        assertEquals(0, TaskFragment.getDateInMillis("tomorrow", "d MMMM, yyyy"));
    }

    @Test
    public void aWeekAcrossTheClockChangeInGermanKeepsEachDaysMidnightKey() {
        // The current defaults are saved so that finally can put them back for other tests.
        Locale locale = Locale.getDefault();
        TimeZone zone = TimeZone.getDefault();
        Locale.setDefault(Locale.GERMANY);
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            activity.findViewById(R.id.nav_tasks).performClick();
            idle();
            activity.findViewById(R.id.add_task).performClick();
            idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // 25 to 31 March holds the last Sunday of March, when the clocks go forward.
            int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
            // The task is 25 March, 8:00 to 9:00; the checkbox below repeats it for seven days.
            pickDayAndTimes(dialog, year, Calendar.MARCH, 25, 8, 0, 9);
            ((EditText) dialog.findViewById(R.id.et_task)).setText("Yoga");
            ((CheckBox) dialog.findViewById(R.id.extend_time_check_box)).setChecked(true);
            dialog.findViewById(R.id.btn_ok).performClick();
            idle();

            DataSnapshot all = read("Task/" + uid());
            // One child per day key, 25 to 31 March.
            assertEquals(7, all.getChildrenCount());
            Calendar day = Calendar.getInstance();
            // clear() drops every field, so set() gives local midnight. add(DAY_OF_MONTH) keeps
            // the wall-clock time across the 23-hour day, whereas adding a fixed 24 hours of
            // millis would land at 01:00 after the change.
            day.clear();
            day.set(year, Calendar.MARCH, 25);
            for (int i = 0; i < 7; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
                Calendar at = (Calendar) day.clone();
                // The start key is 8:00 local time of each day, not midnight plus a fixed 8 hours.
                at.set(Calendar.HOUR_OF_DAY, 8);
                assertEquals("Yoga", all.child(day.getTimeInMillis() + "/" + at.getTimeInMillis() + "/taskDes").getValue());
            }
        } finally {
            Locale.setDefault(locale);
            TimeZone.setDefault(zone);
        }
    }
}
