/*
 * Exercises RankActivity, opened from MainActivity's rank button, against Ranking, RunningHabit
 * and UsersData entries. The first test seeds running habits and checks that opening the screen
 * refreshes each user's Ranking entry from them. It then drives the level dialog and checks the
 * podium of three, the numbered rows below it, the marks on running users, and where tapping a
 * name or a row leads. The second test checks that a reload after a new first place and two
 * renames leaves no earlier name on the podium or in the rows.
 */
package com.velnolio.habitbreaker;

import static com.velnolio.habitbreaker.AppTesting.idle;
import static com.velnolio.habitbreaker.AppTesting.read;
import static com.velnolio.habitbreaker.AppTesting.shownTexts;
import static com.velnolio.habitbreaker.AppTesting.text;
import static com.velnolio.habitbreaker.AppTesting.uid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;

import nl.dionsegijn.konfetti.KonfettiView;

@RunWith(RobolectricTestRunner.class)
public class RankingTest {

    private static final long DAY = 24 * 3600000L;

    /**
     * Writes a running habit that started the given number of whole days before the current
     * minute, so the refreshed spendTime divides to that many days.
     */
    private static void running(String user, long days) {
        Map<String, Object> habit = new HashMap<>();
        habit.put("habitName", "Smoking");
        habit.put("startTime", "" + (System.currentTimeMillis() / 60000 * 60000 - days * DAY));
        habit.put("status", "running");
        FirebaseDatabase.getInstance().getReference("RunningHabit").child(user).child("h1").setValue(habit);
    }

    /**
     * Seeds the user through AppTesting along with a finished Ranking entry; start and end are
     * "0", so only spendTime sets the order.
     */
    private static void ranked(String user, String name, long days) {
        AppTesting.user(user, name, "1");
        Map<String, Object> entry = new HashMap<>();
        entry.put("habitName", "Smoking");
        entry.put("startTime", "0");
        entry.put("endTime", "0");
        entry.put("spendTime", days * DAY);
        entry.put("status", "finished");
        FirebaseDatabase.getInstance().getReference("Ranking").child(user).setValue(entry);
    }

