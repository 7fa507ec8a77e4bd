// Stand-in for Firebase Realtime Database's Query (no registry here serves it): a path with an
// optional child ordering and limit, read through the in-memory FirebaseDatabase.
package com.google.firebase.database;

import java.util.List;

public class Query {
    final FirebaseDatabase db;
    final List<String> path;
    final String orderBy;
    final int limitFirst;
    final int limitLast;

    Query(FirebaseDatabase db, List<String> path, String orderBy, int limitFirst, int limitLast) {
        this.db = db;
        this.path = path;
        this.orderBy = orderBy;
        this.limitFirst = limitFirst;
        this.limitLast = limitLast;
    }

    String lastKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public Query orderByChild(String child) {
        return new Query(db, path, child, limitFirst, limitLast);
    }

    public Query limitToFirst(int limit) {
        return new Query(db, path, orderBy, limit, 0);
    }

    public Query limitToLast(int limit) {
        return new Query(db, path, orderBy, 0, limit);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.addListener(this, listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        db.addSingleListener(this, listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        db.removeListener(this, listener);
    }

    /** Everything is in memory, so everything is always in sync. */
    public void keepSynced(boolean keepSynced) {
    }
}
