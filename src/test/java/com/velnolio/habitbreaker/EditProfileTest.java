/*
 * Tests the profile editor against the stored user record: the fields it loads, a new photo
 * through gallery, cropper and upload, refusal of an empty name, and the gender list and
 * birth-date picker. It also checks the hide checkbox, saving with the return to the profile tab,
 * edits surviving a new photo, a failed photo link, and the picker's default date when no record
 * exists. The `picker` helper finds the date picker inside a dialog's view tree.
 */
package com.velnolio.habitbreaker;

import static com.velnolio.habitbreaker.AppTesting.idle;
import static com.velnolio.habitbreaker.AppTesting.pickPhoto;
import static com.velnolio.habitbreaker.AppTesting.read;
import static com.velnolio.habitbreaker.AppTesting.text;
import static com.velnolio.habitbreaker.AppTesting.uid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.database.FirebaseDatabase;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    /**
     * Depth-first search of the view tree, returning the first DatePicker found or null if there
     * is none.
     */
    private static DatePicker picker(View view) {
        if (view instanceof DatePicker) return (DatePicker) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DatePicker found = picker(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editNameBioGenderBirthHideAndPhotoThenSave() throws Exception {
        // Membership time is 5 March 2021 at noon, so the joined field must read "05 March 2021".
        Calendar joined = Calendar.getInstance();
        joined.set(2021, Calendar.MARCH, 5, 12, 0);
        FirebaseDatabase.getInstance().getReference("UsersData").child(uid()).child("userMembershipTime")
                .setValue("" + joined.getTimeInMillis());
        // The "to" = "profile" extra makes MainActivity open on the profile section, where the
        // edit button is.
        Intent toProfile = new Intent().putExtra("to", "profile");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toProfile).setup().get();
        idle();
        main.findViewById(R.id.edit_profile).performClick();
        // Opening the editor finishes MainActivity; the editor later restarts it with an intent of
        // its own.
        assertTrue(main.isFinishing());
        Intent started = shadowOf(main).getNextStartedActivity();
        EditProfile edit = Robolectric.buildActivity(EditProfile.class, started).setup().get();
        idle();
        assertEquals("Riya Sen", text(edit, R.id.et_nameE));
        assertEquals("riya@example.com", text(edit, R.id.et_emailE));
        // The email is shown but cannot be edited.
        assertFalse(edit.findViewById(R.id.et_emailE).isEnabled());
        assertEquals("Breaking one habit at a time", text(edit, R.id.et_bio));
        assertEquals("Female", text(edit, R.id.genderDropdown));
        assertEquals("7 March 1999", text(edit, R.id.dobDropdown));
        assertEquals("05 March 2021", text(edit, R.id.joined_date));

        // A new photo: gallery, cropper, upload.
        pickPhoto(edit, edit.findViewById(R.id.change_image));
        String photo = (String) read("UsersData/" + uid() + "/userPhoto").getValue();
        // The upload lands at storage/UserProfile/<uid>/ProfilePic, and the stored URI's path
        // opens that file for the colour check.
        assertTrue(photo, photo.endsWith("storage/UserProfile/" + uid() + "/ProfilePic"));
        int pixel = BitmapFactory.decodeStream(new FileInputStream(Uri.parse(photo).getPath())).getPixel(0, 0);
        assertTrue(Integer.toHexString(pixel), Color.blue(pixel) > 150 && Color.red(pixel) < 100);

        // An empty name is refused.
        EditText name = edit.findViewById(R.id.et_nameE);
        name.setText("");
        edit.findViewById(R.id.save_change).performClick();
        // The error appears without a looper run, the stored name is unchanged, and the save
        // button stays visible.
        assertEquals("*Name required", ((TextInputLayout) edit.findViewById(R.id.editTextNameLayoutE)).getError().toString());
        assertEquals("Riya Sen", read("UsersData/" + uid() + "/userName").getValue());
        assertTrue(edit.findViewById(R.id.save_change).isShown());

        name.setText("Riya Sen Gupta");
        ((EditText) edit.findViewById(R.id.et_bio)).setText("Two months free");
        AutoCompleteTextView gender = edit.findViewById(R.id.genderDropdown);
        gender.showDropDown();
        idle();
        ListView options = shadowOf(edit.getApplication()).getLatestListPopupWindow().getListView();
        // Position 2 of the gender list is "Others", as the field reads afterwards.
        options.performItemClick(options.getChildAt(2), 2, 2);
        edit.findViewById(R.id.dobDropdown).performClick();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        DatePicker date = picker(dialog.getWindow().getDecorView());
        // DatePicker months count from zero, so the stored "7 March 1999" opens as month 2.
        assertEquals("7 2 1999", date.getDayOfMonth() + " " + date.getMonth() + " " + date.getYear());
        // Month 4 counts from zero, so this is 15 May 2000, the text expected below.
        date.updateDate(2000, 4, 15);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("15 May 2000", text(edit, R.id.dobDropdown));
        assertEquals("Others", text(edit, R.id.genderDropdown));
        // Ticking this box saves isHide as "Yes".
        edit.findViewById(R.id.detail_checkBox).performClick();

        edit.findViewById(R.id.save_change).performClick();
        idle();
        assertTrue(edit.isFinishing());
        Intent back = shadowOf(edit).getNextStartedActivity();
        // The editor sends the user back to the profile section with the same "to" extra.
        assertEquals("profile", back.getStringExtra("to"));
        String user = "UsersData/" + uid() + "/";
        assertEquals("Riya Sen Gupta", read(user + "userName").getValue());
        assertEquals("Two months free", read(user + "userBio").getValue());
        assertEquals("Others", read(user + "userGender").getValue());
        assertEquals("15 May 2000", read(user + "userDOB").getValue());
        assertEquals("Yes", read(user + "isHide").getValue());

        // A MainActivity built from the returned intent must already show the saved name.
        main = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        idle();
        assertEquals("Riya Sen Gupta", text(main, R.id.tv_my_name));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editsOutliveANewPhotoAndAFailedPhotoLinkClosesTheWait() throws Exception {
        // Built with no intent at all, unlike the first test.
        EditProfile edit = Robolectric.buildActivity(EditProfile.class).setup().get();
        idle();
        ((EditText) edit.findViewById(R.id.et_nameE)).setText("Riya S");
        pickPhoto(edit, edit.findViewById(R.id.change_image));
        String photo = (String) read("UsersData/" + uid() + "/userPhoto").getValue();
        assertTrue(photo, photo.endsWith("/ProfilePic"));
        // A name typed before the photo upload must not be overwritten by reloading the profile
        // afterwards.
        assertEquals("Riya S", text(edit, R.id.et_nameE));

        // Another photo, but the stored picture is gone before its link is asked for.
        edit.findViewById(R.id.change_image).performClick();
        ShadowActivity shadow = shadowOf(edit);
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        // Reuses the picture file the first `pickPhoto` wrote into the cache.
        File picture = new File(edit.getCacheDir(), "gallery_pick.png");
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).create().get();
        shadow.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // Posted to the main looper, so the stored photo is deleted during the following idle
        // while the upload's work is still running.
        new Handler(Looper.getMainLooper()).post(() -> new File(Uri.parse(photo).getPath()).delete());
        idle();
        // The failure must close the wait dialog and show the storage error as a toast, keeping
        // the typed name.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Object does not exist at location.", ShadowToast.getTextOfLatestToast());
        assertEquals("Riya S", text(edit, R.id.et_nameE));
    }

    @Test
    public void birthDatePickerOpensOnTodayWhenNoRecordIsStored() {
        // Removing the whole user record leaves no stored birth date.
        FirebaseDatabase.getInstance().getReference("UsersData").child(uid()).removeValue();
        EditProfile edit = Robolectric.buildActivity(EditProfile.class).setup().get();
        idle();
        edit.findViewById(R.id.dobDropdown).performClick();
        idle();
        DatePicker date = picker(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
        Calendar today = Calendar.getInstance();
        // Both sides use zero-based months, so today's date compares directly with what the picker
        // shows.
        assertEquals(today.get(Calendar.DAY_OF_MONTH) + " " + today.get(Calendar.MONTH) + " " + today.get(Calendar.YEAR),
                date.getDayOfMonth() + " " + date.getMonth() + " " + date.getYear());
    }
}
