/*
 * Replaces InterstitialAd.load so that every load succeeds on the next main-looper turn, with an
 * ad whose show() posts a failure. Because the failure is posted rather than called at once, it
 * reaches the callback the app sets after calling show().
 */
package com.weldatro.image.search.multi.engines.search.image.voice.search;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * An ad network that fills every interstitial, which then fails to show, as the SDK reports it: on the
 * main thread, to the callback set after show().
 */
@Implements(InterstitialAd.class)
public class ShadowUnshownAd {

    @Implementation
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        // The load result and the show failure both go through this one main-thread handler, so a
        // test sees them only after idling the looper.
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> callback.onAdLoaded(new InterstitialAd() {
            // Holds the callback the app sets, which show() reads only when its posted task runs.
            private FullScreenContentCallback shown;

            @Override
            public void show(Activity activity) {
                main.post(() -> shown.onAdFailedToShowFullScreenContent(new AdError("The ad was not ready.")));
            }

            @Override
            public FullScreenContentCallback getFullScreenContentCallback() {
                return shown;
            }

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                shown = callback;
            }
        }));
    }
}
