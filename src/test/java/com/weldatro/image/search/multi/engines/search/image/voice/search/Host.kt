package com.weldatro.image.search.multi.engines.search.image.voice.search

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.theartofdev.edmodo.cropper.CropImageActivity
import com.weldatro.image.search.multi.engines.search.image.voice.search.activity.MainActivity
import com.weldatro.image.search.multi.engines.search.image.voice.search.adapter.Myobject
import com.weldatro.image.search.multi.engines.search.image.voice.search.databinding.DrawerBinding
import com.weldatro.image.search.multi.engines.search.image.voice.search.fragments.SelectFragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/** The host's part in the tests: a fresh start, and real answers to the intents the app sends out. */
object Host {
    val app get() = RuntimeEnvironment.getApplication()

    /** Starts the app as a new process would find it. */
    fun launch(): MainActivity {
        App.setAdsClicked(1)
        Myobject.setHistory("")
        return StartApp.launch() as MainActivity
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Turns the screen: Android recreates the activity, and this returns the new one. */
    fun turn(activity: Activity): MainActivity {
        activity.recreate()
        idle()
        return ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single() as MainActivity
    }

    fun shown(activity: AppCompatActivity): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.load)

    fun home(activity: AppCompatActivity): DrawerBinding = (shown(activity) as SelectFragment).binding

    fun jpeg(): ByteArray {
        val picture = BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB)
        picture.graphics.run { color = java.awt.Color.ORANGE; fillRect(0, 0, 40, 30) }
        return ByteArrayOutputStream().also { ImageIO.write(picture, "jpg", it) }.toByteArray()
    }

    /** A picture in the gallery, as the media provider holds it. */
    fun galleryPicture(name: String): Uri {
        val values = ContentValues().apply { put(MediaStore.Images.Media.DISPLAY_NAME, name) }
        val uri = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
        app.contentResolver.openOutputStream(uri)!!.use { it.write(jpeg()) }
        return uri
    }

    /** Answers the last activity started for a result; returns the intent it was started with. */
    fun answer(activity: Activity, resultCode: Int, data: Intent?): Intent {
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(started.intent, resultCode, data)
        idle()
        return started.intent
    }

    /** Runs the cropper the app started and hands its result back. */
    fun crop(activity: Activity) {
        val started = shadowOf(activity).nextStartedActivityForResult
        val cropper = Robolectric.buildActivity(CropImageActivity::class.java, started.intent).create().get()
        shadowOf(activity).receiveResult(started.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        idle()
    }

    /** Gallery tile, permissions granted, a picked picture, the cropper: the edit screen. */
    fun galleryToEdit(activity: AppCompatActivity, name: String = "beach.jpg") {
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_MEDIA_IMAGES)
        home(activity).imgSelect.performClick()
        answer(activity, Activity.RESULT_OK, Intent().setData(galleryPicture(name)))
        crop(activity)
    }
}
