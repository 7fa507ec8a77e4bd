// Stand-in for Firebase Authentication's FirebaseUser (no registry here serves it): the signed-in
// account, whose password is checked and changed in memory.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final String uid;
    private final String email;
    private String password;

    FirebaseUser(String uid, String email, String password) {
        this.uid = uid;
        this.email = email;
        this.password = password;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    /** Succeeds only with this account's email and password. */
    public Task<Void> reauthenticate(AuthCredential credential) {
        if (email.equals(credential.email) && password.equals(credential.password)) {
            return Tasks.forResult(null);
        }
        return Tasks.forException(new Exception("The email or password is wrong."));
    }

    public Task<Void> updatePassword(String password) {
        this.password = password;
        return Tasks.forResult(null);
    }
}
