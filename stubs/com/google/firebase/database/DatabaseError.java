// Stand-in for Firebase Realtime Database's DatabaseError (no registry here serves it). The
// in-memory database never fails a read, so none is made.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
