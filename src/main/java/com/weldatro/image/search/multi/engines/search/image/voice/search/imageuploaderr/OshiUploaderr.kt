package com.weldatro.image.search.multi.engines.search.image.voice.search.imageuploaderr

import android.util.Log
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Uploads the picture to the file host with an HTTP PUT, on a thread of its own, and hands on the
 * address the host answers with.
 */
class OshiUploaderr : ImageUploaderr {

    override fun upload(file: File, callback: ImageUploaderr.UploadCallback) {
        Thread {
            try {
                val name = URLEncoder.encode(file.name, "UTF-8").replace("+", "%20")
                val connection = URL(uploadAddress() + "/" + name).openConnection() as HttpURLConnection
                connection.requestMethod = "PUT"
                connection.doOutput = true
                connection.setFixedLengthStreamingMode(file.length())
                file.inputStream().use { input -> connection.outputStream.use { input.copyTo(it) } }
                val url = connection.inputStream.bufferedReader().use { it.readText() }.trim()
                callback.onResult(url)
            } catch (e: IOException) {
                Log.e("OshiUploaderr", "upload failed", e)
            }
        }.start()
    }

    companion object {
        /** The setting "upload.address" (a system property) names the host; the public one by default. */
        fun uploadAddress(): String = System.getProperty("upload.address", "https://oshi.at")!!
    }
}
