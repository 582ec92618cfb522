/*
 * Passes permission requests and rationale checks from the game code straight to the activity's
 * own Android permission methods.
 */
package com.ralledor.s1945ii_gg;

final class PermissionRequestHelper {
    static void requestPermissions(final Strikers1945ii activity, String[] perms, int requestCode) {
        activity.requestPermissions(perms, requestCode);
    }
    static boolean shouldShowRationale(final Strikers1945ii activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

}
