/*
 * Checks the People screen, where the intent extra "from" picks between followed users and
 * followers. The first test sees the following list empty, follows a user from that user's
 * profile, then reopens the list. It finds one row there whose tap opens that profile by uid. The
 * second test opens the followers list and expects the same user in first place.
 */
package com.velnolio.habitbreaker;

import static com.velnolio.habitbreaker.AppTesting.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PeopleTest {

    /**
     * Builds People with the given "from" value and lets the database callbacks fill it before
     * returning.
     */
    private static People openPeople(String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), People.class).putExtra("from", from);
        People people = Robolectric.buildActivity(People.class, intent).setup().get();
        idle();
        return people;
    }

    @Test
    public void listsTheFollowedUsersAndATapOpensTheProfile() {
        assertTrue(openPeople("following").findViewById(R.id.empty_people).isShown());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewProfile.class).putExtra("user_uid", "arifUid0002");
        ViewProfile profile = Robolectric.buildActivity(ViewProfile.class, intent).setup().get();
        idle();
        // Following goes through the profile screen's button, so the list is opened again
        // afterwards to see the new state.
        profile.findViewById(R.id.view_follow).performClick();
        idle();

        People people = openPeople("following");
        assertEquals("Following", ((TextView) people.findViewById(R.id.title)).getText().toString());
        RecyclerView list = people.findViewById(R.id.people_rv);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Arif Hasan", ((TextView) row.findViewById(R.id.user_name)).getText().toString());
        row.performClick();
        // A row's click should pass that user's uid to ViewProfile under "user_uid".
        Intent started = shadowOf(people).getNextStartedActivity();
        assertEquals(ViewProfile.class.getName(), started.getComponent().getClassName());
        assertEquals("arifUid0002", started.getStringExtra("user_uid"));
    }

    @Test
    public void followersListShowsTheFollowers() {
        People people = openPeople("follower");
        assertEquals("Followers", ((TextView) people.findViewById(R.id.title)).getText().toString());
        View row = ((RecyclerView) people.findViewById(R.id.people_rv)).getLayoutManager().findViewByPosition(0);
        assertEquals("Arif Hasan", ((TextView) row.findViewById(R.id.user_name)).getText().toString());
    }
}
