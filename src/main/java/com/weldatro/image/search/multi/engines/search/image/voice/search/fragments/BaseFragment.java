/*
 * Holds the ad behaviour shared by screens that extend it. bannerAds loads a banner into the view
 * it is given. loadAds loads a full-screen interstitial and, however that ends, replaces the
 * content of the load container with a new history list added to the back stack. The interstitial
 * field holds the loaded ad only until it is dismissed, fails to show or fails to load, and is
 * then cleared.
 */
package com.weldatro.image.search.multi.engines.search.image.voice.search.fragments;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.weldatro.image.search.multi.engines.search.image.voice.search.R;

/**
 * The screens' common part: the banner, the interstitial and the way to the history list.
 */
public class BaseFragment extends Fragment {

    protected InterstitialAd interstitial;

    public InterstitialAd getInterstitial() {
        return interstitial;
    }

    public void setInterstitial(InterstitialAd interstitial) {
        this.interstitial = interstitial;
    }

    /**
     * Returns true in every case.
     */
    public boolean isAdsShow() {
        return true;
    }

    public void bannerAds(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows an interstitial, then opens the history list once it is closed, or at once when no ad
     * loads or it fails to show.
     */
    public void loadAds() {
        // The ad unit id comes from the Interstitial string resource. The load is asynchronous, so
        // requireActivity inside the callbacks needs the fragment to still be attached when they
        // run.
        InterstitialAd.load(requireActivity(), getString(R.string.Interstitial),
                new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        interstitial = interstitialAd;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                interstitial = null;
                                openHistory();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                interstitial = null;
                                openHistory();
                            }
                        });
                        // The history list opens only after this ad closes or fails to show,
                        // through the callback set above.
                        interstitialAd.show(requireActivity());
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        interstitial = null;
                        openHistory();
                    }
                });
    }

    /**
     * The activity's fragment manager is used, so the history list replaces whatever fills the
     * load container; the back-stack entry makes Back return to the screen that was showing.
     */
    private void openHistory() {
        requireActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.load, new HistoryFragment())
                .addToBackStack(null)
                .commit();
    }
}
