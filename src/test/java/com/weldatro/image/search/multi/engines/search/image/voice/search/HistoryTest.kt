/*
 * Robolectric tests of the history screen inside the running activity. Each test saves two
 * pictures through ImageViewModel.saveImage, opens the history list with the home screen's
 * imgShare tile, and then drives the rows and their popup menus as a user would. Host supplies the
 * activity, the picture bytes and the helpers that wait and look up the shown fragment. One test
 * opens a row on the edit screen and follows its back arrow back to history, also after Host.turn;
 * the other shares a picture, then deletes down to the empty state.
 */
package com.weldatro.image.search.multi.engines.search.image.voice.search

import android.content.Intent
import android.graphics.BitmapFactory
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldatro.image.search.multi.engines.search.image.voice.search.Host.home
import com.weldatro.image.search.multi.engines.search.image.voice.search.Host.idle
import com.weldatro.image.search.multi.engines.search.image.voice.search.Host.shown
import com.weldatro.image.search.multi.engines.search.image.voice.search.activity.MainActivity
import com.weldatro.image.search.multi.engines.search.image.voice.search.fragments.EditFragment
import com.weldatro.image.search.multi.engines.search.image.voice.search.fragments.HistoryFragment
import com.weldatro.image.search.multi.engines.search.image.voice.search.viewModel.ImageViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import java.io.File

@RunWith(RobolectricTestRunner::class)
class HistoryTest {

    /** Two pictures saved the way an image search saves them, then the History tile. */
    private fun openHistory(activity: MainActivity): View {
        val model = ImageViewModel(Host.app)
        val jpeg = Host.jpeg()
        // Saved in this order, the rows are expected as cat.jpg then dog.jpg.
        for (name in listOf("cat.jpg", "dog.jpg")) {
            val picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size)
            model.saveImage(Host.app, Host.app.contentResolver, picture, name, "")
        }
        home(activity).imgShare.performClick()
        // idle lets the pending fragment transaction run, so the history fragment has its view
        // when it is looked up.
        idle()
        return (shown(activity) as HistoryFragment).requireView()
    }

    private fun rows(history: View) = history.findViewById<RecyclerView>(R.id.recycler_myvault)

    private fun rowMenu(history: View, row: Int, item: Int) {
        rows(history).getChildAt(row).findViewById<View>(R.id.adp_menu).performClick()
        // The last popup shown is taken from Robolectric, and its listener is called directly with
        // the item rather than by clicking a menu view.
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(item))
        idle()
    }

    @Test
    fun savedPicturesAreListedAndOpenOnTheEditScreenWhoseBackArrowReturnsToHistory() {
        val activity = Host.launch()
        val history = openHistory(activity)
        val names = (0 until 2).map { rows(history).getChildAt(it).findViewById<TextView>(R.id.tv_texthistory).text }
        assertEquals(listOf("cat.jpg", "dog.jpg"), names)
        assertEquals(View.GONE, history.findViewById<View>(R.id.tv_nofile).visibility)
        rows(history).getChildAt(1).performClick()
        idle()
        assertTrue(shown(activity) is EditFragment)
        // The activity's stringEdit must hold the path of the row opened, here the second one,
        // dog.jpg.
        assertEquals("dog.jpg", File(activity.stringEdit!!).name)
        (shown(activity) as EditFragment).binding.toolbar.imgBack.performClick()
        idle()
        assertTrue(shown(activity) is HistoryFragment)
        rows((shown(activity) as HistoryFragment).requireView()).getChildAt(1).performClick()
        idle()
        assertTrue(shown(Host.turn(activity)) is EditFragment)
    }

    @Test
    fun rowMenuSharesThePictureAndDeletingAllLeavesNoFiles() {
        val activity = Host.launch()
        val history = openHistory(activity)
        rowMenu(history, 0, R.id.Share_file)
        val chooser = shadowOf(activity).nextStartedActivity
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // Row 0 was shared, so the stream must equal the first image as the view model lists it.
        assertEquals(ImageViewModel(Host.app).getAllImages()[0], share.getParcelableExtra(Intent.EXTRA_STREAM))
        // Deleting row 0 twice removes both pictures, since after the first deletion the remaining
        // one moves up to row 0.
        repeat(2) { rowMenu(history, 0, R.id.delete_file) }
        assertEquals(0, ImageViewModel(Host.app).getAllImages().size)
        assertEquals(0, rows(history).adapter!!.itemCount)
        // The emptied callback ran after the second deletion and made the empty-state text
        // visible.
        assertEquals(View.VISIBLE, history.findViewById<View>(R.id.tv_nofile).visibility)
    }
}
