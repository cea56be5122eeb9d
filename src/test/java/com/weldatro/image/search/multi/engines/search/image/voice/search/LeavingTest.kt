/*
 * Checks the rating dialog that pressing back on home opens. rate() launches the app, presses back
 * and taps the count-th star, and filled() reads which stars show the filled drawable. Three stars
 * lead to a feedback dialog and a mail chooser. Yes after five stars, or with no star tapped,
 * opens the store page, while No starts a home intent.
 */
package com.weldatro.image.search.multi.engines.search.image.voice.search

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.weldatro.image.search.multi.engines.search.image.voice.search.Host.idle
import com.weldatro.image.search.multi.engines.search.image.voice.search.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LeavingTest {

    /**
     * Star n sits at stars[n - 1], and filled() reports in this same order.
     */
    private val stars = listOf(R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5)

    private fun rate(count: Int): Pair<MainActivity, Dialog> {
        val activity = Host.launch()
        activity.onBackPressed()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        // count 0 taps nothing and leaves the dialog unrated; rate(3) taps R.id.btn3.
        if (count > 0) dialog.findViewById<ImageView>(stars[count - 1]).performClick()
        return activity to dialog
    }

    /**
     * A star counts as filled when Robolectric records its drawable as created from
     * R.drawable.fav_icon_star.
     */
    private fun filled(dialog: Dialog) = stars.map { shadowOf(dialog.findViewById<ImageView>(it).drawable).createdFromResId == R.drawable.fav_icon_star }

    @Test
    fun threeStarsAskForFeedbackByMail() {
        val (activity, rating) = rate(3)
        assertEquals(listOf(true, true, true, false, false), filled(rating))
        rating.findViewById<View>(R.id.yes_btn).performClick()
        idle()
        val feedback = ShadowDialog.getLatestDialog()
        // The identity check (!==) requires the feedback dialog to be a new dialog, not the rating
        // one still shown.
        assertTrue(feedback !== rating && feedback.isShowing)
        feedback.findViewById<View>(R.id.yes_btn).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // Only the end of the subject is checked, so what matters is the star count the app writes
        // there.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT)!!.endsWith("Rating: 3 Stars."))
    }

    @Test
    fun fiveStarsWithoutAStoreAppAndNoStarOpenTheStorePageAndNoGoesHome() {
        val store = "market://details?id=" + Host.app.packageName
        val (activity, rating) = rate(5)
        rating.findViewById<View>(R.id.yes_btn).performClick()
        // The store intent may arrive after the click returns, so the test polls up to 50 times,
        // 100 ms apart and idling each time, stopping once a started activity appears.
        repeat(50) { if (shadowOf(activity).peekNextStartedActivity() == null) { Thread.sleep(100); idle() } }
        assertEquals(store, shadowOf(activity).nextStartedActivity.dataString)
        // After Yes on five stars, the rate box status is stored as "no".
        assertEquals("no", Utility.getRateBoxStatus(activity))

        // Later launches with no star tapped send Yes straight to the same store page.
        val (again, unrated) = rate(0)
        unrated.findViewById<View>(R.id.yes_btn).performClick()
        assertEquals(store, shadowOf(again).nextStartedActivity.dataString)

        val (leaving, asked) = rate(0)
        asked.findViewById<View>(R.id.no_btn).performClick()
        assertTrue(shadowOf(leaving).nextStartedActivity.hasCategory(Intent.CATEGORY_HOME))
    }
}
