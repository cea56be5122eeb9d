/*
 * Exercises the searches that end on the results screen: image search from the edit screen, text
 * search from the home dialog, and voice search through the recognizer result. results() reads the
 * list held by the activity's ImageViewModel, and terms() pulls the q or text parameter back out
 * of each engine link. awaitResults() alternates idling and sleeping until a ResultsFragment is
 * shown, since the upload answers from another thread. Further tests cover saved-copy counts, a
 * failing ad, rotation, empty input and the result tabs.
 */
package com.weldatro.image.search.multi.engines.search.image.voice.search

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.speech.RecognizerIntent
import android.webkit.WebView
import android.widget.EditText
import androidx.activity.viewModels
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.weldatro.image.search.multi.engines.search.image.voice.search.Host.home
import com.weldatro.image.search.multi.engines.search.image.voice.search.Host.idle
import com.weldatro.image.search.multi.engines.search.image.voice.search.Host.shown
import com.weldatro.image.search.multi.engines.search.image.voice.search.activity.MainActivity
import com.weldatro.image.search.multi.engines.search.image.voice.search.fragments.EditFragment
import com.weldatro.image.search.multi.engines.search.image.voice.search.fragments.HistoryFragment
import com.weldatro.image.search.multi.engines.search.image.voice.search.fragments.SelectFragment
import com.weldatro.image.search.multi.engines.search.image.voice.search.result.ResultsFragment
import com.weldatro.image.search.multi.engines.search.image.voice.search.viewModel.ImageViewModel
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class SearchTest {

    /**
     * viewModels() resolves the activity's own ImageViewModel, so this reads the results the app
     * posted; the !! fails if no result has been posted yet.
     */
    private fun results(activity: MainActivity) = activity.viewModels<ImageViewModel>().value.getSearchResults().value!!

    /** The words each engine's link asks for, as the engine reads them back. */
    private fun terms(activity: MainActivity) = results(activity).map { Uri.parse(it.url).run { getQueryParameter("q") ?: getQueryParameter("text") } }

    /** Waits for the upload thread's answer to reach the results screen. */
    private fun awaitResults(activity: MainActivity): ResultsFragment {
        // Allows up to 100 rounds of idle then 50 ms sleep, about five seconds in all, before
        // giving up with an AssertionError.
        repeat(100) {
            idle()
            (shown(activity) as? ResultsFragment)?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no results screen")
    }

    /** The edit screen's Search, up to the results screen. */
    private fun searchThePicture(activity: MainActivity): ResultsFragment {
        (shown(activity) as EditFragment).binding.imgSearch.performClick()
        return awaitResults(activity)
    }

    /** Back from the results to the edit screen, then its back arrow home. */
    private fun backHome(activity: MainActivity) {
        // Back from the results leaves the edit screen shown, and its toolbar arrow then leads
        // home.
        activity.onBackPressed()
        (shown(activity) as EditFragment).binding.toolbar.imgBack.performClick()
        idle()
    }

    private fun typeAndSearch(activity: MainActivity, words: String) {
        home(activity).imgText.performClick()
        // The Text tile opens an AlertDialog, and its EditText and search button are reached by
        // id.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.findViewById<EditText>(R.id.edt_search).setText(words)
        dialog.findViewById<android.view.View>(R.id.btn_seaech).performClick()
        idle()
    }

    /**
     * Counts MediaStore images whose RELATIVE_PATH starts with Pictures/ReverseSearch/Images; the
     * trailing % in the LIKE argument matches anything after that prefix.
     */
    private fun savedPictures() = Host.app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
        MediaStore.Images.Media.RELATIVE_PATH + " like ?", arrayOf("Pictures/ReverseSearch/Images%"), null)!!.use { it.count }

    @Test
    fun imageSearchUploadsThePictureAndListsYandexAndBing() {
        val activity = Host.launch()
        Host.galleryToEdit(activity)
        (shown(activity) as EditFragment).binding.imgSearch.performClick()
        // The progress dialog is checked right after the click and before any idling, while the
        // upload is still under way.
        assertTrue(activity.viewModels<ImageViewModel>().value.progressDialog.isShowing)
        awaitResults(activity)
        val found = results(activity)
        assertEquals(listOf("Yandex", "Bing"), found.map { it.name })
        // Everything after the first url= in the Yandex link is taken as the uploaded picture's
        // address.
        val uploaded = found[0].url.substringAfter("url=")
        // upload.address is the system property that StartApp.launch sets to the upload host's
        // address.
        assertTrue(uploaded.startsWith(System.getProperty("upload.address")!!))
        // The Bing link must end with imgurl: and the same address, so both engines point at one
        // upload.
        assertTrue(found[1].url.endsWith("imgurl:$uploaded"))
        val bytes = URL(uploaded).readBytes()
        // The downloaded bytes must equal the file at stringEdit, showing that the edited file is
        // what was sent; ImageIO then confirms it still decodes at 40x30.
        assertArrayEquals(File(activity.stringEdit!!).readBytes(), bytes)
        val picture = ImageIO.read(bytes.inputStream())
        assertEquals(listOf(40, 30), listOf(picture.width, picture.height))
        // One image search saves exactly one copy under the app's Pictures folder.
        assertEquals(1, savedPictures())
    }

    @Test
    fun searchingASavedPictureAgainSavesNoCopy() {
        val activity = Host.launch()
        Host.galleryToEdit(activity)
        searchThePicture(activity)
        backHome(activity)
        // imgShare opens the history list, the same route the failed-ad test checks for a
        // HistoryFragment.
        home(activity).imgShare.performClick()
        idle()
        val history = (shown(activity) as HistoryFragment).requireView()
        // Tapping the first history entry reopens the earlier picture on the edit screen.
        history.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_myvault).getChildAt(0).performClick()
        idle()
        searchThePicture(activity)
        // Searching the reopened picture must not add a second MediaStore entry, so the count
        // stays at 1.
        assertEquals(1, savedPictures())
    }

    @Test
    fun textSearchListsYandexGoogleAndBingEveryTime() {
        val activity = Host.launch()
        typeAndSearch(activity, "red bicycle")
        awaitResults(activity)
        assertEquals(listOf("Yandex", "Google", "Bing"), results(activity).map { it.name })
        // Each of the three links must give back the typed words intact.
        assertEquals(List(3) { "red bicycle" }, terms(activity))
        activity.onBackPressed()
        idle()
        // The ampersand, hash, spaces and accented letter must survive the links' URL encoding and
        // come back unchanged through getQueryParameter.
        typeAndSearch(activity, "salt & pepper #2 café")
        awaitResults(activity)
        assertEquals(List(3) { "salt & pepper #2 café" }, terms(activity))
    }

    @Test
    @Config(shadows = [ShadowUnshownAd::class])
    fun anAdThatFailsToShowStillLeadsOnToTheResultsAndHistory() {
        val activity = Host.launch()
        typeAndSearch(activity, "red bicycle")
        awaitResults(activity)
        activity.onBackPressed()
        idle()
        Host.galleryToEdit(activity)
        searchThePicture(activity)
        assertEquals(listOf("Yandex", "Bing"), results(activity).map { it.name })
        backHome(activity)
        home(activity).imgShare.performClick()
        idle()
        assertTrue(shown(activity) is HistoryFragment)
    }

    @Test
    fun turningTheScreenKeepsEachScreenAndShowsNoSecondAd() {
        val activity = Host.launch()
        Host.galleryToEdit(activity)
        searchThePicture(activity)
        // The value of App.isAdsClicked is taken before turning; it must be the same after, so the
        // recreated activity shows no further ad.
        val turn = App.isAdsClicked()
        // Host.turn returns the single resumed activity after recreation, and later checks must
        // use that new instance.
        var turned = Host.turn(activity)
        assertTrue(shown(turned) is ResultsFragment)
        assertEquals(turn, App.isAdsClicked())
        backHome(turned)
        turned = Host.turn(turned)
        assertTrue(shown(turned) is SelectFragment)
    }

    @Test
    fun emptyTextKeepsTheDialogWithAToast() {
        val activity = Host.launch()
        // An empty string must leave the dialog open with a toast and no navigation.
        typeAndSearch(activity, "")
        assertEquals("Enter Text First", ShadowToast.getTextOfLatestToast())
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
        assertTrue(shown(activity) is SelectFragment)
    }

    @Test
    fun voiceSearchUsesTheFirstPhrase() {
        val activity = Host.launch()
        shadowOf(Host.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        home(activity).imgVoice.performClick()
        // The recognizer lists candidates in order, and only the first one, "blue whale", may
        // reach the links.
        val phrases = arrayListOf("blue whale", "blue wail")
        val asked = Host.answer(activity, Activity.RESULT_OK, Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, phrases))
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.action)
        awaitResults(activity)
        assertEquals(List(3) { "blue whale" }, terms(activity))
    }

    @Test
    fun resultsShowATabPerEngineAndBackReturnsHome() {
        val activity = Host.launch()
        typeAndSearch(activity, "red bicycle")
        val page = awaitResults(activity).requireView()
        val tabs = page.findViewById<TabLayout>(R.id.tabLayout)
        // The tab titles follow the order of the results.
        assertEquals(listOf("Yandex", "Google", "Bing"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        assertTrue((0 until tabs.tabCount).all { tabs.getTabAt(it)!!.icon != null })
        val pager = page.findViewById<ViewPager>(R.id.viewPager)
        // Collects the URL last loaded by each WebView the pager currently holds; ViewPager keeps
        // only pages near the current one, so the checks use contains() rather than an index.
        fun loaded() = (0 until pager.childCount).map { shadowOf(pager.getChildAt(it) as WebView).lastLoadedUrl }
        assertTrue(loaded().contains(results(activity)[0].url))
        // Selecting tab 2 must move the pager to page 2 and load the Bing link, results[2].
        tabs.getTabAt(2)!!.select()
        idle()
        assertEquals(2, pager.currentItem)
        assertTrue(loaded().contains(results(activity)[2].url))
        // Back from the results goes straight home here, because the text search never passed
        // through the edit screen.
        activity.onBackPressed()
        idle()
        assertTrue(shown(activity) is SelectFragment)
    }
}
