// Stand-in for Google sign-in: the device has no signed-in account until a sign-in screen's
// result brings one (GoogleSignInApi.getSignInResultFromIntent); sign-out forgets it.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

public final class GoogleSignIn {
    static GoogleSignInAccount account;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return account;
    }
}
