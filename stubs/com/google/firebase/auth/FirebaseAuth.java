// Stand-in for Firebase Authentication: an in-memory account list (email, password) and the
// signed-in user of this process; anonymous users get a fresh id.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, FirebaseUser> users = new HashMap<>();
    private FirebaseUser currentUser;
    private int lastUid;

    public static FirebaseAuth getInstance() {
        FirebaseApp.getInstance();
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    private Task<AuthResult> signIn(FirebaseUser user) {
        currentUser = user;
        return Tasks.forResult(new AuthResult(user));
    }

    public Task<AuthResult> signInAnonymously() {
        return signIn(new FirebaseUser("uid" + ++lastUid, null));
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (!users.containsKey(email)) {
            return Tasks.forException(new FirebaseAuthInvalidUserException("There is no user record for " + email));
        }
        // A wrong password fails with IllegalArgumentException here; Firebase uses
        // FirebaseAuthInvalidCredentialsException.
        if (!passwords.get(email).equals(password)) {
            return Tasks.forException(new IllegalArgumentException("The password is invalid"));
        }
        return signIn(users.get(email));
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (users.containsKey(email)) {
            // Firebase fails this with FirebaseAuthUserCollisionException, not
            // IllegalStateException.
            return Tasks.forException(new IllegalStateException("The email address is already in use"));
        }
        // Unlike Firebase, neither email format nor minimum password length is checked.
        passwords.put(email, password);
        users.put(email, new FirebaseUser("uid" + ++lastUid, email));
        return signIn(users.get(email));
    }
}
