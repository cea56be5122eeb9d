/*
 * Starts a search from one of four inputs: a gallery image, a camera photo, typed text or speech.
 * Image inputs go through the CropImage cropper and end as a file path passed to the shared
 * ImageViewModel through SetImageUri, with the URI also kept in Shareprefs. Text and speech end in
 * viewModel.setBytext. Every input first checks runtime permissions, and the set checked depends
 * on whether the device is at API 33 (TIRAMISU) or above; refusals are counted in Shareprefs, and
 * at two a dialog sends the user to system settings. Results come back through the launcher
 * callback and onActivityResult, told apart by request code.
 */
package com.weldatro.image.search.multi.engines.search.image.voice.search.fragments

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StrictMode
import android.provider.MediaStore
import android.provider.Settings
import android.speech.RecognizerIntent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.activityViewModels
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.weldatro.image.search.multi.engines.search.image.voice.search.AdsOpen
import com.weldatro.image.search.multi.engines.search.image.voice.search.App
import com.weldatro.image.search.multi.engines.search.image.voice.search.R
import com.weldatro.image.search.multi.engines.search.image.voice.search.adapter.Myobject
import com.weldatro.image.search.multi.engines.search.image.voice.search.databinding.DrawerBinding
import com.weldatro.image.search.multi.engines.search.image.voice.search.model.Shareprefs
import com.weldatro.image.search.multi.engines.search.image.voice.search.pathUtls.PathUtil
import com.weldatro.image.search.multi.engines.search.image.voice.search.viewModel.ImageViewModel
import com.theartofdev.edmodo.cropper.CropImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Calendar

/**
 * The view model is scoped to the activity, so values pushed here outlive the replacement of this
 * fragment and reach other fragments of the same activity.
 */
@Suppress("UNREACHABLE_CODE")
class SelectFragment : BaseFragment() {


    /**
     * Assigned in onCreateView; the click listeners, dialog handlers and ad callbacks all touch
     * it, so none of them may run before the view is inflated.
     */
    lateinit var binding: DrawerBinding

    /**
     * Shared through activityViewModels, so onActivityResult can still deliver the cropped path
     * after it has queued a fresh SelectFragment in place of this one.
     */
    private val viewModel: ImageViewModel by activityViewModels()

    /**
     * Set by open_camera to a file URI under the public Downloads folder and read back when the
     * camera returns with req_code; it lives only in this instance's memory.
     */
    var camera_pic_uri: Uri? = null

    var file: File? = null
    var bitmap: Bitmap? = null
    /**
     * Holds the gallery URI chosen in the launcher callback so it can be handed to the cropper.
     */
    var pickedUri: Uri? = null
    /**
     * Request codes for requestPermissions, matched in onRequestPermissionsResult; the three must
     * stay distinct for that dispatch to work.
     */
    var Camera_Code = 10
    var Galley_Code = 20
    var Mic_Code = 30
    /**
     * In-memory copies of the denial counts stored in Shareprefs; onRequestPermissionsResult
     * reloads all three before using them, so earlier local changes are overwritten there.
     */
    var deniednum = 0
    var deniednumCamera = 0
    var deniednumMic = 0

