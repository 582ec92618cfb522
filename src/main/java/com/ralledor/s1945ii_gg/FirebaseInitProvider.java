/*
 * Initializes Firebase from the app's resource values when Android creates this content provider,
 * which happens at process start before the Application runs. It then installs the Play Integrity
 * App Check provider. It serves no data: every query, insert, delete and update call is a no-op
 * returning null, an empty type or zero rows.
 */
package com.ralledor.s1945ii_gg;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.appcheck.FirebaseAppCheck;
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory;

public class FirebaseInitProvider extends ContentProvider{

    @Override
    public boolean onCreate() {
        try {
            // This reads the app id, API key and project values from string resources such as
            // google_app_id rather than from a generated config.
            FirebaseOptions options = FirebaseOptions.fromResource(getContext());

            FirebaseApp.initializeApp(getContext(), options);

            // This must follow initializeApp, because getInstance looks up the default FirebaseApp
            // created just above.
            FirebaseAppCheck firebaseAppCheck = FirebaseAppCheck.getInstance();
            firebaseAppCheck.installAppCheckProviderFactory(
                    PlayIntegrityAppCheckProviderFactory.getInstance());

        } catch (Exception e) {
            // Any failure is only logged, so the app keeps starting without Firebase or App Check.
            Log.d("Firebase", "Firebase Initialize Error : " + e.getMessage());
        }
        // Returning false reports that the provider did not load, but the Firebase setup above has
        // already run either way.
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return "";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
