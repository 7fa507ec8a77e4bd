/*
 * Drives the password screen opened from Setting and checks three things: the order in which empty
 * or mismatched fields are refused, a wrong old password, and a real change. The helper `change`
 * fills the three fields, clicks the button and runs the main looper. It then joins the three
 * layout errors with commas in the order old, new, confirm. Field checks happen before any sign-in
 * call, so no toast appears until all three fields pass.
 */
package com.velnolio.habitbreaker;

import static com.velnolio.habitbreaker.AppTesting.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    /** Types the three fields, presses the button and returns the errors shown (old, new, confirm). */
    private static String change(ChangePassword screen, String old, String fresh, String again) {
        ((EditText) screen.findViewById(R.id.old_pass)).setText(old);
        ((EditText) screen.findViewById(R.id.new_pass)).setText(fresh);
        ((EditText) screen.findViewById(R.id.confirm_pass)).setText(again);
        screen.findViewById(R.id.btn_change_password).performClick();
        // Runs the main looper so any work the click posted has finished before the errors are
        // read.
        idle();
        // `getError` is null for a layout with no error, and string concatenation prints that as
        // "null". So "null,null,null" means no field complained.
        return ((TextInputLayout) screen.findViewById(R.id.OldPassLayout)).getError() + ","
                + ((TextInputLayout) screen.findViewById(R.id.NewPassLayout)).getError() + ","
                + ((TextInputLayout) screen.findViewById(R.id.ConPassLayout)).getError();
    }

    @Test
    public void checksInOrderRefusesAWrongOldPasswordAndChangesIt() {
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        setting.findViewById(R.id.change_password).performClick();
        // The intent Setting started from the click is reused to build the screen, so the screen
        // gets whatever Setting sends.
        ChangePassword screen = Robolectric.buildActivity(ChangePassword.class, shadowOf(setting).getNextStartedActivity()).setup().get();

        // Only the first failing field shows an error. With a filled old field the new one is
        // checked next, and a mismatch (fresh456 against fresh457) is reported before an empty
        // confirm field.
        assertEquals("*empty password,null,null", change(screen, "", "", ""));
        assertEquals("null,*empty password,null", change(screen, "secret123", "", ""));
        assertEquals("null,null,*Password must be same", change(screen, "secret123", "fresh456", "fresh457"));
        assertEquals("null,null,*empty password", change(screen, "secret123", "fresh456", ""));
        assertNull(ShadowToast.getTextOfLatestToast());

        // Valid fields with a wrong old password leave no field error; the refusal shows only as a
        // toast, and the screen stays open.
        assertEquals("null,null,null", change(screen, "wrong", "fresh456", "fresh456"));
        assertEquals("Authentication Failed", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // With the right old password the screen returns to Setting and finishes. Reauthenticating
        // with the new password then succeeds.
        change(screen, "secret123", "fresh456", "fresh456");
        assertEquals("Password Successfully Changed", ShadowToast.getTextOfLatestToast());
        assertEquals(Setting.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertTrue(FirebaseAuth.getInstance().getCurrentUser()
                .reauthenticate(EmailAuthProvider.getCredential("riya@example.com", "fresh456")).isSuccessful());
    }
}
