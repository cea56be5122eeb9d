package com.weldatro.image.search.multi.engines.search.image.voice.search.pathUtls

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore

object PathUtil {
    /**
     * The file behind a file: uri, or behind a content: uri its media store _data column; null when
     * there is none.
     */
    fun getPath(context: Context, uri: Uri): String? {
        if (ContentResolver.SCHEME_FILE == uri.scheme) {
            return uri.path
        }
        if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
                if (it.moveToFirst()) {
                    return it.getString(0)
                }
            }
        }
        return null
    }
}
