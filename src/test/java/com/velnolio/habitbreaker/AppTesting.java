package com.velnolio.habitbreaker;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.shadows.ShadowAlertDialog;

/** What the app's tests share: running the main looper, reading the database, the last dialog. */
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

    /** The message of the latest AlertDialog, such as an AestheticDialog's error. */
    static String latestDialogMessage() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
