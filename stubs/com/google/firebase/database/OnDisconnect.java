// Stand-in for Firebase Realtime Database's OnDisconnect (no registry here serves it): the write is
// kept, and would run when the connection ends, which never happens here.
package com.google.firebase.database;

import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class OnDisconnect {
    private final DatabaseReference ref;

    OnDisconnect(DatabaseReference ref) {
        this.ref = ref;
    }

    public Task<Void> setValue(Object value) {
        ref.db.onDisconnectWrites.put(TextUtils.join("/", ref.path), FirebaseDatabase.normalize(value));
        return Tasks.forResult(null);
    }
}
