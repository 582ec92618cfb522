// Stand-in for UMP request parameters.
package com.google.android.ump;

public class ConsentRequestParameters {
    public static class Builder {
        /**
         * The flag is dropped here, whereas UMP sends it with the consent request.
         */
        public Builder setTagForUnderAgeOfConsent(boolean underAge) {
            return this;
        }

        public Builder setConsentDebugSettings(ConsentDebugSettings settings) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
