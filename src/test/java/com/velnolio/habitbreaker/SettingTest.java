/*
 * Checks that the change-password and terms entries of Setting each start their activity, reading
 * the component of the started intent after each click.
 */
package com.velnolio.habitbreaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Test
    public void entriesOpenChangePasswordAndTerms() {
        Setting activity = Robolectric.buildActivity(Setting.class).setup().get();
        activity.findViewById(R.id.change_password).performClick();
        // getNextStartedActivity removes the intent it returns, so the second check sees only the
        // intent started by the terms click.
        assertEquals(ChangePassword.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.terms_condition).performClick();
        assertEquals(TermsCondition.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
