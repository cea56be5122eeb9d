/*
 * Shows the chosen image and, when the search button is tapped, starts an upload through the
 * activity-scoped ImageViewModel, then stores the image if it is not already listed. onCreateView
 * must run before imageSearch, because it sets binding, arrayList and the view model's progress
 * dialog, and imageSearch uses all three. startWithAds can put an interstitial ad in front of the
 * search after a 3-second waiting dialog. It then runs imageSearch from the ad callbacks, or runs
 * it directly when no ad is shown.
 */
package com.weldatro.image.search.multi.engines.search.image.voice.search.fragments

import android.app.Activity
import android.app.ProgressDialog
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.activityViewModels
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.weldatro.image.search.multi.engines.search.image.voice.search.AdsOpen
import com.weldatro.image.search.multi.engines.search.image.voice.search.R
import com.weldatro.image.search.multi.engines.search.image.voice.search.databinding.FragmentEditBinding
import com.weldatro.image.search.multi.engines.search.image.voice.search.model.Shareprefs
import com.weldatro.image.search.multi.engines.search.image.voice.search.viewModel.ImageViewModel

class EditFragment : BaseFragment() {
    lateinit var binding: FragmentEditBinding
    /**
     * Snapshot of the view model's stored images, taken once in onCreateView; imageSearch checks
     * it for duplicates and nothing here refreshes it after a save.
     */
    lateinit var arrayList: ArrayList<Uri>
    var bitmap1: Bitmap? = null
    private var progressBar: ProgressBar? = null

    /**
     * Scoped to the activity, so other fragments of the same activity share this instance, along
     * with the progress dialog and flags set on it.
     */
    private val viewModel: ImageViewModel by activityViewModels()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEditBinding.inflate(layoutInflater, container, false)

        AdsOpen.isIntertitalLoaded = true


        // API 30 and up reads the path from the view model, older versions read it from
        // Shareprefs; a null or unloadable path is only logged and leaves the preview empty.
        try {
            if (Build.VERSION.SDK_INT >= 30) {
                binding.imgShow.setImageURI(Uri.parse(viewModel.getImagePath().value))
            } else {
                binding.imgShow.setImageURI(Uri.parse(Shareprefs.getImage(requireContext()))
                )
            }

        } catch (e: Exception) {
            Log.e("TAG", "ERROR")
        }


        arrayList = viewModel.getAllImages()

        val adView = binding.bannerAd
        bannerAds(adView)

        binding.imgSearch.setOnClickListener {
            imageSearch()

        }

        // Kept on the view model so imageSearch can show it; it is not cancelable, so the user
        // cannot dismiss it while it shows.
        viewModel.progressDialog =
            ProgressDialog(requireContext())
        viewModel.progressDialog.setMessage("Searching image Please wait...")
        viewModel.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        viewModel.progressDialog.setCancelable(false)

        binding.toolbar.imgBack.setOnClickListener {
            // Back does not pop anything here; it only sets the view model's allow-go-back flag to
            // true.
            viewModel.setAllowGoBack(true)
        }

        return binding.root
    }

    /**
     * Requires the image path to hold a String; a null value makes the cast throw before the upload
     * starts.
     */
    fun imageSearch() {
        viewModel.progressDialog.show();
        // The path is copied into croppedImgPath before uploadImage is called.
        viewModel.croppedImgPath = viewModel.getImagePath().value as String
        viewModel.uploadImage()

        // Below API 28 this uses MediaStore.getBitmap, and from 28 on it uses ImageDecoder; both
        // read the Shareprefs URI, even on API 30+ where the preview used the view model path.
        val bitmap: Bitmap =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                MediaStore.Images.Media.getBitmap(
                    requireContext().contentResolver,
                    Uri.parse(Shareprefs.getImage(requireContext()))
                )
            } else {
                ImageDecoder.decodeBitmap(
                    ImageDecoder.createSource(
                        requireContext().contentResolver,
                        Uri.parse(Shareprefs.getImage(requireContext()))
                    )
                )
            }

        // Only save the image if it is not already among the stored images
        if (arrayList.contains(Uri.parse(Shareprefs.getImage(requireContext())))) {
            Log.d("TAG", "onCreateView: ")

        } else {

            // Saves under the name stored in Shareprefs.
            viewModel.saveImage(
                requireContext(), requireContext().contentResolver, bitmap,
                Shareprefs.getImageName(requireContext()), ""
            )


        }
    }

    /**
     * With isAdsShow false the search runs at once; otherwise a non-cancelable dialog shows for
     * 3000 ms before the ad step.
     */
    fun startWithAds() {
        if (isAdsShow()) {
            val dialog = ProgressDialog(requireActivity())
            dialog.setMessage(getString(R.string.please_wait))
            dialog.setTitle(getString(R.string.laoding_text))
            dialog.isIndeterminate = true
            dialog.setCancelable(false)
            dialog.show()
            Handler(Looper.getMainLooper()).postDelayed({
                dialog.dismiss()
                // With no loaded ad the search still runs after the delay; with an ad it runs once
                // the ad is dismissed or fails to show.
                if (null != interstitial) {
                    interstitial!!.show(context as Activity)
                    AdsOpen.isIntertitalLoaded = true
                    interstitial!!
                        .setFullScreenContentCallback(object : FullScreenContentCallback() {
                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                super.onAdFailedToShowFullScreenContent(adError)
                                imageSearch()
                            }

                            override fun onAdShowedFullScreenContent() {
                                // Dropping the reference once shown keeps the same ad object from
                                // being shown again.
                                interstitial = null
                            }

                            override fun onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent()
                                AdsOpen.isIntertitalLoaded = false
                                imageSearch()
                            }
                        })
                } else {
                    imageSearch()
                }
            }, 3000)

        } else {
            imageSearch()
        }
    }

}
