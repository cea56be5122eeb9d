/*
 * Starts the system camera and, when a picture comes back, stores it in the media store, records
 * its address in Shareprefs and puts its file path into the activity-wide ImageViewModel. Setting
 * the image uri on that shared view model is the step that hands the picture on to the other
 * screens.
 */
package com.weldatro.image.search.multi.engines.search.image.voice.search.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.weldatro.image.search.multi.engines.search.image.voice.search.R
import com.weldatro.image.search.multi.engines.search.image.voice.search.model.Shareprefs
import com.weldatro.image.search.multi.engines.search.image.voice.search.pathUtls.PathUtil
import com.weldatro.image.search.multi.engines.search.image.voice.search.viewModel.ImageViewModel
import java.util.Calendar

/**
 * Takes a picture with the system camera and sends it to the edit screen.
 */
class CameraFragment : Fragment() {

    /**
     * activityViewModels gives the same instance the activity and its other fragments use.
     */
    private val viewModel: ImageViewModel by activityViewModels()

    // The capture's small preview bitmap comes back in the "data" extra, as SelectFragment's 15.
    private val captureCode = 15

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_camera, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.img_take_pic).setOnClickListener {
            // The result comes back to onActivityResult below under this request code.
            startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), captureCode)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == captureCode && resultCode == Activity.RESULT_OK) {
            val picture = data?.extras?.get("data") as Bitmap
            // insertImage returns the new image's content uri as a string; the current date and
            // time serve as its title.
            val saved = MediaStore.Images.Media.insertImage(
                requireContext().contentResolver, picture, Calendar.getInstance().time.toString(), null
            )
            Shareprefs.setImage(requireContext(), saved)
            // The view model takes a file path, so PathUtil first resolves the content uri.
            viewModel.SetImageUri(PathUtil.getPath(requireContext(), Uri.parse(saved))!!)
        }
    }
}
