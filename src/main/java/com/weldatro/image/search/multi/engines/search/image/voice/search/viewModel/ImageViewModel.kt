/*
 * Holds the state shared by the image-search screens and does their storage work. A chosen image
 * path comes in through SetImageUri, uploadImage sends that file through an OshiUploaderr, and the
 * returned URL is turned by setUploadedImageUrl into one SearchResult per selected engine, which
 * observers read from getSearchResults; setBytext builds the same kind of list from a text query.
 * The engine choice is read from the "engines" string set in the default shared preferences on
 * each search. The remaining methods save and list JPEGs under Pictures/ReverseSearch/Images,
 * through MediaStore from API 29 and through plain files before it, and write or list text files
 * under Download/ReverseSearch/Files.
 */
package com.weldatro.image.search.multi.engines.search.image.voice.search.viewModel

import android.app.Activity
import android.app.Application
import android.app.ProgressDialog
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.preference.PreferenceManager
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.weldatro.image.search.multi.engines.search.image.voice.search.R
import com.weldatro.image.search.multi.engines.search.image.voice.search.imageuploaderr.ImageUploaderr
import com.weldatro.image.search.multi.engines.search.image.voice.search.imageuploaderr.OshiUploaderr
import com.weldatro.image.search.multi.engines.search.image.voice.search.model.SearchResult

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar

/**
 * As an AndroidViewModel it keeps the Application as context, so its state outlives configuration
 * changes of the activity that owns it.
 */
class ImageViewModel(val context: Application) : AndroidViewModel(context) {
    /**
     * Read again on every search, so a change to "engines" applies from the next
     * setUploadedImageUrl or setBytext call.
     */
    private var preffs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var progressDialog: ProgressDialog

    private val imageUploaderr: ImageUploaderr
    /**
     * Set with postValue, which may be called from any thread but applies the value later on the
     * main thread, so a read right after the call can still see the old URL.
     */
    private val uploadedUrl = MutableLiveData("")
    private val appbarTitle = MutableLiveData(context.getString(R.string.app_name))
    private val allowBack = MutableLiveData(false)
    /**
     * Starts as an empty list, so observers get no results until a search is posted.
     */
    private val searchResults = MutableLiveData<List<SearchResult>>(emptyList())
    /**
     * Source file for uploadImage; SetImageUri keeps it equal to imageUri.
     */
    var croppedImgPath = ""
    /**
     * Stays null until SetImageUriOut runs; getImageUriOut throws NullPointerException if called
     * before that.
     */
    var outputuri: Uri? = null
    // Whether MainActivity has acted on the image set last, and the results it acted on last.
    var imageShown = false
    var shownResults: List<SearchResult>? = null


    var imageUri: MutableLiveData<String> = MutableLiveData("")

