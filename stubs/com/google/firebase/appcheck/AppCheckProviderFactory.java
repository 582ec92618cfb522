// Stand-in for Firebase App Check's provider factory.
package com.google.firebase.appcheck;

public interface AppCheckProviderFactory {
}
