// Stand-in for Firebase's "no such user" error.
package com.google.firebase.auth;

/**
 * Unchecked here, unlike the real, checked exception.
 */
public class FirebaseAuthInvalidUserException extends RuntimeException {
    public FirebaseAuthInvalidUserException(String message) {
        super(message);
    }
}
