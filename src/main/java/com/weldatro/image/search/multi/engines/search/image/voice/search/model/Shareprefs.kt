/*
 * Reads and writes named values in one private SharedPreferences file. Writes use apply, so they
 * reach memory at once and disk in the background. Reads return an empty string for a string never
 * set and 0 for a count never set.
 */
package com.weldatro.image.search.multi.engines.search.image.voice.search.model

import android.content.Context
import android.content.SharedPreferences

/**
 * The values the screens keep between them: the picture being searched, its file name, the last
 * searched words, and how often each permission was denied (0 until set).
 */
object Shareprefs {
    /**
     * The file is looked up by name on each call; the platform keeps one instance per name, so
     * every call works on the same values.
     */
    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences("Shareprefs", Context.MODE_PRIVATE)

    fun setImage(context: Context, image: String) = prefs(context).edit().putString("image", image).apply()

    fun getImage(context: Context): String = prefs(context).getString("image", "")!!

    fun setImageName(context: Context, name: String) = prefs(context).edit().putString("image_name", name).apply()

    fun getImageName(context: Context): String = prefs(context).getString("image_name", "")!!

    fun setText(context: Context, text: String) = prefs(context).edit().putString("text", text).apply()

    fun getpermisson(context: Context): Int = prefs(context).getInt("permission", 0)

    fun setpermission(context: Context, count: Int) = prefs(context).edit().putInt("permission", count).apply()

    fun getpermissonCamera(context: Context): Int = prefs(context).getInt("permission_camera", 0)

    fun setpermissionCamera(context: Context, count: Int) =
        prefs(context).edit().putInt("permission_camera", count).apply()

    fun getpermissonMic(context: Context): Int = prefs(context).getInt("permission_mic", 0)

    fun setpermissionMic(context: Context, count: Int) = prefs(context).edit().putInt("permission_mic", count).apply()
}
