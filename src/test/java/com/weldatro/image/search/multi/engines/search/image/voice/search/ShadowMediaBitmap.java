package com.weldatro.image.search.multi.engines.search.image.voice.search;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/**
 * Host fix: Robolectric 4.18.1 answers MediaStore.Images.Media.getBitmap with a blank 100x100 bitmap,
 * whatever the uri holds; this one decodes the picture in the uri's stream, as Android does.
 * Registered in robolectric.properties.
 */
@Implements(MediaStore.Images.Media.class)
public class ShadowMediaBitmap {

    @Implementation
    protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
        try (InputStream input = cr.openInputStream(url)) {
            return BitmapFactory.decodeStream(input);
        }
    }
}
