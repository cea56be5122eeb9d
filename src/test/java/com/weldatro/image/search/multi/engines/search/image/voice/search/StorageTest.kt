/*
 * Calls ImageViewModel directly. Saving text writes one file that getfilemedia lists, that
 * PathUtil resolves to a path under Download/ReverseSearch/Files, and that getAllImages does not
 * count. It then checks that AppShare starts a chooser whose wrapped intent's text ends with the
 * package name.
 */
package com.weldatro.image.search.multi.engines.search.image.voice.search

import android.content.Intent
import com.weldatro.image.search.multi.engines.search.image.voice.search.pathUtls.PathUtil
import com.weldatro.image.search.multi.engines.search.image.voice.search.viewModel.ImageViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StorageTest {

    @Test
    fun savedFilesAreListedUnderReverseSearchFilesAndSharingOpensAChooser() {
        val activity = Host.launch()
        val model = ImageViewModel(Host.app)
        model.savefilemedia("notes")
        val files = model.getfilemedia()
        // One save must give exactly one listed file.
        assertEquals(1, files.size)
        val file = File(PathUtil.getPath(activity, files[0])!!)
        assertEquals("notes", file.readText())
        assertTrue(file.parent!!.endsWith("Download/ReverseSearch/Files"))
        // The saved file is text under Download, and getAllImages must not count it, so it returns
        // an empty list.
        assertEquals(0, model.getAllImages().size)

        model.AppShare(activity)
        val chooser = shadowOf(Host.app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertTrue(chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
            .endsWith(Host.app.packageName))
    }
}