    // Receives the picked gallery image, stores it and hands it to the cropper
    @SuppressLint("SuspiciousIndentation")
    private val launcher =

        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult())

        { result ->

            if (result.resultCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                val cropResult = CropImage.getActivityResult(result.data)

                if (result.resultCode == Activity.RESULT_OK) {
                    val resultUri = cropResult.getUri()

                    var path = PathUtil.getPath(requireContext(), resultUri!!)
                    viewModel.SetImageUri(path!!)
                    Shareprefs.setImage(requireContext(), resultUri.toString())

                }
            }

            // Gallery branch: the picker's URI is taken with a non-null assertion, so an OK result
            // without data throws here.
            if (result.resultCode == Activity.RESULT_OK) {
                val data: Intent? = result.data
                val imageUri: Uri = data?.data!!

                pickedUri = imageUri

                // The file name is the last path segment, e.g. "/storage/emulated/0/DCIM/a.jpg"
                // splits to a final element "a.jpg"; a path ending in "/" would give an empty
                // name.
                val picPath = PathUtil.getPath(requireContext(), imageUri)!!
                val fileNameSegments = picPath.split("/")
                val fileName = fileNameSegments[fileNameSegments.size - 1]
                Shareprefs.setImageName(requireContext(), fileName)
                Shareprefs.setImage(requireContext(), imageUri.toString())
                // Starting the cropper with this fragment routes its result to onActivityResult
                // under CROP_IMAGE_ACTIVITY_REQUEST_CODE; the let skips it if the fragment is no
                // longer attached.
                context?.let {
                        CropImage
                            .activity(pickedUri)

                            .start(it, this)
                }

            }

        }

    /**
     * Request code for the camera capture intent; onActivityResult matches it to start cropping
     * the captured file.
     */
    val req_code = 1331

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflating here is what makes the lateinit binding usable by everything in onViewCreated.
        binding = DrawerBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.setAllowGoBack(false)

        val policy = StrictMode.VmPolicy.Builder()
            .build()
        StrictMode.setVmPolicy(policy)


        // A new dialog is created on each view creation and stored in the view model, so code
        // elsewhere that shows it relies on this view having been created first.
        viewModel.progressDialog = ProgressDialog(requireContext())
        viewModel.progressDialog.setMessage("Searching image Please wait...")
        viewModel.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)

        binding.scroolviw.visibility = View.VISIBLE
        binding.imgBg.visibility = View.VISIBLE


        viewModel.setAllowGoBack(false)

        // The same flag is set true again when an interstitial loads and false when one is
        // dismissed in startTextWithAds.
        AdsOpen.setIntertitalLoaded(true)

        bannerAds(binding.bannerAd)
        binding.tvAppname.setText("Reverse Image Search")
        binding.imgDrawer.setImageResource(R.drawable.ic_line)
        binding.imgSelect.setOnClickListener {
            // Image inputs set this flag true; the text and voice buttons set it false.
            App.setIS_RESULTS(true)

            // On API 33 and above the gallery needs CAMERA plus READ_MEDIA_IMAGES; below that it
            // needs read and write external storage. The request functions ask for the same sets,
            // so a granted request passes the later check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (checkPermissionGellary13()) {
                    val intent = Intent(Intent.ACTION_PICK)
                    intent.type = "image/*"
                    launcher.launch(intent)
                    // The history marker is set after launching, on both API branches and again
                    // when the permission is granted.
                    Myobject.setHistory("FromEdit")
                } else {
                    requestPermissiongal_gellary()
                }
            } else {
                if (checkPermissionGellary()) {
                    val intent = Intent(Intent.ACTION_PICK)
                    intent.type = "image/*"
                    launcher.launch(intent)
                    Myobject.setHistory("FromEdit")
                } else {
                    requestPermissiongal_gellary()
                }
            }

        }
        binding.imgCamera.setOnClickListener {
            App.setIS_RESULTS(true)

            // On API 33 and above the camera check is the same pair as the gallery check; below
            // that it is CAMERA plus write storage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (checkPermissionCamera13()) {
                    open_camera()
                } else {
                    requestPermissiongal_Camera()
                }
            } else {
                if (checkPermissionCamera()) {
                    open_camera()
                } else {
                    requestPermissiongal_Camera()
                }
            }

        }

        binding.imgShare.setOnClickListener {
            loadAds()
        }

        binding.imgText.setOnClickListener {
            App.setIS_RESULTS(false)
            searchByText()
        }
        binding.imgVoice.setOnClickListener {
            App.setIS_RESULTS(false)
            // The recognizer uses the free-form model with a fixed en-US language, and its result
            // comes back under request code 1.
            if (checkPermissionMic()) {
                val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                intent.putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                )
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US")

                startActivityForResult(intent, 1)
            } else {
                requestPermissiongal_Mic()
            }

        }
    }

    /**
     * The capture target is named after the current time in milliseconds, e.g. "<millis>.jpg", in
     * public Downloads. Any exception, such as no app handling ACTION_IMAGE_CAPTURE, is printed
     * and swallowed, so the tap then does nothing visible.
     */
    private fun open_camera() {
        try {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            file = File(
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS
                ), System.currentTimeMillis().toString() + ".jpg"
            )
            camera_pic_uri = Uri.fromFile(file)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, camera_pic_uri)
            startActivityForResult(intent, req_code)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Swaps the R.id.load container to a CameraFragment on the back stack, so Back returns here;
     * the history marker is set before the commit.
     */
    fun cameraCall() {
        val fragmentManager: FragmentManager = requireActivity().supportFragmentManager
        val transaction: FragmentTransaction = fragmentManager.beginTransaction()
        transaction.replace(R.id.load, CameraFragment())
        transaction.addToBackStack(null)
        Myobject.setHistory("FromEdit")
        transaction.commit()
    }

    /**
     * The dialog can't be closed by Back or by an outside touch, so it leaves only through the
     * cancel icon or a non-empty submit; any exception while building it is printed and the dialog
     * is not shown.
     */
    fun searchByText() {
        try {
            val builder = android.app.AlertDialog.Builder(requireActivity())
            val inflater = this.layoutInflater
            val dialogView = inflater.inflate(R.layout.search_text, null)
            val searchField = dialogView.findViewById<EditText>(R.id.edt_search)
            val btSubmit = dialogView.findViewById<TextView>(R.id.btn_seaech)
            val cancel = dialogView.findViewById<AppCompatImageView>(R.id.iv_cancel)

            builder.setView(dialogView)
            val dialog = builder.create()
            dialog.show()
            dialog.setCanceledOnTouchOutside(false)

            // The window exists only after show(); making its background transparent lets the
            // inflated layout's own background show at the edges.
            val window = dialog.getWindow()!!
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setCancelable(false)

            cancel.setOnClickListener {
                dialog.dismiss()
                dialog.cancel()
            }

            btSubmit.setOnClickListener {
                var searchText = searchField.text.toString()

                // Only an empty string is refused; whitespace such as "   " passes isEmpty and is
                // searched.
                if (searchText.isEmpty()) {
                    Toast.makeText(requireContext(), "Enter Text First", Toast.LENGTH_LONG).show()
                } else {
                    binding.tvAppname.setText("")
                    binding.imgDrawer.visibility = View.GONE

                    // The search goes through the ad gate first and the dialog is dismissed right
                    // after, without waiting for the ad.
                    startTextWithAds(searchText);
                    dialog.dismiss()
                    dialog.cancel()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * The four checks below use distinct request codes (req_code, the crop code, 15 and 1), so one
     * result matches at most one branch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == req_code && resultCode == Activity.RESULT_OK) {
            // The captured file is cropped next; its result comes back into this same method under
            // the crop request code.
            CropImage.activity(camera_pic_uri).start(requireContext(), this)
        }

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {

            // A fresh SelectFragment replaces this one for every crop result, including a
            // cancelled crop. The commit is queued rather than run at once, so this instance is
            // still attached while the rest of the branch runs.
            val fragmentManager: FragmentManager = requireActivity().supportFragmentManager
            val transaction: FragmentTransaction = fragmentManager.beginTransaction()
            transaction.replace(R.id.load, SelectFragment())
            transaction.addToBackStack(null)
            transaction.commit()

            val result = CropImage.getActivityResult(data)
            if (resultCode == Activity.RESULT_OK) {
                val resultUri = result.getUri()
                Shareprefs.setImage(requireContext(), resultUri.toString())
                // The cropped image is decoded and saved again through getImageUri, so the path
                // given to the view model belongs to that MediaStore copy, while Shareprefs keeps
                // the cropper's own URI.
                val bitmap = MediaStore.Images.Media
                    .getBitmap(requireContext().contentResolver, resultUri)
                val cropphotoUri: Uri = getImageUri(requireContext(), bitmap)!!

                var cropphoto = PathUtil.getPath(requireContext(), cropphotoUri)

                viewModel.SetImageUri(cropphoto!!)


            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // The error is only shown as a toast and printed; the view model keeps its earlier
                // image.
                val error = result.getError()
                Toast.makeText(
                    requireContext(),
                    "Some error occurred in image cropping.",
                    Toast.LENGTH_LONG
                ).show()
                error.printStackTrace()

            }

        }

        // Expects a Bitmap under the "data" extra, saves it to MediaStore and sends that copy to
        // the cropper; the cast throws if the extra is missing.
        if (resultCode == Activity.RESULT_OK && requestCode == 15) {
            val preview: Bitmap = data?.extras?.get("data") as Bitmap
            val tempUri: Uri? = getImageUri(requireContext(), preview)

            context?.let { CropImage.activity(tempUri).start(it, this) }
        }


        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val result: ArrayList<String> =
                    data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)!!

                // The first entry of EXTRA_RESULTS is the recognizer's top candidate. It is
                // searched directly without the ad gate used for typed text, and it is not stored
                // in Shareprefs.
                viewModel.setBytext(result[0])

                binding.tvAppname.setText("")
                binding.imgDrawer.visibility = View.GONE
            }

        }
    }


    /**
     * insertImage writes the bitmap as a new MediaStore image titled with the current date-time
     * string and returns its content URI as a string, or null if the insert fails; callers assert
     * the parsed result is non-null.
     */
    fun getImageUri(inContext: Context, inImage: Bitmap): Uri? {
        val bytes = ByteArrayOutputStream()
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        val path: String? = MediaStore.Images.Media
            .insertImage(
                inContext.getContentResolver(),
                inImage,
                Calendar.getInstance().time.toString(),
                null
            )
        return Uri.parse(path)
    }


    /**
     * Identical to checkPermissionCamera13; both must be granted for true.
     */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private fun checkPermissionGellary13(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.READ_MEDIA_IMAGES
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Pre-33 gallery check: read and write external storage must both be granted.
     */
    private fun checkPermissionGellary(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Pre-33 camera check: CAMERA and write storage, matching the set asked for in
     * requestPermissiongal_Camera.
     */
    private fun checkPermissionCamera(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private fun checkPermissionCamera13(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.READ_MEDIA_IMAGES
                ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The only permission voice search needs.
     */
    private fun checkPermissionMic(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Once the stored denial count reaches 2, the system prompt is no longer shown and the
     * settings dialog appears instead.
     */
    fun requestPermissiongal_gellary() {
        if (Shareprefs.getpermisson(requireContext()) == 2) {
            settingDailog()

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestPermissions(
                    arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_MEDIA_IMAGES
                    ), Galley_Code
                )


            } else {
                requestPermissions(
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ), Galley_Code
                )

            }
        }


    }

    /**
     * Same gate as the gallery request, but it reads the camera's own counter, so each feature
     * counts its refusals separately.
     */
    fun requestPermissiongal_Camera() {
        if (Shareprefs.getpermissonCamera(requireContext()) == 2) {
            settingDailog()

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestPermissions(
                    arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_MEDIA_IMAGES
                    ), Camera_Code
                )


            } else {
                requestPermissions(
                    arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ), Camera_Code
                )

            }
        }


    }

    /**
     * Voice uses one permission on every API level, so there is no version branch.
     */
    fun requestPermissiongal_Mic() {
        if (Shareprefs.getpermissonMic(requireContext()) == 2) {
            settingDailog()

        } else {

            requestPermissions(
                arrayOf(
                    Manifest.permission.RECORD_AUDIO
                ), Mic_Code
            )

        }


    }

    /**
     * Only grantResults[0] is inspected, so for the two-permission requests the outcome follows
     * the first permission in the array. Counting example: stored 0, first denial shows a toast
     * and stores 1; second denial stores 2, which is read back and opens the settings dialog;
     * later taps skip the prompt. An empty result array, as from an interrupted request, falls
     * through to the settings dialog.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        deniednum = Shareprefs.getpermisson(requireContext())
        deniednumCamera = Shareprefs.getpermissonCamera(requireContext())
        deniednumMic = Shareprefs.getpermissonMic(requireContext())
        if (requestCode == Galley_Code) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val intent = Intent(Intent.ACTION_PICK)
                intent.type = "image/*"
                // A granted gallery request continues straight into the picker, so the user
                // doesn't have to tap again.
                launcher.launch(intent)
                Myobject.setHistory("FromEdit")
                Toast.makeText(requireContext(), "Storage Permission Granted", Toast.LENGTH_SHORT)
                    .show()

            } else if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                if (deniednum < 2) {
                    Toast.makeText(requireContext(), "Storage Permission Denied", Toast.LENGTH_SHORT)
                        .show()
                    deniednum += 1

                    Shareprefs.setpermission(requireContext(), deniednum)
                    if (Shareprefs.getpermisson(requireContext()) == 2) {
                        settingDailog()

                    }
                } else {
                    settingDailog()


                }
            } else {
                settingDailog()


            }

        } else if (requestCode == Camera_Code) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // A granted camera request only shows a toast; the camera opens on the next tap.
                Toast.makeText(requireContext(), "Camera Permission Granted", Toast.LENGTH_SHORT)
                    .show()

            } else if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // At a stored count of 2 or more the settings dialog is shown again and the count
                // stops growing.
                if (deniednumCamera < 2) {
                    Toast.makeText(requireContext(), "Camera Permission Denied", Toast.LENGTH_SHORT)
                        .show()
                    deniednumCamera += 1

                    Shareprefs.setpermissionCamera(requireContext(), deniednumCamera)
                    if (Shareprefs.getpermissonCamera(requireContext()) == 2) {
                        settingDailog()

                    }
                } else {
                    settingDailog()


                }
            } else {
                settingDailog()

            }

        } else if (requestCode == Mic_Code) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // A granted mic request starts the recognizer at once, with the same extras and
                // request code as the button.
                val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                intent.putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                )
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US")

                startActivityForResult(intent, 1)
                Toast.makeText(requireContext(), "Mic Permission Granted", Toast.LENGTH_SHORT)
                    .show()

            } else if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                if (deniednumMic < 2) {
                    Toast.makeText(requireContext(), "Mic Permission Denied", Toast.LENGTH_SHORT)
                        .show()
                    deniednumMic += 1

                    Shareprefs.setpermissionMic(requireContext(), deniednumMic)
                    if (Shareprefs.getpermissonMic(requireContext()) == 2) {
                        settingDailog()

                    }
                } else {
                    settingDailog()


                }
            } else {
                settingDailog()
            }

        }
    }


    /**
     * The positive button opens this app's details page in system settings through a package URI;
     * the negative button just closes the dialog.
     */
    fun settingDailog() {
        // The stored denial counts are left as they are; onRequestPermissionsResult reads them anew.
        AlertDialog.Builder(requireContext()).setMessage(
            "You need to enable permissions to use this feature").setPositiveButton(
            "Go to settings"
        ) { _, _ ->
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            )
            intent.data = Uri.fromParts("package", requireContext().packageName, null)
            // Sets only the local copies to the limit.
            deniednum = 2
            deniednumCamera = 2
            deniednumMic = 2
            startActivity(intent)
        }.setNegativeButton("Go back") { dialog, _ ->
            dialog.dismiss()
        }.show()
    }

    /**
     * App.isAdsClicked alternates between 1 and 2: at 1 it stores 2 and puts an interstitial in
     * front of the search, at 2 it stores 1 and searches at once. So a fresh interstitial load
     * comes every other text search, and any other value does nothing.
     */
    fun startTextWithAds(text:String){
        when(App.isAdsClicked()){
            1->{
                App.setAdsClicked(2);
                // The blocking dialog stays up until the ad fails to load, fails to show or is
                // dismissed; each of those paths closes it.
                val progressDialog = ProgressDialog(requireActivity())
                progressDialog.setMessage(getString(R.string.please_wait))
                progressDialog.setTitle(getString(R.string.laoding_text))
                progressDialog.isIndeterminate = true
                progressDialog.setCancelable(false)
                progressDialog.setCanceledOnTouchOutside(false)
                progressDialog.show()

                InterstitialAd.load(
                    requireActivity(),
                    getString(R.string.Interstitial),
                    AdRequest.Builder().build(),
                    object : InterstitialAdLoadCallback() {
                        override fun onAdLoaded(interstitialAd: InterstitialAd) {
                            // getInterstitial is asserted non-null right after this call, so it
                            // must return the ad just stored.
                            setInterstitial(interstitialAd)
                            interstitialAd.show(requireActivity())
                            AdsOpen.setIntertitalLoaded(true)
                            getInterstitial()!!.setFullScreenContentCallback(object :FullScreenContentCallback() {
                                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                    super.onAdFailedToShowFullScreenContent(adError)
                                    // A failed show finishes the search the same way a dismissal
                                    // does, but leaves the AdsOpen flag set.
                                    setInterstitial(null);
                                    progressDialog.dismiss()
                                    viewModel.setBytext(text)
                                    binding.tvAppname.setText("")
                                    Shareprefs.setText(requireContext(), text)
                                    binding.imgDrawer.visibility = View.GONE
                                }

                                override fun onAdShowedFullScreenContent() {
                                    // The stored ad is cleared as soon as it appears, so the same
                                    // ad object is not shown again.
                                    setInterstitial(null);
                                }


                                // The search runs only after the ad is closed: set the query,
                                // clear the title, store the text and hide the drawer icon, the
                                // same steps as every other completion path here.
                                override fun onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent()
                                    progressDialog.dismiss()
                                    AdsOpen.setIntertitalLoaded(false)
                                    viewModel.setBytext(text)
                                    binding.tvAppname.setText("")
                                    Shareprefs.setText(requireContext(), text)
                                    binding.imgDrawer.visibility = View.GONE
                                }
                            });
                        }

                        // A failed load skips the ad and runs the search at once, so the user
                        // still gets results.
                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            Log.i("TAG", loadAdError.message)
                            progressDialog.dismiss()
                            setInterstitial(null);
                            viewModel.setBytext(text)
                            binding.tvAppname.setText("")
                            Shareprefs.setText(requireContext(), text)
                            binding.imgDrawer.visibility = View.GONE
                        }
                    })
            }
            2->{
                // Resetting to 1 makes the next text search load an ad again.
                App.setAdsClicked(1)
                viewModel.setBytext(text)

                binding.tvAppname.setText("")
                Shareprefs.setText(requireContext(), text)
                binding.imgDrawer.visibility = View.GONE
            }
        }
    }

}
