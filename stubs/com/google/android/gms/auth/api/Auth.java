// Stand-in for Google sign-in's Auth API: reads the sign-in screen's result.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.SignInResults;

public final class Auth {
    public static final SignInResults GoogleSignInApi = new SignInResults();
}
