// Stand-in for Firebase Authentication's AuthCredential (no registry here serves it): an email and
// password to check against the signed-in account.
package com.google.firebase.auth;

public class AuthCredential {
    final String email;
    final String password;

    AuthCredential(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
