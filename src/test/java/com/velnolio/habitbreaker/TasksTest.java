/*
 * Walks one user through the task tab of MainActivity under Robolectric on a 360x640 dp screen. It
 * checks the header, the info tooltip, the add dialog's validation messages in order, a past-day
 * task stored as missed, a seven-day repeat, swipes that toggle completion, a long press that
 * deletes after confirmation, and the reset to today. The helpers pick a day in the date strip,
 * open the add dialog, set times through the time picker and submit, and each one runs idle()
 * before returning, so the next step sees the dialogs and lists it opened or changed. Stored data
 * is checked through read() paths built from the user id, the day's midnight and the start time in
 * millis.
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
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;

import app.futured.donut.DonutProgressView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TasksTest {

    /**
     * Midnight of the day fromToday days from now, in the default zone. The day is shifted first
     * and the time cleared after.
     */
    private static Calendar day(int fromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, fromToday);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    /** Taps the strip's cell showing that day's number. */
    private static void pick(MainActivity activity, Calendar date) {
        RecyclerView strip = activity.findViewById(R.id.calendarView);
        for (int i = 0; i < strip.getChildCount(); i++) {
            ViewGroup cell = (ViewGroup) strip.getChildAt(i);
            // The cell's second child holds the day of the month, and the first cell whose text
            // matches is tapped.
            if (((TextView) cell.getChildAt(1)).getText().toString().equals("" + date.get(Calendar.DAY_OF_MONTH))) {
                cell.performClick();
                idle();
                return;
            }
        }
        // Fails when the day is not among the strip's laid-out cells.
        throw new AssertionError("no cell for " + date.getTime());
    }

    private static AlertDialog openAdd(MainActivity activity) {
        activity.findViewById(R.id.add_task).performClick();
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Opens the picker from the given button, sets a 24-hour hour and a minute, and confirms.
     */
    private static void time(AlertDialog dialog, int button, int hour, int minute) {
        dialog.findViewById(button).performClick();
        idle();
        TimePickerDialog picker = (TimePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Taps the add dialog's OK and gives the message that answered. */
    private static String ok(AlertDialog dialog) {
        dialog.findViewById(R.id.btn_ok).performClick();
        idle();
        // The message read back is whichever dialog appeared last after the tap.
        return latestDialogMessage();
    }

    /**
     * Drags across the first row at its vertical centre in 10 even move steps 16 ms apart, then
     * lifts at 200 ms. For example, from 20 to 320 moves 30 px per step.
     */
    private static void swipe(RecyclerView list, float from, float to) {
        View row = list.getChildAt(0);
        long down = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, to, y, 0));
        settle();
    }

    /** Runs the main looper a second on, so the lists lay out and the posted work runs. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void addCompleteAndDeleteTasksDayByDay() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.nav_tasks).performClick();
        idle();
        View screen = activity.findViewById(android.R.id.content);
        // The header shows the signed-in fixture user and today's date in d MMMM, yyyy form.
        assertEquals("Hi, Riya Sen!", text(screen, R.id.greeting_name));
        assertEquals(new SimpleDateFormat("d MMMM, yyyy").format(day(0).getTime()), text(screen, R.id.todays_date));
        // There are no tasks today, so the empty view is shown.
        assertTrue(activity.findViewById(R.id.empty_task).isShown());

        // The info button opens a popup holding the long-press hint.
        activity.findViewById(R.id.i_button).performClick();
        PopupWindow tooltip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tooltip.isShowing());
        ArrayList<View> tip = new ArrayList<>();
        tooltip.getContentView().findViewsWithText(tip, "Long press to delete task", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, tip.size());

        // Yesterday's task is overdue, so it is missed as soon as it shows.
        pick(activity, day(-1));
        AlertDialog dialog = openAdd(activity);
        // OK checks the start time, then the end time, then the text, giving one message per tap.
        // The dialog closes only once all three are set.
        assertEquals("You have not select start time", ok(dialog));
        time(dialog, R.id.startTime, 9, 0);
        assertEquals("You have not select end time", ok(dialog));
        time(dialog, R.id.endTime, 10, 30);
        assertEquals("You have not write anything", ok(dialog));
        ((EditText) dialog.findViewById(R.id.et_task)).setText("Stretch");
        assertEquals("Your task has been added", ok(dialog));
        assertFalse(dialog.isShowing());
        settle();
        long yesterday = day(-1).getTimeInMillis();
        // The key is midnight plus 9 × 3,600,000 ms, and the 10:30 end is 630 minutes after
        // midnight.
        DataSnapshot stretch = read("Task/" + uid() + "/" + yesterday + "/" + (yesterday + 9 * 3600000L));
        assertEquals("Stretch", stretch.child("taskDes").getValue());
        assertEquals("" + (yesterday + 630 * 60000L), stretch.child("endTime").getValue());
        assertEquals("missed", stretch.child("taskStatus").getValue());
        RecyclerView list = activity.findViewById(R.id.task_recycler);
        View row = list.getChildAt(0);
        assertEquals("Stretch", text(row, R.id.tv_task));
        assertEquals("09:00 AM", text(row, R.id.start_time));
        assertEquals("10:30 AM", text(row, R.id.end_time));
        // The missed status shows the cross icon, 0% progress and a single missed donut segment.
        assertEquals(R.drawable.cross, shadowOf(((ImageView) row.findViewById(R.id.icon_status)).getDrawable()).getCreatedFromResId());
        assertEquals("0%", text(screen, R.id.tv_progress_percentage));
        DonutProgressView donut = activity.findViewById(R.id.donut_view);
        assertEquals("missed", donut.getData().get(0).getName());
        assertEquals(1, donut.getData().size());

        // Tomorrow's task repeats for seven days.
        pick(activity, day(1));
        dialog = openAdd(activity);
        // The dialog's date starts on the day picked in the strip, in the short d MMM, yyyy form.
        assertEquals(new SimpleDateFormat("d MMM, yyyy").format(day(1).getTime()), text(dialog.getWindow().getDecorView(), R.id.task_date));
        assertEquals("You have not select start time", ok(dialog));
        time(dialog, R.id.startTime, 20, 0);
        time(dialog, R.id.endTime, 21, 0);
        ((EditText) dialog.findViewById(R.id.et_task)).setText("Read");
        ((CheckBox) dialog.findViewById(R.id.extend_time_check_box)).setChecked(true);
        assertEquals("Your task has been added", ok(dialog));
        settle();
        DataSnapshot all = read("Task/" + uid());
        // Eight day keys: yesterday's plus the seven days from tomorrow on, each holding the task
        // at 20:00.
        assertEquals(8, all.getChildrenCount());
        for (int i = 1; i <= 7; i++) {
            long date = day(i).getTimeInMillis();
            assertEquals("Read", all.child(date + "/" + (date + 20 * 3600000L) + "/taskDes").getValue());
        }
        assertEquals("pending", donut.getData().get(0).getName());

        // A left-to-right swipe marks the task complete. The toast text ends in a space.
        swipe(list, 20, list.getWidth() - 20);
        assertEquals("Task marked as complete ", ShadowToast.getTextOfLatestToast());
        long tomorrow = day(1).getTimeInMillis();
        String taskPath = "Task/" + uid() + "/" + tomorrow + "/" + (tomorrow + 20 * 3600000L);
        assertEquals("completed", read(taskPath).child("taskStatus").getValue());
        // The only task of the day is done, so progress reads 100% and the first donut segment is
        // completed.
        assertEquals("100%", text(screen, R.id.tv_progress_percentage));
        assertEquals("completed", donut.getData().get(0).getName());

        // The opposite swipe sets the task back to pending and progress to 0%.
        swipe(list, list.getWidth() - 20, 20);
        assertEquals("Task marked as incomplete ", ShadowToast.getTextOfLatestToast());
        assertEquals("pending", read(taskPath).child("taskStatus").getValue());
        assertEquals("0%", text(screen, R.id.tv_progress_percentage));

        // A hold of over a second on the row (timed by the wall clock) asks, then deletes.
        row = list.getChildAt(0);
        long down = SystemClock.uptimeMillis();
        // A still touch at x = 4 with no move events, so it is not taken as a swipe.
        float y = row.getTop() + 4;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 4, y, 0));
        // The thread sleeps 1100 ms for real, and the up event carries the same offset.
        Thread.sleep(1100);
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 1100, MotionEvent.ACTION_UP, 4, y, 0));
        idle();
        assertEquals("Are you sure! You want to delete this task?", latestDialogMessage());
        // Confirming deletes the entry and shows a second message. The day is then empty again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        settle();
        assertEquals("Your task has been deleted", latestDialogMessage());
        assertFalse(read(taskPath).exists());
        assertTrue(activity.findViewById(R.id.empty_task).isShown());

        // Reset returns the strip to today, which the dialog's default date then shows.
        activity.findViewById(R.id.reset_date).performClick();
        idle();
        dialog = openAdd(activity);
        assertEquals(new SimpleDateFormat("d MMM, yyyy").format(day(0).getTime()),
                text(dialog.getWindow().getDecorView(), R.id.task_date));

        // Back on today, a task added for tomorrow through the date field stays off today's list.
        dialog.findViewById(R.id.task_date).performClick();
        idle();
        DatePickerDialog date = (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Calendar's zero-based month is passed as it is, matching the picker's own months.
        date.updateDate(day(1).get(Calendar.YEAR), day(1).get(Calendar.MONTH), day(1).get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        time(dialog, R.id.startTime, 7, 0);
        time(dialog, R.id.endTime, 8, 0);
        ((EditText) dialog.findViewById(R.id.et_task)).setText("Swim");
        assertEquals("Your task has been added", ok(dialog));
        settle();
        // The task is stored under tomorrow's key, yet today's list stays empty: the list follows
        // the strip's selected day, not the dialog's date.
        assertTrue(read("Task/" + uid() + "/" + tomorrow).exists());
        assertTrue(activity.findViewById(R.id.empty_task).isShown());
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
