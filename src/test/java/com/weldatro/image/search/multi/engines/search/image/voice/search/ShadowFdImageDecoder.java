package com.weldatro.image.search.multi.engines.search.image.voice.search;

import android.graphics.ImageDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;

/**
 * Host fix: Robolectric 4.18.1's legacy ImageDecoder shadow lacks SDK 35's file-descriptor entry point
 * (ImageDecoder.decodeBitmap of a file or content uri then gets no decoder); this one reads the
 * descriptor as a stream. Registered in robolectric.properties.
 */
@Implements(ImageDecoder.class)
public class ShadowFdImageDecoder extends ShadowImageDecoder {

    @Implementation
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation,
            ImageDecoder.Source source) {
        return nCreate(new FileInputStream(fd), new byte[0], preferAnimation, source);
    }
}
