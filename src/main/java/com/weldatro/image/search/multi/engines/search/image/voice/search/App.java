package com.weldatro.image.search.multi.engines.search.image.voice.search;

import android.app.Application;

/**
 * The application. Holds the flags that the screens share for the life of the process.
 */
public class App extends Application {

    // Alternates between 1 and 2: on 1 the next search shows an interstitial first, on 2 it goes
    // straight to the results.
    private static int adsClicked = 1;

    // True while the current search is an image search, false for text and voice.
    private static boolean IS_RESULTS = false;

    public static int isAdsClicked() {
        return adsClicked;
    }

    public static void setAdsClicked(int value) {
        adsClicked = value;
    }

    public static void setIS_RESULTS(boolean value) {
        IS_RESULTS = value;
    }
}
