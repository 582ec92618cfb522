// Stand-in for a Cloud Storage reference: files are kept in memory with their metadata; a file
// that is not there fails its download and metadata calls.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class StorageReference {
    private static final Map<String, byte[]> contents = new HashMap<>();
    private static final Map<String, StorageMetadata> metadata = new HashMap<>();
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String childPath) {
        return new StorageReference(path.isEmpty() ? childPath : path + "/" + childPath);
    }

    private <T> Task<T> missing() {
        // Cloud Storage reports this as a StorageException with ERROR_OBJECT_NOT_FOUND, not a
        // FileNotFoundException.
        return Tasks.forException(new FileNotFoundException("Object does not exist at location " + path));
    }

    public Task<Void> putFile(Uri uri) {
        try {
            contents.put(path, Files.readAllBytes(new File(uri.getPath()).toPath()));
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        // Earlier custom metadata survives a re-upload here; in Cloud Storage a new upload
        // replaces the object's metadata.
        StorageMetadata stored = metadata.computeIfAbsent(path, p -> new StorageMetadata());
        stored.updatedTimeMillis = System.currentTimeMillis();
        return Tasks.forResult(null);
    }

    public Task<Void> getFile(File destination) {
        if (!contents.containsKey(path)) return missing();
        try {
            Files.write(destination.toPath(), contents.get(path));
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(null);
    }

    public Task<StorageMetadata> getMetadata() {
        return metadata.containsKey(path) ? Tasks.forResult(metadata.get(path)) : missing();
    }

    public Task<StorageMetadata> updateMetadata(StorageMetadata update) {
        if (!metadata.containsKey(path)) return missing();
        metadata.get(path).customMetadata.putAll(update.customMetadata);
        return Tasks.forResult(metadata.get(path));
    }
}
