// Stand-in for Google sign-in's GoogleSignInApi: a result intent holding an account's email signs
// that account in on the device; anything else is a cancelled sign-in.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.Status;

public class SignInResults {
    public static final String EXTRA_ACCOUNT = "googleSignInAccount";
    static final int SIGN_IN_CANCELLED = 12501;

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT);
        if (email == null) {
            return new GoogleSignInResult(null, new Status(SIGN_IN_CANCELLED, "Sign in cancelled"));
        }
        GoogleSignIn.account = new GoogleSignInAccount(email);
        return new GoogleSignInResult(GoogleSignIn.account, new Status(0, "Success"));
    }
}
