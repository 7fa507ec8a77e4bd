/*
 * Checks MainActivity's navigation. It covers the home fragment on launch, the fragment each
 * bottom tab places in the container, and a "to"="profile" extra opening the profile. It also
 * covers the bottom-sheet menu starting Suggestion, FeedbackActivity and Setting and closing
 * itself, and logout signing out of Firebase Auth and finishing the activity. Helpers idle before
 * reading the shown fragment and fetch the menu as the latest dialog.
 */
package com.velnolio.habitbreaker;

import static com.velnolio.habitbreaker.AppTesting.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.auth.FirebaseAuth;
import com.velnolio.habitbreaker.fragment.HomeFragment;
import com.velnolio.habitbreaker.fragment.MessageFragment;
import com.velnolio.habitbreaker.fragment.NotesFragment;
import com.velnolio.habitbreaker.fragment.ProfileFragment;
import com.velnolio.habitbreaker.fragment.TaskFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Idles first so a pending fragment transaction has committed before the fragment is looked up
     * by its container id.
     */
    private static Fragment shown(MainActivity activity) {
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void homeFirstAndEachTabShowsItsFragment() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown(activity) instanceof HomeFragment);
        // The start button must be visible, so the home layout is actually shown and not only
        // attached.
        assertTrue(activity.findViewById(R.id.btn_start).isShown());

        activity.findViewById(R.id.nav_tasks).performClick();
        assertTrue(shown(activity) instanceof TaskFragment);
        activity.findViewById(R.id.nav_notes).performClick();
        assertTrue(shown(activity) instanceof NotesFragment);
        activity.findViewById(R.id.nav_messages).performClick();
        assertTrue(shown(activity) instanceof MessageFragment);
        activity.findViewById(R.id.nav_profile).performClick();
        assertTrue(shown(activity) instanceof ProfileFragment);
        activity.findViewById(R.id.nav_home).performClick();
        assertTrue(shown(activity) instanceof HomeFragment);
    }

    @Test
    public void extraToProfileOpensProfile() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("to", "profile");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertTrue(shown(activity) instanceof ProfileFragment);
        // The edit-profile view being shown confirms that the profile layout is on screen and not
        // just created.
        assertTrue(activity.findViewById(R.id.edit_profile).isShown());
    }

    private static BottomSheetDialog openMenu(MainActivity activity) {
        activity.findViewById(R.id.menu).performClick();
        idle();
        return (BottomSheetDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void menuEntriesStartTheirScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Menu entries and expected screens are paired by index.
        int[] entries = {R.id.cv_suggestion, R.id.cv_feedback, R.id.cv_setting};
        Class<?>[] screens = {Suggestion.class, FeedbackActivity.class, Setting.class};
        for (int i = 0; i < entries.length; i++) {
            // The menu is reopened for each entry because choosing an entry dismisses the sheet,
            // which the last assert of each pass checks.
            BottomSheetDialog sheet = openMenu(activity);
            assertTrue(sheet.isShowing());
            sheet.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertFalse(sheet.isShowing());
        }

        BottomSheetDialog sheet = openMenu(activity);
        // The close entry dismisses the sheet without starting anything.
        sheet.findViewById(R.id.close).performClick();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void logoutSignsOutAndClosesTheApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        openMenu(activity).findViewById(R.id.cv_Logout).performClick();
        // Sign-out takes effect within the click itself, since this check follows it without
        // idling.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(activity.isFinishing());
    }
}
