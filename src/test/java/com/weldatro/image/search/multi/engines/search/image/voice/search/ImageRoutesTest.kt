/*
 * Drives each route by which a picture reaches the edit screen: gallery pick, system camera and
 * in-app camera. Host answers the app's result requests, and the real cropper activity runs,
 * before the edit screen and the file named by the activity's stringEdit are checked. Two tests
 * follow the failure side: a second permission denial raises the settings dialog, and an
 * unreadable capture ends with a toast while home stays shown. Every test starts from Host.launch,
 * which sets App.setAdsClicked(1) and an empty history.
 */
package com.weldatro.image.search.multi.engines.search.image.voice.search

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import com.weldatro.image.search.multi.engines.search.image.voice.search.Host.galleryToEdit
import com.weldatro.image.search.multi.engines.search.image.voice.search.Host.home
import com.weldatro.image.search.multi.engines.search.image.voice.search.Host.shown
import com.weldatro.image.search.multi.engines.search.image.voice.search.activity.MainActivity
import com.weldatro.image.search.multi.engines.search.image.voice.search.fragments.CameraFragment
import com.weldatro.image.search.multi.engines.search.image.voice.search.fragments.EditFragment
import com.weldatro.image.search.multi.engines.search.image.voice.search.fragments.SelectFragment
import com.weldatro.image.search.multi.engines.search.image.voice.search.model.Shareprefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ImageRoutesTest {

    /** The edit screen shows the picture, at its size, from the JPEG file it was handed. */
    private fun assertEditShowsPicture(activity: MainActivity, width: Int = 40, height: Int = 30) {
        // The edit fragment's ImageView must hold a BitmapDrawable; any other drawable type fails
        // this cast rather than the assertion.
        val shownPicture = ((shown(activity) as EditFragment).binding.imgShow.drawable as BitmapDrawable).bitmap
        // Width and height are compared as one list, so a mismatch in either is reported in a
        // single failure message.
        assertEquals(listOf(width, height), listOf(shownPicture.width, shownPicture.height))
        // Only the file's first two bytes, read as signed values, are compared, not its whole
        // content; a null stringEdit fails here on the !! before any comparison.
        assertEquals(listOf(-1, -40), File(activity.stringEdit!!).readBytes().take(2).map { it.toInt() })
    }

    @Test
    fun galleryPickIsCroppedAndShownOnTheEditScreen() {
        val activity = Host.launch()
        // galleryToEdit answers the picker with a new 40x30 media-store JPEG named beach.jpg and
        // runs the cropper, which is why the helper's 40 and 30 defaults match.
        galleryToEdit(activity)
        assertEditShowsPicture(activity)
        // The display name given to the media-store entry is what Shareprefs must record as the
        // image name.
        assertEquals("beach.jpg", Shareprefs.getImageName(activity))
    }

    @Test
    fun cameraPhotoIsCroppedAndShownOnTheEditScreen() {
        val activity = Host.launch()
        // Granting both permissions first lets the click lead to the capture request that the next
        // line peeks at.
        shadowOf(Host.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        home(activity).imgCamera.performClick()
        // peek leaves the request queued, so Host.answer can still take it as the next activity
        // started for a result.
        val capture = shadowOf(activity).peekNextStartedActivityForResult().intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        // The app names its output file in EXTRA_OUTPUT, and the test writes the JPEG there
        // itself. It then answers with null data, because the picture is already in that file.
        val output = File(capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.path!!)
        // The directory of that path may not exist yet, and without it writeBytes would fail.
        output.parentFile!!.mkdirs()
        output.writeBytes(Host.jpeg())
        Host.answer(activity, Activity.RESULT_OK, null)
        Host.crop(activity)
        assertEditShowsPicture(activity)
    }

    @Test
    fun backArrowReturnsHome() {
        val activity = Host.launch()
        galleryToEdit(activity)
        (shown(activity) as EditFragment).binding.toolbar.imgBack.performClick()
        // Idling runs any work the click queued on the main looper before the shown fragment is
        // checked.
        Host.idle()
        assertTrue(shown(activity) is SelectFragment)
        // Going back leaves stringEdit as an empty string, not null.
        assertEquals("", activity.stringEdit)
    }

    @Test
    fun secondGalleryDenialOpensTheSettingsDialog() {
        val activity = Host.launch()
        // In each of two rounds the test taps Gallery and denies every permission. The dialog must
        // be showing only after the second denial (it == 1), and must be absent or hidden after
        // the first.
        repeat(2) {
            home(activity).imgSelect.performClick()
            val request = shadowOf(activity).lastRequestedPermission
            // The shadow records the request, and passing every permission back as denied calls
            // the activity's result handler as the system would.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
            Host.idle()
            assertEquals(it == 1, ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true)
        }
        val settings = ShadowAlertDialog.getLatestAlertDialog()
        // The settings dialog is identified by its message text.
        assertEquals("You need to enable permissions to use this feature", shadowOf(settings).message)
    }

    @Test
    fun inAppCameraSendsTheCaptureToTheEditScreen() {
        val activity = Host.launch()
        (shown(activity) as SelectFragment).cameraCall()
        Host.idle()
        (shown(activity) as CameraFragment).requireView().findViewById<android.view.View>(R.id.img_take_pic).performClick()
        // A 16x12 bitmap is returned in the "data" extra, where a capture intent without
        // EXTRA_OUTPUT puts its picture; the edit screen must show those sizes, hence 16 and 12
        // instead of the defaults.
        val capture = Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888)
        val asked = Host.answer(activity, Activity.RESULT_OK, Intent().putExtra("data", capture))
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.action)
        assertEditShowsPicture(activity, 16, 12)
    }

    @Test
    fun unreadablePictureEndsTheCropWithAnErrorToast() {
        val activity = Host.launch()
        shadowOf(Host.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        home(activity).imgCamera.performClick()
        // Nothing is written to the EXTRA_OUTPUT file before answering, so the cropper gets no
        // readable picture; the app must then show its crop-error toast and keep home shown.
        Host.answer(activity, Activity.RESULT_OK, null)
        Host.crop(activity)
        assertEquals("Some error occurred in image cropping.", ShadowToast.getTextOfLatestToast())
        assertTrue(shown(activity) is SelectFragment)
    }
}
