// Stand-in for Firebase Cloud Storage (no registry here serves it): files are kept under the
// app's files dir, in storage/<path>.
package com.google.firebase.storage;

public class FirebaseStorage {
    private FirebaseStorage() { }

    public static FirebaseStorage getInstance() {
        return new FirebaseStorage();
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}