    /**
     * Clicks the rank button, then builds RankActivity from the intent MainActivity started,
     * because Robolectric records started activities without launching them.
     */
    private static RankActivity open(MainActivity main) {
        main.findViewById(R.id.btn_rank).performClick();
        RankActivity rank = Robolectric.buildActivity(RankActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        return rank;
    }

    /**
     * Opens the level dialog and clicks one card; the asserts below show that card1 is "All" and
     * card3 is "Level 2".
     */
    private static void pick(RankActivity rank, int card) {
        rank.findViewById(R.id.level_dialog).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(card).performClick();
        idle();
    }

    private static Intent opened(RankActivity rank, View view) {
        view.performClick();
        return shadowOf(rank).getNextStartedActivity();
    }

    @Test
    public void runningHabitsRefreshTheRankingAndTheLevelsFilterIt() {
        Map<String, Object> tom = new HashMap<>();
        tom.put("userName", "Tom Das");
        tom.put("userPhoto", " ");
        tom.put("isHide", "No");
        FirebaseDatabase.getInstance().getReference("UsersData").child("tomUid0004").setValue(tom);
        running(uid(), 6);
        running("tomUid0004", 1);
        running("samUid0005", 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        RankActivity rank = open(main);
        DataSnapshot mine = read("Ranking/" + uid());
        assertEquals("running", mine.child("status").getValue());
        // spendTime is a millisecond string slightly over six days, because the refresh happens
        // after the seeded start; integer division turns it into 6.
        assertEquals(6, Long.parseLong(mine.child("spendTime").getValue().toString()) / DAY);
        assertEquals("running", read("Ranking/tomUid0004/status").getValue());

        // The list read on opening came before the refresh; picking "All" reads it again.
        pick(rank, R.id.card1);
        assertEquals("All", text(rank, R.id.level_no));
        // Each podium check joins the name and the spend-time label, and the trailing space in "6
        // days " is part of the label.
        assertEquals("Riya Sen 6 days ", text(rank, R.id.name1) + " " + text(rank, R.id.spend_time1));
        assertEquals("Arif Hasan 5 days ", text(rank, R.id.name2) + " " + text(rank, R.id.spend_time2));
        assertEquals("Anonymous 3 days ", text(rank, R.id.name3) + " " + text(rank, R.id.spend_time3));
        // Only entries with a running habit get the active mark: first place is running and second
        // place is not.
        assertTrue(rank.findViewById(R.id.active_rank1).isShown());
        assertFalse(rank.findViewById(R.id.active_rank2).isShown());
        // Being first shows the congratulation text and starts the confetti view.
        assertEquals("Congratulation! \uD83C\uDF89\nYou are at 1st position", text(rank, R.id.snackbar_text));
        assertTrue(((KonfettiView) rank.findViewById(R.id.viewKonfetti)).isActive());
        RecyclerView rest = rank.findViewById(R.id.rank_rv);
        assertEquals(2, rest.getAdapter().getItemCount());
        // Rows number on from 4 below the podium. Row 4 is the 2-day runner without UsersData. Row
        // 5 is tomUid0004, whose " 1 day" label starts with a space, which produces the double
        // space.
        assertEquals("4 2 days ", text(rest.getChildAt(0), R.id.tv_count) + " " + text(rest.getChildAt(0), R.id.tv_spend_time));
        View fifth = rest.getChildAt(1);
        assertEquals("5 Tom Das  1 day", text(fifth, R.id.tv_count) + " " + text(fifth, R.id.tv_name) + " " + text(fifth, R.id.tv_spend_time));
        assertTrue(fifth.findViewById(R.id.active_rank).isShown());

        // Tapping the user's own podium name returns to MainActivity with to=profile. Another
        // user's picture or row opens ViewProfile with that user's uid.
        Intent own = opened(rank, rank.findViewById(R.id.name1));
        assertEquals(MainActivity.class.getName(), own.getComponent().getClassName());
        assertEquals("profile", own.getStringExtra("to"));
        Intent other = opened(rank, rank.findViewById(R.id.rank_image2));
        assertEquals(ViewProfile.class.getName(), other.getComponent().getClassName());
        assertEquals("arifUid0002", other.getStringExtra("user_uid"));
        assertEquals("tomUid0004", opened(rank, fifth).getStringExtra("user_uid"));

        // Level 2 holds a single entry here, so second place is hidden and the list below the
        // podium is empty.
        pick(rank, R.id.card3);
        assertEquals("Level 2", text(rank, R.id.level_no));
        assertEquals("Arif Hasan", text(rank, R.id.name1));
        assertFalse(rank.findViewById(R.id.second).isShown());
        assertEquals(0, rest.getAdapter().getItemCount());

        // Opening again starts at the user's own level, marked in the dialog.
        rank = open(main);
        assertEquals("Level 3", text(rank, R.id.level_no));
        assertEquals("Riya Sen", text(rank, R.id.name1));
        rank.findViewById(R.id.level_dialog).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.me_view3).isShown());
    }

    @Test
    public void aReloadLeavesNoStaleNamesOnThePodiumOrTheRows() {
        ranked("annUid0006", "Ann Roy", 9);
        ranked("benUid0007", "Ben Roy", 8);
        ranked("danUid0008", "Dan Roy", 4);
        // Built with no intent, so this test does not pass through MainActivity.
        RankActivity rank = Robolectric.buildActivity(RankActivity.class).setup().get();
        idle();
        RecyclerView rest = rank.findViewById(R.id.rank_rv);
        assertEquals("Ann Roy", text(rank, R.id.name1));
        assertEquals("Dan Roy", text(rest.getChildAt(0), R.id.tv_name));

        // A new first place moves everyone down one; then the former first and fourth rename.
        ranked("eveUid0009", "Eve Roy", 10);
        pick(rank, R.id.card1);
        FirebaseDatabase.getInstance().getReference("UsersData/annUid0006/userName").setValue("Ann Das");
        FirebaseDatabase.getInstance().getReference("UsersData/danUid0008/userName").setValue("Dan Das");
        idle();
        assertEquals("Eve Roy Ann Das", text(rank, R.id.name1) + " " + text(rank, R.id.name2));
        // Only the first two row names are compared, which catches a row that keeps its old name
        // after the reload.
        assertEquals("[Arif Hasan, Dan Das]", shownTexts(rest, R.id.tv_name).subList(0, 2).toString());
    }
}
