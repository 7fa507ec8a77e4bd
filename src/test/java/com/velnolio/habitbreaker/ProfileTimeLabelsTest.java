/*
 * Tests static label and parsing helpers of ProfileFragment and EditProfile without any screen.
 * getTimeAgo turns a timestamp string into a relative phrase, getDurationLabel turns a millisecond
 * span into a length phrase, and getDateInMillis parses date text, giving 0 when it does not
 * match.
 */
package com.velnolio.habitbreaker;

import static org.junit.Assert.assertEquals;

import com.velnolio.habitbreaker.fragment.ProfileFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ProfileTimeLabelsTest {

    private static final long MINUTE = 60000, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

    @Test
    public void joinedTimeAgoDurationLabelsAndDateParsing() {
        // Rounding to the minute keeps every offset a whole number of units; the negative offset
        // is a time one minute ahead, which still reads "just now".
        long now = System.currentTimeMillis() / MINUTE * MINUTE;
        long[] ago = {-MINUTE, 30000, 90000, 90 * MINUTE, 5 * HOUR, 30 * HOUR, 10 * DAY, 21 * DAY, 400 * DAY, 800 * DAY};
        String[] said = {"just now", "just now", "1 minute ago", "1 hour ago", "5 hours ago", "yesterday",
                "1 week ago", "3 weeks ago", "1 year ago", "2 years ago"};
        for (int i = 0; i < ago.length; i++) {
            assertEquals(said[i], ProfileFragment.getTimeAgo("" + (now - ago[i])));
        }
        // Seconds are taken as seconds; zero is "just now".
        assertEquals("5 minutes ago", ProfileFragment.getTimeAgo("" + (now - 5 * MINUTE) / 1000));
        assertEquals("just now", ProfileFragment.getTimeAgo("0"));

        long[] spent = {30000, 90000, 5 * MINUTE, 90 * MINUTE, 5 * HOUR, 30 * HOUR, 3 * DAY};
        // The day labels carry a leading or trailing space, and the exact strings are expected: 30
        // hours gives " 1 day" and 3 days gives "3 days ".
        String[] label = {"below 1 minute", "1 minute", "5 minutes", "1 hour", "5 hours", " 1 day", "3 days "};
        for (int i = 0; i < spent.length; i++) {
            assertEquals(label[i], ProfileFragment.getDurationLabel("" + spent[i]));
        }

        Calendar may = Calendar.getInstance();
        may.clear();
        may.set(2000, Calendar.MAY, 15);
        assertEquals(may.getTimeInMillis(), EditProfile.getDateInMillis("15 May 2000", "d MMMM yyyy"));
        assertEquals(0, EditProfile.getDateInMillis("May 15", "d MMMM yyyy"));
        // The one-argument parser in ProfileFragment does not accept this form and returns 0.
        assertEquals(0, ProfileFragment.getDateInMillis("15 May 2000"));
    }
}
