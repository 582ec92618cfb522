// Stand-in for an Ad Manager banner view: a plain grey box; a load completes on the main looper.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;

public class AdManagerAdView extends View {
    private AdListener listener;
    private boolean loading;

    public AdManagerAdView(Context context) {
        super(context);
        setBackgroundColor(Color.GRAY);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Always reports a load, and sends no request, where the SDK may call onAdFailedToLoad.
     */
    public void loadAd(AdManagerAdRequest request) {
        loading = true;
        MobileAds.post(() -> {
            loading = false;
            if (listener != null) listener.onAdLoaded();
        });
    }

    public boolean isLoading() {
        return loading;
    }

    public void destroy() {
        listener = null;
    }
}
