// Stand-in for UMP consent information: an update finds consent required (a form is available)
// until the consent form has been completed; ads may be requested once consent is obtained.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    public enum PrivacyOptionsRequirementStatus { UNKNOWN, REQUIRED }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    boolean updated;
    boolean obtained;

    /**
     * Always succeeds and ignores the parameters; UMP can report failure instead.
     */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        new Handler(Looper.getMainLooper()).post(() -> {
            updated = true;
            onSuccess.onConsentInfoUpdateSuccess();
        });
    }

    public boolean isConsentFormAvailable() {
        return updated;
    }

    public boolean canRequestAds() {
        return obtained;
    }

    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        return updated ? PrivacyOptionsRequirementStatus.REQUIRED : PrivacyOptionsRequirementStatus.UNKNOWN;
    }
}
