// Stand-in for Firebase Authentication (no registry here serves it): the account named in
// firebase/auth.properties beside this file is signed in when each Application starts.
package com.google.firebase.auth;

import java.io.InputStream;
import java.util.Properties;

public class FirebaseAuth {
    private static Object owner;
    private static FirebaseAuth instance;

    private FirebaseUser currentUser;

    private FirebaseAuth() {
        Properties account = new Properties();
        try (InputStream in = FirebaseAuth.class.getClassLoader().getResourceAsStream("firebase/auth.properties")) {
            if (in != null) account.load(in);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read firebase/auth.properties", e);
        }
        String uid = account.getProperty("uid", "");
        if (!uid.isEmpty()) {
            currentUser = new FirebaseUser(uid, account.getProperty("email"), account.getProperty("password"));
        }
    }

    /** One sign-in state per Application object, so each test starts signed in again. */
    public static synchronized FirebaseAuth getInstance() {
        Object app;
        try {
            app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            app = null;
        }
        if (instance == null || app != owner) {
            instance = new FirebaseAuth();
            owner = app;
        }
        return instance;
    }

    /** Null when signed out. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }
}
