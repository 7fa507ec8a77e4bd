// Stand-in for Firebase Realtime Database's DatabaseReference (no registry here serves it): a
// location in the in-memory FirebaseDatabase that can be written.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase db, List<String> path) {
        super(db, path, null, 0, 0);
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(FirebaseDatabase.split(pathString));
        return new DatabaseReference(db, childPath);
    }

    /** A child with a new key; keys sort in the order they were made. */
    public DatabaseReference push() {
        return child(db.pushKey());
    }

    public String getKey() {
        return lastKey();
    }

    /** Null removes the value. */
    public Task<Void> setValue(Object value) {
        db.write(path, value);
        return Tasks.forResult(null);
    }

    /** Keys may be paths with "/"; a null value removes that child. */
    public Task<Void> updateChildren(Map<String, ?> update) {
        db.update(path, update);
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public OnDisconnect onDisconnect() {
        return new OnDisconnect(this);
    }
}
