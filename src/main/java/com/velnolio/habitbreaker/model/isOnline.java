/*
 * Keeps two values for the signed-in user under UsersData/<uid> in Firebase Realtime Database:
 * onlineStatus and activeTime. It writes "Online" with activeTime "0" when the process comes to
 * the foreground. It writes "Offline" with the current epoch milliseconds when the process goes to
 * the background or the client loses its connection. On each connect it also queues server-side
 * onDisconnect writes, so a dropped connection is still recorded. Every write first calls
 * signedIn(), which repoints the shared static USERS_DATABASE at whoever is signed in at that
 * moment.
 */
package com.velnolio.habitbreaker.model;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Calendar;

public class isOnline extends Application implements LifecycleObserver {
    private static String TAG = "isOnline";

    /**
     * This field is public and static, and signedIn() reassigns it, so any reader sees the node of
     * the last user resolved. It is null if nobody was signed in at start and no signed-in write
     * has happened since.
     */
    public static DatabaseReference USERS_DATABASE;
    public static DatabaseReference connectedRef;
    private FirebaseAuth mAuth;
    private String current_user_id = "null";

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // Persistence must be enabled before any other use of the database instance, otherwise
            // this call throws. The catch keeps that from stopping app start.
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        } catch (Exception exp) {
            exp.printStackTrace();
        }

        try {
            mAuth = FirebaseAuth.getInstance();
            // Throws when nobody is signed in; current_user_id then stays "null". Each write below
            // reads the signed-in user again through signedIn().
            current_user_id = mAuth.getCurrentUser().getUid();
            USERS_DATABASE = FirebaseDatabase.getInstance().getReference().child("UsersData").child(mAuth.getCurrentUser().getUid());
            // This keeps the node's local cache current even while no listener is attached.
            USERS_DATABASE.keepSynced(true);
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
        // The observer gets ON_START and ON_STOP for the process as a whole, not for single
        // activities.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        //Monitor Connection State
        connectedRef = FirebaseDatabase.getInstance().getReference(".info/connected");
        connectedRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                boolean connected = snapshot.getValue(Boolean.class);
                if (connected) {
                    // The onDisconnect values are fixed on the server when they are registered. A
                    // later drop therefore writes the time taken here at connect, not the time of
                    // the drop.
                    String activeTime = String.valueOf(Calendar.getInstance().getTimeInMillis());
                    if (signedIn()) {
                        USERS_DATABASE.child("onlineStatus").onDisconnect().setValue("Offline");
                        USERS_DATABASE.child("activeTime").onDisconnect().setValue(activeTime);
                    }
                    // Online only while the app is in the foreground; a reconnect in the background
                    // keeps what onMoveToBackground wrote.
                    if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        //isOnline
                        updateParticularField("onlineStatus", "Online");
                        if (signedIn()) {
                            USERS_DATABASE.child("activeTime").setValue("0");
                        }
                    }
                } else {
                    //isOffline
                    updateParticularField("onlineStatus", "Offline");
                    // With persistence on, these writes land in the local cache first and reach
                    // the server after the client reconnects.
                    String activeTime = String.valueOf(Calendar.getInstance().getTimeInMillis());
                    if (signedIn()) {
                        USERS_DATABASE.child("activeTime").setValue(activeTime);
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        updateParticularField("onlineStatus", "Online");
        if (signedIn()) {
            USERS_DATABASE.child("activeTime").setValue("0");
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onMoveToBackground() {
        updateParticularField("onlineStatus", "Offline");
        String activeTime = String.valueOf(Calendar.getInstance().getTimeInMillis());
        if (signedIn()) {
            USERS_DATABASE.child("activeTime").setValue(activeTime);
        }
    }


    /**
     * Does nothing while nobody is signed in; failures are printed, not thrown.
     */
    public void updateParticularField(String particularField, String value) {
        try {
            if (signedIn()) {
                // setValue replaces only this one child, so the node's other children are left
                // untouched.
                USERS_DATABASE.child(particularField).setValue(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Points current_user_id and USERS_DATABASE at the user signed in now, so a sign-in, sign-out
     * or account switch after start is followed; false while nobody is signed in.
     */
    private boolean signedIn() {
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            current_user_id = "null";
            return false;
        }
        current_user_id = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // The reference is rebuilt on every call, so a user switch after start is picked up by the
        // next write.
        USERS_DATABASE = FirebaseDatabase.getInstance().getReference().child("UsersData").child(current_user_id);
        return true;
    }
}
