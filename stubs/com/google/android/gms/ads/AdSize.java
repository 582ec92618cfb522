// Stand-in for a Mobile Ads size.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    /**
     * Width and height are dropped here; the Mobile Ads class keeps them.
     */
    public AdSize(int width, int height) {
    }
}
