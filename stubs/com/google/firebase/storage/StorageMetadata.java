// Stand-in for a Cloud Storage file's metadata.
package com.google.firebase.storage;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike Cloud Storage, no size, name or content type is kept.
 */
public class StorageMetadata {
    final Map<String, String> customMetadata = new HashMap<>();
    long updatedTimeMillis;

    public static class Builder {
        private final StorageMetadata metadata = new StorageMetadata();

        public Builder setCustomMetadata(String key, String value) {
            metadata.customMetadata.put(key, value);
            return this;
        }

        public StorageMetadata build() {
            return metadata;
        }
    }

    public long getUpdatedTimeMillis() {
        return updatedTimeMillis;
    }

    public String getCustomMetadata(String key) {
        return customMetadata.get(key);
    }
}
