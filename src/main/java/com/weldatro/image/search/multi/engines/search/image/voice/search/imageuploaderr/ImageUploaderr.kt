package com.weldatro.image.search.multi.engines.search.image.voice.search.imageuploaderr

import java.io.File

/**
 * Puts a picture where the search engines can fetch it.
 */
interface ImageUploaderr {
    fun upload(file: File, callback: UploadCallback)

    interface UploadCallback {
        /** Called off the main thread with the address at which the picture is served. */
        fun onResult(responseStr: String)
    }
}
