// Stand-in for Firebase Realtime Database's ValueEventListener (no registry here serves it).
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
