// Stand-in for Firebase's app: one default app per process, made by initializeApp.
package com.google.firebase;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the default app exists here; unlike Firebase, no named app can be made.
 */
public class FirebaseApp {
    private static FirebaseApp defaultApp;
    final FirebaseOptions options;

    private FirebaseApp(FirebaseOptions options) {
        this.options = options;
    }

    public static FirebaseApp initializeApp(Context context, FirebaseOptions options) {
        if (options == null) throw new NullPointerException("FirebaseOptions is null");
        if (defaultApp != null) throw new IllegalStateException("FirebaseApp name [DEFAULT] already exists!");
        defaultApp = new FirebaseApp(options);
        return defaultApp;
    }

    public static List<FirebaseApp> getApps(Context context) {
        List<FirebaseApp> apps = new ArrayList<>();
        if (defaultApp != null) apps.add(defaultApp);
        return apps;
    }

    public static FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        }
        return defaultApp;
    }
}
