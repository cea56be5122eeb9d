package com.weldatro.image.search.multi.engines.search.image.voice.search.adapter;

/**
 * Where the edit screen was opened from: "GoHistory" when a picture was opened from the history
 * list, so that its back arrow returns there.
 */
public class Myobject {

    public static String history = "";

    public static void setHistory(String from) {
        history = from;
    }
}
