package com.weldatro.image.search.multi.engines.search.image.voice.search

import android.content.Context

/**
 * Whether the in-app review has been offered: "no" until a review flow completes.
 */
object Utility {
    private const val PREFS = "rate_box"
    private const val STATUS = "rate_box_status"

    fun getRateBoxStatus(context: Context): String {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(STATUS, "no")!!
    }

    fun setRateBoxStatus(context: Context, status: String) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(STATUS, status).apply()
    }
}
