package com.velnolio.habitbreaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the app's tests share: running the main looper, reading the database, the last dialog, and
 * picking a photo through the gallery and the cropper.
 */
final class AppTesting {
    private AppTesting() { }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String uid() {
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /** Reads a path ("/"-separated) once, as the app's single-value reads do. */
    static DataSnapshot read(String path) {
        DataSnapshot[] read = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                read[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return read[0];
    }

    /** The text of the TextView with that id under the view or in the activity. */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A visible user in UsersData with no photo; activeTime "0" means online now. */
    static void user(String uid, String name, String activeTime) {
        Map<String, Object> user = new HashMap<>();
        user.put("userName", name);
        user.put("userPhoto", " ");
        user.put("isHide", "No");
        user.put("onlineStatus", activeTime.equals("0") ? "Online" : "Offline");
        user.put("activeTime", activeTime);
        FirebaseDatabase.getInstance().getReference("UsersData").child(uid).setValue(user);
    }

    /** A chat of the signed-in user with that friend, last written at time. */
    static void chat(String friend, String name, long time) {
        Map<String, Object> entry = new HashMap<>();
        entry.put("name", name);
        entry.put("lastMessage", "hello from " + name);
        entry.put("lastSender", friend);
        entry.put("time", time + "");
        entry.put("seen", "No");
        entry.put("status", " ");
        FirebaseDatabase.getInstance().getReference("ChatList").child(uid()).child(friend).setValue(entry);
    }

    /** The list's shown rows, top of the screen first. */
    static List<View> rows(RecyclerView recycler) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) rows.add(recycler.getChildAt(i));
        rows.sort((a, b) -> Integer.compare(a.getTop(), b.getTop()));
        return rows;
    }

    /** The text under that id in each shown row, top of the screen first. */
    static List<String> shownTexts(RecyclerView recycler, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(recycler)) texts.add(text(row, id));
        return texts;
    }

    /** The message of the latest AlertDialog, such as an AestheticDialog's error. */
    static String latestDialogMessage() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** Clicks the photo button, answers the gallery with a new picture, then hands back the crop. */
    static void pickPhoto(Activity activity, View photoButton) throws IOException {
        File picture = new File(activity.getCacheDir(), "gallery_pick.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        photoButton.performClick();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
        Assert.assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        shadow.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).create().get();
        shadow.receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        idle();
    }

    /** Counts the adapter's whole-list refreshes (notifyDataSetChanged) from now on. */
    static int[] refreshes(RecyclerView.Adapter<?> adapter) {
        int[] count = {0};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                count[0]++;
            }
        });
        return count;
    }
}
