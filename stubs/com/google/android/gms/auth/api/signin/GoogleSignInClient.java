// Stand-in for Google sign-in's client: the sign-in screen is an intent whose result carries
// the chosen account's email in the extra "googleSignInAccount".
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.account;
        // Failure is an IllegalStateException here, not the library's ApiException.
        return account != null ? Tasks.forResult(account)
                : Tasks.forException(new IllegalStateException("Sign in required"));
    }

    public Task<Void> signOut() {
        GoogleSignIn.account = null;
        return Tasks.forResult(null);
    }
}
