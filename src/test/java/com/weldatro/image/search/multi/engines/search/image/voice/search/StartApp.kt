package com.weldatro.image.search.multi.engines.search.image.voice.search

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.ads.AdView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.MediaProvider
import standin.UploadHost

/**
 * Starts the app as Android does, with Robolectric as the host: the media and upload stand-ins in
 * place, App and the launcher activity taken from the manifest. Prints what the home screen shows.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val activity = launch()
        println("Application: " + activity.application.javaClass.simpleName)
        println("Home screen: " + shownTexts(activity.window.decorView))
        println("Banner slot: " + (activity.findViewById<AdView>(R.id.banner_ad)?.isShown == true))
    }

    companion object {
        /** The host's part: the media provider and upload host stand-ins, then the launcher activity. */
        fun launch(): Activity {
            Robolectric.setupContentProvider(MediaProvider::class.java, "media")
            System.setProperty("upload.address", UploadHost().address())
            val context = RuntimeEnvironment.getApplication()
            val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            @Suppress("UNCHECKED_CAST")
            val launcher = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(launcher, intent).setup().get()
            shadowOf(activity.mainLooper).idle()
            return activity
        }

        fun shownTexts(view: View): List<String> = when {
            view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
            view is TextView && view.isShown -> listOf(view.text.toString())
            else -> emptyList()
        }
    }
}
