/*
 * Checks, under Robolectric, that the app records the signed-in user's presence under UsersData
 * for the current uid. The first test starts MainActivity and expects "Online" with activeTime
 * "0". It then stops the activity, lets the main looper run for a second so the process-level stop
 * is delivered, and expects "Offline" with a positive activeTime. The second test logs out through
 * the bottom-sheet menu before stopping and destroying the activity, and expects the user's node
 * to be unchanged afterwards.
 */
package com.velnolio.habitbreaker;

import static com.velnolio.habitbreaker.AppTesting.read;
import static com.velnolio.habitbreaker.AppTesting.uid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.database.DataSnapshot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PresenceTest {

    @Test
    public void onlineInForegroundOfflineWithATimeInBackground() {
        // Presence follows the process lifecycle from ProcessLifecycleOwner, whose initializer is
        // a content provider, so it is set up before the activity for process start and stop
        // events to occur in the test.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        DataSnapshot user = read("UsersData/" + uid());
        assertEquals("Online", user.child("onlineStatus").getValue());
        assertEquals("0", user.child("activeTime").getValue());

        controller.pause().stop();
        // The process is called stopped a moment after its last activity stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        user = read("UsersData/" + uid());
        assertEquals("Offline", user.child("onlineStatus").getValue());
        // activeTime is stored as text, so it is parsed before comparing; any positive value
        // passes because the exact amount depends on the clock.
        assertTrue(Long.parseLong(user.child("activeTime").getValue().toString()) > 0);
    }

    @Test
    public void afterLogoutNothingMoreIsWrittenForTheOldAccount() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        String path = "UsersData/" + uid();
        // The whole user node is captured before logout and compared by equals at the end, so any
        // field written afterwards fails the test.
        Object before = read(path).getValue();

        controller.get().findViewById(R.id.menu).performClick();
        // Idling lets the menu's bottom sheet be shown before it is fetched as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        ((BottomSheetDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.cv_Logout).performClick();
        controller.pause().stop().destroy();
        // This is the same one-second wait as in the first test, long enough for a delayed process
        // stop to have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(before, read(path).getValue());
    }
}
