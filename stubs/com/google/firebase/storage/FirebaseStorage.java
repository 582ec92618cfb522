// Stand-in for Cloud Storage for Firebase: one in-memory bucket for the process.
package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;

public class FirebaseStorage {
    private static final FirebaseStorage instance = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        FirebaseApp.getInstance();
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}