    init {
        imageUploaderr = OshiUploaderr()
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context such as the Application;
     * the shared text ends with the package name.
     */
    fun AppShare(mcontext: Context){
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Have a look to this interesting application:- " + "\n" + " \n" +"com.weldatro.image.search.multi.engines.search.image.voice.search")
        mcontext.startActivity(Intent.createChooser(shareIntent, "Share via"))
    }
    /**
     * Uses setValue, so it must be called on the main thread or LiveData throws
     * IllegalStateException.
     */
    fun setAllowGoBack(allow: Boolean) {
        allowBack.value = allow
    }

    fun getAllowGoBack(): LiveData<Boolean> {
        return allowBack
    }

    /**
     * Clearing imageShown first makes the observer treat the new image as not yet handled; like
     * setAllowGoBack, this must run on the main thread.
     */
    fun SetImageUri(uri: String) {
        imageShown = false
        imageUri.value = uri
        croppedImgPath = uri
    }

    fun finishActivity(context: Activity?) {
        context?.finish()
    }

    fun getImagePath(): LiveData<String> {
        return imageUri
    }

    /**
     * Only stores the Uri; nothing in this class reads it except getImageUriOut.
     */
    fun SetImageUriOut(uri: Uri) {
        outputuri = uri
    }

    fun getImageUriOut(): Uri {
        return outputuri!!
    }

    /**
     * Uploads the file at croppedImgPath and passes whatever string the callback returns straight
     * to setUploadedImageUrl as the image URL.
     */
    fun uploadImage() {
        imageUploaderr.upload(File(croppedImgPath),
            object : ImageUploaderr.UploadCallback {
                override fun onResult(responseStr: String) {
                    setUploadedImageUrl(responseStr)
                }
            })
    }

    fun getSearchResults(): LiveData<List<SearchResult>> {
        return searchResults
    }

    fun setUploadedImageUrl(url: String) {
        uploadedUrl.postValue(url)

        // The default applies only when the key is absent; results follow this set's iteration
        // order, not the order of supportedEngines below.
        val selectedEns = preffs.getStringSet(
            "engines",
            setOf("yandex", "google", "bing")
        )!!.toList()
        // Only "yandex" and "bing" have entries here, so a selected "google" adds nothing: with
        // {"google", "bing"} selected, the list holds just Bing. The URL is inserted as given.
        val supportedEngines = mapOf(

            "yandex" to SearchResult(
                "Yandex",
                "https://yandex.com/images/search?rpt=imageview&url=$url",
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_yahoo_ic
                )!!
            ),
            "bing" to SearchResult(
                "Bing",
                "https://bing.com/images/search?view=detailv2&iss=sbi&FORM=SBIHMP&q=imgurl:$url",
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_bing_ic
                )!!
            ),
        )
        val results = mutableListOf<SearchResult>()
        // Names with no entry in supportedEngines are skipped, so an empty selection posts an
        // empty list.
        selectedEns.forEach { en ->
            supportedEngines[en]?.let { results.add(it) }
        }
        searchResults.postValue(results)
    }

    fun setBytext(url: String) {
        uploadedUrl.postValue(url)

        // Same default and filtering as setUploadedImageUrl, but here the text is used as a query
        // term, so "google" has a matching entry. It is encoded, so spaces, "&", "#" and letters
        // such as "é" stay part of the term.
        val query = Uri.encode(url)
        val selectedEns = preffs.getStringSet(
            "engines",
            setOf("yandex", "google", "bing")
        )!!.toList()
        // All three default engines have entries here, so with the default selection three results
        // are posted.
        val supportedEngines = mapOf(
            "yandex" to SearchResult(
                "Yandex",
                "https://yandex.com/images/search?text=$query",
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_yahoo_ic
                )!!
            ),
            "google" to SearchResult(
                "Google",
                "https://www.google.com/search?q=$query&tbm=isch&sxsrf=APq",
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_google_ic
                )!!
            ),
            "bing" to SearchResult(
                "Bing",
                "https://www.bing.com/images/search?q=$query",
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_bing_ic
                )!!
            ),
        )
        val results = mutableListOf<SearchResult>()
        selectedEns.forEach { en ->
            supportedEngines[en]?.let { results.add(it) }
        }
        searchResults.postValue(results)
    }


    /**
     * MediaStore's RELATIVE_PATH column, used by getImagesMedia, exists from API 29, so older
     * versions list files from disk instead.
     */
    fun getAllImages(): ArrayList<Uri> {

        return  if (Build.VERSION.SDK_INT>= 29) getImagesMedia() else getimages()

    }
    fun getimages(): ArrayList<Uri> {
        val images_uri: ArrayList<Uri> = ArrayList()
        // getAllImages calls this only below API 29, where the else branch runs; the Documents
        // branch is reached only by a direct call on API 30 or later.
        val path = if (Build.VERSION.SDK_INT > 29){ File(Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOCUMENTS),"Pictures/ReverseSearch/Images")} else {File(Environment.getExternalStorageDirectory().absolutePath, "Pictures/ReverseSearch/Images")}
        // listFiles returns null when the folder does not exist or is not a directory, giving an
        // empty list; subfolders are listed too.
        val allFiles = path.listFiles()
        if (allFiles!=null&& allFiles.size>0) {
            for (file in allFiles) {
                    val text= file.path
                    images_uri.add(Uri.parse(text))

                }
            if (images_uri.size<=0)
                Toast.makeText(context, "size zero", Toast.LENGTH_SHORT).show()
        }
        return images_uri
    }

    fun getImagesMedia(): ArrayList<Uri> {
        var images_uri: ArrayList<Uri> = ArrayList()
        var pathuri: String

        // The % wildcards match any relative path containing ReverseSearch/Images, such as the
        // Pictures/ReverseSearch/Images/ that saveImageMedia writes.
        val selection = MediaStore.Images.Media.RELATIVE_PATH + " like ? "
        val selectionArgs = arrayOf(  "%ReverseSearch/Images%")
        // A null cursor skips the block and returns an empty list.
        context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, selection, selectionArgs, null)
            ?.use {
                val idColumn = it.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                val nameColumn = it.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)

                while (it.moveToNext()) {
                    val id = it.getString(idColumn)
                    val contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id.toLong())
                    pathuri= contentUri.toString()
                    images_uri.add(Uri.parse(pathuri))
                    if (images_uri.size<=0)
                        Toast.makeText(context, "size zero", Toast.LENGTH_SHORT).show()
                }
            }
        return images_uri
    }

    // saving images and files in media or file ---------->

    fun saveImage(context: Context?, cr: ContentResolver, source: Bitmap, title: String?, description: String?): String? {
        // The two branches return different things: the MediaStore branch gives the new item's
        // content Uri string, the file branch gives "OK"; both give null on failure. context is
        // used only by the file branch.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) saveImageMedia(cr, source, title,description) else saveImageFile(context,source)
    }
    fun saveImageMedia(cr: ContentResolver, source: Bitmap?, title: String?, description: String?): String? {
        var uri: Uri? = null
        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, title)
        values.put(MediaStore.Images.Media.DISPLAY_NAME, title)
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        // Same path that getImagesMedia searches, so saved images appear in its list.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/ReverseSearch/Images")
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis())
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())

        return try {
            // If insert returns null, the uri!! below throws and the catch returns null.
            uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            if (source != null) {
                // JPEG at quality 50; a null stream from openOutputStream throws at imageOut!! and
                // is caught below.
                cr.openOutputStream(uri!!).use { imageOut ->
                    source.compress(Bitmap.CompressFormat.JPEG, 50, imageOut!!)
                }
            } else {
                // A null bitmap removes the row just inserted and returns null.
                cr.delete(uri!!, null, null)
                uri = null
            }
            uri?.toString()
        } catch (e: java.lang.Exception) {
            if (uri != null) {
                // Don't leave an orphan entry in the MediaStore
                cr.delete(uri, null, null)
            }
            null
        }

    }
    fun saveImageFile(context: Context?, image: Bitmap): String? {
        var savedImagePath: String? = null
        try {
            val imageFileFolder = File(Environment.getExternalStorageDirectory().path, "Pictures")
            if (!imageFileFolder.exists()) {
                imageFileFolder.mkdirs()
            }
            val saveFolder = File(imageFileFolder, "ReverseSearch/Images")
            if (!saveFolder.exists()) {
                saveFolder.mkdirs()
            }
            val dateNow = Calendar.getInstance().time
            // The name is the current time in milliseconds, so two saves in the same millisecond
            // write to one file: createNewFile then returns false and the stream overwrites it.
            savedImagePath = saveFolder.absoluteFile.toString() + "/" + dateNow.time + ".jpeg"
            val imageFile = File(savedImagePath)
            imageFile.createNewFile()
            val fos = FileOutputStream(imageFile)
            image.compress(Bitmap.CompressFormat.JPEG, 50, fos)
            fos.close()

            // Add the image to the system gallery
            MediaScannerConnection.scanFile(
                context, arrayOf(
                    imageFile.absolutePath
                ), arrayOfNulls(0), null
            )
            // Shown only when every step above succeeded.
            Toast.makeText(context, "Save to Pictures/ReverseSearch/Images", Toast.LENGTH_SHORT).show()

        } catch (e: java.lang.Exception) {
            // Any exception, including a failed mkdirs showing up as a write error, ends here and
            // is only logged.
            Log.d("", "Error accessing file: " + e.message)
            return null
        }
        // "OK" is returned once the write succeeded; a failure gives null.
        return "OK"
    }

    /**
     * The path string is both the display name and the file's whole content; uri!! throws
     * NullPointerException if insert fails, and write errors propagate as IOException.
     * RELATIVE_PATH makes this usable only from API 29.
     */
    @Throws(IOException::class)
    fun savefilemedia(path: String) {
        val contentValues = ContentValues()
        contentValues.put(MediaStore.Files.FileColumns.DISPLAY_NAME, path)
        contentValues.put(MediaStore.Files.FileColumns.MIME_TYPE, "text/plain")
        contentValues.put(
            MediaStore.Files.FileColumns.RELATIVE_PATH,
            "Download/ReverseSearch/Files"
        )
        val uri = context.contentResolver.insert(MediaStore.Files.getContentUri("external"), contentValues)
        val outputStream = context.contentResolver.openOutputStream(uri!!)
        outputStream?.write(path.toByteArray())
        outputStream?.close()
        Toast.makeText(context.applicationContext, "File has just saved!!", Toast.LENGTH_LONG).show()

    }


    /**
     * Lists rows of the Files collection whose relative path contains ReverseSearch/Files, which
     * covers what savefilemedia writes; a null cursor gives an empty list.
     */
    fun getfilemedia(): ArrayList<Uri> {
        var files_uri: ArrayList<Uri> = ArrayList()
        var pathuri: String

        val selection = MediaStore.Files.FileColumns.RELATIVE_PATH + " like ? "
        val selectionArgs = arrayOf(  "%ReverseSearch/Files%")

        context.contentResolver.query(MediaStore.Files.getContentUri("external"), null, selection, selectionArgs, null)
            ?.use {
                val nameColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME)

                while (it.moveToNext()) {
                    // Images.Media._ID and Files _ID are both the "_id" column, so this finds the
                    // Files row id.
                    val idColumn = it.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                    it.getString(nameColumn)
                    // Builds the content Uri from the row id, like getImagesMedia but on the Files
                    // collection.
                    val contentUri = ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), it.getString(idColumn).toLong())
                    pathuri= contentUri.toString()
                    files_uri.add(Uri.parse(pathuri))

                }
            }
        return files_uri
    }


}
