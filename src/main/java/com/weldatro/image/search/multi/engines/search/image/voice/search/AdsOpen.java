package com.weldatro.image.search.multi.engines.search.image.voice.search;

/**
 * Whether an interstitial is loaded or on screen.
 */
public class AdsOpen {

    public static boolean isIntertitalLoaded = false;

    public static void setIntertitalLoaded(boolean loaded) {
        isIntertitalLoaded = loaded;
    }
}
