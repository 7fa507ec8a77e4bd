/*
 * Seeds Ranking entries with chosen spent times and checks the rank screen. It covers the
 * signed-in user's level badge, the first place shown by default, and the first place in each
 * level card picked from the level dialog. Spent times just under and exactly at a day boundary
 * show that whole days decide both the displayed text and the band.
 */
package com.velnolio.habitbreaker;

import static com.velnolio.habitbreaker.AppTesting.idle;
import static com.velnolio.habitbreaker.AppTesting.uid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LevelBandsTest {

    private static final long DAY = 24 * 3600000L;

    /**
     * Writes one finished ranking entry for the given user with startTime "0", so endTime equals
     * spendTime.
     */
    private static void ranked(String user, long spendTime) {
        Map<String, Object> entry = new HashMap<>();
        entry.put("habitName", "Smoking");
        entry.put("startTime", "0");
        entry.put("endTime", "" + spendTime);
        entry.put("spendTime", spendTime);
        entry.put("status", "finished");
        FirebaseDatabase.getInstance().getReference("Ranking").child(user).setValue(entry);
    }

    /** The first place and whether a second is shown, after picking a level card. */
    private static String only(RankActivity rank, int card) {
        // Card 0 means keep the list the screen opened with; any other id is picked from the level
        // dialog first.
        if (card != 0) {
            rank.findViewById(R.id.level_dialog).performClick();
            ShadowAlertDialog.getLatestAlertDialog().findViewById(card).performClick();
            idle();
        }
        assertFalse(rank.findViewById(R.id.second).isShown());
        return ((TextView) rank.findViewById(R.id.spend_time1)).getText().toString();
    }

    @Test
    public void wholeDaysDecideTheLevelAndEachLevelKeepsItsBand() {
        // Four days less a minute counts as 3 whole days and lands in the level 2 card, while
        // exactly 4 days lands in level 3. 300 days and 23 hours shows as "300 days ".
        ranked("arifUid0002", 4 * DAY - 60000);
        ranked("nilaUid0003", 4 * DAY);
        ranked("tomUid0004", 300 * DAY + 23 * 3600000L);
        ranked(uid(), 301 * DAY);
        RankActivity rank = Robolectric.buildActivity(RankActivity.class).setup().get();
        idle();

        assertEquals("Level 15", ((TextView) rank.findViewById(R.id.level_no)).getText().toString());
        assertEquals("301 days ", only(rank, 0));
        assertEquals("300 days ", only(rank, R.id.card15));
        assertEquals("3 days ", only(rank, R.id.card2));
        assertEquals("4 days ", only(rank, R.id.card3));
    }
}
