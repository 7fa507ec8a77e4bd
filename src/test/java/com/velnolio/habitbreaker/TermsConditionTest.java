/*
 * Opens the terms screen under Robolectric, checks that its text view is shown, and checks that
 * tapping back finishes the activity; setup() first carries the activity through create, start and
 * resume.
 */
package com.velnolio.habitbreaker;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TermsConditionTest {

    @Test
    public void termsOpenAndBackFinishes() {
        ActivityController<TermsCondition> controller = Robolectric.buildActivity(TermsCondition.class).setup();
        TermsCondition activity = controller.get();
        assertTrue(activity.findViewById(R.id.tv_terms).isShown());
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
