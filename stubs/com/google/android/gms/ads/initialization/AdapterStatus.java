// Stand-in for a Mobile Ads adapter's status.
package com.google.android.gms.ads.initialization;

public class AdapterStatus {
    /**
     * Lacks the SDK's NOT_READY state.
     */
    public enum State { READY }

    private final State state;
    private final String description;

    public AdapterStatus(State state, String description) {
        this.state = state;
        this.description = description;
    }

    public State getInitializationState() {
        return state;
    }

    public String getDescription() {
        return description;
    }
}
