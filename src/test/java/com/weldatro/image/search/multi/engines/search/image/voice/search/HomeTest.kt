/*
 * Launches the app fresh through Host and checks the home screen: App is the application class,
 * and the visible texts, collected depth-first in layout order, are the title and the five tile
 * labels. The test also requires the banner slot to be shown.
 */
package com.weldatro.image.search.multi.engines.search.image.voice.search

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @Test
    fun appStartsOnTheHomeScreenWithItsTitleAndFiveTiles() {
        val activity = Host.launch()
        assertTrue(activity.application is App)
        assertEquals(listOf("Reverse Image Search", "Gallery", "Camera", "Text", "Voice", "History"),
            StartApp.shownTexts(activity.window.decorView))
        assertTrue(Host.home(activity).bannerAd.isShown)
    }
}
