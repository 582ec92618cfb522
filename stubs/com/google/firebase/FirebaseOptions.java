// Stand-in for Firebase's options: read from the app's string resources, as the real ones are.
package com.google.firebase;

import android.content.Context;

/**
 * Unlike Firebase's class, this has no Builder or getters, so options come only from resources.
 */
public final class FirebaseOptions {
    final String applicationId;
    final String apiKey;
    final String databaseUrl;
    final String gcmSenderId;
    final String storageBucket;
    final String projectId;

    private FirebaseOptions(Context context) {
        applicationId = read(context, "google_app_id");
        apiKey = read(context, "google_api_key");
        databaseUrl = read(context, "firebase_database_url");
        gcmSenderId = read(context, "gcm_defaultSenderId");
        storageBucket = read(context, "google_storage_bucket");
        projectId = read(context, "project_id");
    }

    private static String read(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }

    /** Null when the resources hold no google_app_id. */
    public static FirebaseOptions fromResource(Context context) {
        FirebaseOptions options = new FirebaseOptions(context);
        return options.applicationId == null ? null : options;
    }
}
