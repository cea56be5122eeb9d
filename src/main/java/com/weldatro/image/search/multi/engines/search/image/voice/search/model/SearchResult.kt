package com.weldatro.image.search.multi.engines.search.image.voice.search.model

import android.graphics.drawable.Drawable

/**
 * One search engine's result page: its name and icon for the tab, and the page's address.
 */
data class SearchResult(val name: String, val url: String, val icon: Drawable)
