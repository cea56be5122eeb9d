/*
 * Hosts the app's screens in a single container and moves between SelectFragment, HistoryFragment,
 * EditFragment and ResultsFragment as values arrive from a shared ImageViewModel. Observers set up
 * in onCreate open the edit screen when an image path arrives and return to the selection or
 * history screen when the model allows going back. startFragment adds a third observer, which
 * opens results, on every other search showing an interstitial ad first; App holds the alternating
 * counter. Flags kept in the view model stop a recreated activity from acting again on values it
 * was already given. Pressing back on SelectFragment opens a star-rating dialog that leads to an
 * in-app review, the store page or a feedback email.
 */
package com.weldatro.image.search.multi.engines.search.image.voice.search.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.weldatro.image.search.multi.engines.search.image.voice.search.AdsOpen
import com.weldatro.image.search.multi.engines.search.image.voice.search.App
import com.weldatro.image.search.multi.engines.search.image.voice.search.R
import com.weldatro.image.search.multi.engines.search.image.voice.search.Utility
import com.weldatro.image.search.multi.engines.search.image.voice.search.adapter.Myobject
import com.weldatro.image.search.multi.engines.search.image.voice.search.databinding.ActivityMainBinding
import com.weldatro.image.search.multi.engines.search.image.voice.search.fragments.EditFragment
import com.weldatro.image.search.multi.engines.search.image.voice.search.fragments.HistoryFragment
import com.weldatro.image.search.multi.engines.search.image.voice.search.fragments.SelectFragment
import com.weldatro.image.search.multi.engines.search.image.voice.search.result.ResultsFragment
import com.weldatro.image.search.multi.engines.search.image.voice.search.viewModel.ImageViewModel

class MainActivity : AppCompatActivity() {

    lateinit var adRequest: AdRequest
    /**
     * Holds the interstitial once it loads and is cleared when it shows, fails to show or fails to
     * load; its full-screen callback is attached through this field right after show is called.
     */
    var interstitial: InterstitialAd? = null
    lateinit var permissionResultLauncher: ActivityResultLauncher<String>
    /**
     * String form of the last results list; set to empty when the back signal returns to
     * SelectFragment.
     */
    var stringResult: String? = null
    /**
     * Last image path handed to the edit screen; set to empty together with stringResult.
     */
    var stringEdit: String? = null
    /**
     * Only setfragment updates this, so a ResultsFragment added in startFragment is never recorded
     * here.
     */
    var selectedFragment: Fragment? = null
    lateinit var binding: ActivityMainBinding
    /**
     * The view model outlives configuration changes, so its LiveData hands each new activity its
     * current values again; the flags imageShown and shownResults exist because of this.
     */
    private val viewModel: ImageViewModel by viewModels()
    var camerper: Boolean = false
    /**
     * Star rating from 0 to 5 picked in the rating dialog; it chooses where the yes button leads
     * and is written into the feedback email subject.
     */
    var count_value = 0
    var deniednumMic = 0
    /**
     * When false, results open straight away with no ad logic.
     */
    val isAdsShow = true


    @SuppressLint("MissingInflatedId", "ResourceType", "NewApi")
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A recreated activity (e.g. after rotation) gets its screens back from the fragment manager.
        if (savedInstanceState == null) setfragment(SelectFragment())

        viewModel.getAllowGoBack().observe(this, Observer { go ->
            if (go) {
                // Handled once, so a recreated activity doesn't go back again.
                viewModel.setAllowGoBack(false)
                // A Myobject.history value of "GoHistory" returns to the history list; any other
                // value returns to SelectFragment and sets both stored strings to empty.
                if (Myobject.history.equals("GoHistory")) {
                    setfragment(HistoryFragment())
                } else {
                    setfragment(SelectFragment())
                    stringResult = ""
                    stringEdit = ""
                }
            }
        })

        viewModel.getImagePath().observe(this) { result ->
            // The model outlives a recreated activity and hands it the last value again; an image
            // already shown is skipped.
            if (!result.isNullOrEmpty() && !viewModel.imageShown) {
                viewModel.imageShown = true
                stringEdit = result
                // Each new image path replaces the current screen with a fresh EditFragment.
                setfragment(EditFragment())
            }
        }
        // Registers the results observer last, after the navigation observers above.
        startFragment()

    }

    /**
     * Replaces the container's content and records the transaction on the back stack, so back
     * restores the screen shown before; commit schedules the change rather than running it at
     * once.
     */
    fun setfragment(fragment: Fragment) {
        selectedFragment = fragment
        val fm = supportFragmentManager.beginTransaction()
        fm.replace(R.id.load, fragment)
        fm.addToBackStack(null)
        fm.commit()
    }


    /**
     * On SelectFragment, back opens the rating dialog instead of leaving. Elsewhere the default
     * handling pops the top transaction; leaving a ResultsFragment, which was added over the old
     * screen, shows that screen again.
     */
    override fun onBackPressed() {
        val visibleFragment = supportFragmentManager.findFragmentById(R.id.load)
        if (visibleFragment is SelectFragment) {
            back_press_dialog()
        } else {
            super.onBackPressed()
        }
    }

    interface OnBackPressedListener {
        fun onBackPressed()
    }

    /**
     * Opened for ratings of 1 to 3. Yes opens an email draft through a chooser, and no sends the
     * user to the home screen; the activity is not finished in either case.
     */
    fun show_feedback_dialog() {
        runOnUiThread {
            val dialog = Dialog(this)
            dialog.setContentView(R.layout.feedback_dialog_box)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setTitle(null)
            dialog.setCancelable(true)

            val no: Button
            val yes: Button
            no = dialog.findViewById(R.id.no_btn)
            yes = dialog.findViewById(R.id.yes_btn)
            yes.setOnClickListener {
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
                // ACTION_SENDTO with a bare mailto: URI limits the chooser to apps that handle
                // email.
                val intent = Intent(Intent.ACTION_SENDTO)
                intent.data = Uri.parse("mailto:")
                intent.putExtra(
                    Intent.EXTRA_EMAIL,
                    arrayOf("feedback@mail.example")
                )
                intent.putExtra(
                    Intent.EXTRA_SUBJECT,
                    "Feedback for the " + getString(R.string.app_name) + " App - Rating: $count_value Stars."
                )
                startActivity(Intent.createChooser(intent, "Email via..."))
            }
            no.setOnClickListener {
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
                // Starting the launcher's home activity puts the app in the background without
                // closing it.
                val intent = Intent(Intent.ACTION_MAIN)
                intent.addCategory(Intent.CATEGORY_HOME)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
            if (dialog.isShowing) {
                dialog.dismiss()
            }
            dialog.show()
        }
    }

    /**
     * Builds the five-star rating dialog. Each star sets count_value, and yes sends the user on
     * according to that value.
     */
    fun back_press_dialog() {
        runOnUiThread {
            val dialog = Dialog(this)
            dialog.setContentView(R.layout.rating_dialog_box)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setTitle(null)
            dialog.setCancelable(true)
            // The stars start empty, and so does the rating.
            count_value = 0
            val noButton: Button
            val yesButton: Button
            noButton = dialog.findViewById(R.id.no_btn)
            yesButton = dialog.findViewById(R.id.yes_btn)
            yesButton.setOnClickListener {
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
                // Four or five stars lead to a review, one to three stars to the feedback dialog,
                // and no star tapped to the store page. For example, tapping star 3 and then yes
                // gives count_value 3, so the feedback dialog opens.
                if (count_value > 3) {
                    // Only a stored status of exactly "no" starts the in-app review; any other
                    // value opens the store page instead.
                    if (Utility.getRateBoxStatus(applicationContext) == "no") {
                        val manager = ReviewManagerFactory.create(this@MainActivity)
                        val request = manager.requestReviewFlow()
                        // requestReviewFlow runs asynchronously; if the request fails, the user is
                        // sent to the store page.
                        request.addOnCompleteListener { task: Task<ReviewInfo> ->
                            if (task.isSuccessful) {
                                val reviewInfo = task.result
                                val flow = manager.launchReviewFlow(this@MainActivity, reviewInfo)
                                // The completion listener runs whether the flow succeeds or fails,
                                // so after the first completed flow later high ratings go to the
                                // store page.
                                flow.addOnCompleteListener {
                                    // Remember that the in-app review was offered
                                    Utility.setRateBoxStatus(applicationContext, "yes")
                                }
                            } else {
                                rateUsDialog()
                            }
                        }
                    } else {
                        rateUsDialog()
                    }
                } else if (count_value > 0) {
                    show_feedback_dialog()
                } else {
                    rateUsDialog()
                }
            }
            val imageButton1: ImageView
            val imageButton4: ImageView
            val imageButton3: ImageView
            val imageButton5: ImageView
            val imageButton2: ImageView

            // btn1 to btn5 are the stars from left to right; the variable names follow the same
            // numbering.
            imageButton1 = dialog.findViewById(R.id.btn1)
            imageButton4 = dialog.findViewById(R.id.btn4)
            imageButton3 = dialog.findViewById(R.id.btn3)
            imageButton5 = dialog.findViewById(R.id.btn5)
            imageButton2 = dialog.findViewById(R.id.btn2)

            noButton.setOnClickListener {
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
                val intent = Intent(Intent.ACTION_MAIN)
                intent.addCategory(Intent.CATEGORY_HOME)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
            // Tapping star n fills stars 1 to n, empties the rest and sets count_value to n.
            // Tapping star 2 after star 5 therefore lowers the rating to 2.
            imageButton1.setOnClickListener {
                imageButton1.setImageResource(R.drawable.fav_icon_star)
                imageButton2.setImageResource(R.drawable.star_unfill)
                imageButton3.setImageResource(R.drawable.star_unfill)
                imageButton4.setImageResource(R.drawable.star_unfill)
                imageButton5.setImageResource(R.drawable.star_unfill)
                count_value = 1
            }
            imageButton2.setOnClickListener {
                imageButton1.setImageResource(R.drawable.fav_icon_star)
                imageButton2.setImageResource(R.drawable.fav_icon_star)
                imageButton3.setImageResource(R.drawable.star_unfill)
                imageButton4.setImageResource(R.drawable.star_unfill)
                imageButton5.setImageResource(R.drawable.star_unfill)
                count_value = 2
            }
            imageButton3.setOnClickListener {
                imageButton1.setImageResource(R.drawable.fav_icon_star)
                imageButton2.setImageResource(R.drawable.fav_icon_star)
                imageButton3.setImageResource(R.drawable.fav_icon_star)
                imageButton4.setImageResource(R.drawable.star_unfill)
                imageButton5.setImageResource(R.drawable.star_unfill)
                count_value = 3
            }
            imageButton4.setOnClickListener {
                imageButton1.setImageResource(R.drawable.fav_icon_star)
                imageButton2.setImageResource(R.drawable.fav_icon_star)
                imageButton3.setImageResource(R.drawable.fav_icon_star)
                imageButton4.setImageResource(R.drawable.fav_icon_star)
                imageButton5.setImageResource(R.drawable.star_unfill)
                count_value = 4
            }
            imageButton5.setOnClickListener {
                imageButton1.setImageResource(R.drawable.fav_icon_star)
                imageButton2.setImageResource(R.drawable.fav_icon_star)
                imageButton3.setImageResource(R.drawable.fav_icon_star)
                imageButton4.setImageResource(R.drawable.fav_icon_star)
                imageButton5.setImageResource(R.drawable.fav_icon_star)
                count_value = 5
            }

            if (dialog.isShowing) {
                dialog.dismiss()
            }
            dialog.show()
        }
    }

    /**
     * The market: URI opens the store app. If no app handles it, ActivityNotFoundException is
     * thrown and the store's web page opens in a browser instead.
     */
    fun rateUsDialog() {
        try {
            val packageName = applicationContext.packageName
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName")
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            val packageName = applicationContext.packageName
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }

    /**
     * Uses the same handling as the system back button, so on SelectFragment it opens the rating
     * dialog.
     */
    fun backCall() {
        onBackPressed()
    }

    fun startFragment() {
        viewModel.getSearchResults().observe(this, Observer { results ->
            // Results already acted on are skipped when a recreated activity is handed them again.
            if (!results.isNullOrEmpty() && results !== viewModel.shownResults) {
                viewModel.shownResults = results
                stringResult = results.toString()
                // The view model's progress dialog is closed as soon as results arrive, before any
                // ad.
                viewModel.progressDialog.dismiss()
                if (isAdsShow) {
                    // Alternate between going straight to the results and showing an interstitial first
                    when (App.isAdsClicked()) {
                        2 -> {
                            App.setAdsClicked(1)
                            val fm = supportFragmentManager.beginTransaction()
                            // add, unlike the replace in setfragment, stacks ResultsFragment over
                            // the current screen, which stays in the container beneath it.
                            fm.add(R.id.load, ResultsFragment())
                            fm.addToBackStack(null)
                            fm.commit()
                        }

                        1 -> {
                            App.setAdsClicked(2)
                            // A wait dialog that can't be cancelled blocks the screen while the ad
                            // loads; every later path that opens the results also closes it.
                            val builder = ProgressDialog(this)
                            builder.setMessage(getString(R.string.please_wait))
                            builder.setTitle(getString(R.string.laoding_text))
                            builder.isIndeterminate = true
                            builder.setCancelable(false)
                            builder.setCanceledOnTouchOutside(false)
                            builder.show()
                            // The ad is shown as soon as it loads. The results open only after the
                            // ad is dismissed, fails to show or fails to load; each of these
                            // callbacks closes the wait dialog and adds ResultsFragment.
                            InterstitialAd.load(
                                this, getString(R.string.Interstitial),
                                AdRequest.Builder().build(),
                                object : InterstitialAdLoadCallback() {
                                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                                        // The interstitialAd reference will be null until
                                        // an ad is loaded.
                                        interstitial = interstitialAd
                                        interstitialAd.show(this@MainActivity)
                                        // Set to true while an interstitial is on screen and back
                                        // to false when it is dismissed.
                                        AdsOpen.setIntertitalLoaded(true)
                                        interstitial!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                                            // If showing fails, the wait dialog is cleared and
                                            // the results open, as when the ad fails to load.
                                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                                // Called when ad fails to show.
                                                super.onAdFailedToShowFullScreenContent(adError)
                                                interstitial = null
                                                builder.dismiss()
                                                val fm = supportFragmentManager.beginTransaction()
                                                fm.add(R.id.load, ResultsFragment())
                                                fm.addToBackStack(null)
                                                fm.commit()
                                            }

                                            // An interstitial can be shown only once, so the
                                            // reference is dropped as soon as it appears.
                                            override fun onAdShowedFullScreenContent() {
                                                // Called when ad is shown.
                                                interstitial = null
                                            }

                                            override fun onAdDismissedFullScreenContent() {
                                                super.onAdDismissedFullScreenContent()
                                                builder.dismiss()
                                                AdsOpen.setIntertitalLoaded(false)
                                                val fm = supportFragmentManager.beginTransaction()
                                                fm.add(R.id.load, ResultsFragment())
                                                fm.addToBackStack(null)
                                                fm.commit()
                                            }
                                        }
                                    }

                                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                                        // A failed load is only logged, and the user goes on to
                                        // the results.
                                        Log.i("TAG", loadAdError.message)
                                        interstitial = null
                                        builder.dismiss()
                                        val fm = supportFragmentManager.beginTransaction()
                                        fm.add(R.id.load, ResultsFragment())
                                        fm.addToBackStack(null)
                                        fm.commit()
                                    }
                                })


                        }
                    }
                } else {
                    // Without ads, every new results list opens ResultsFragment directly.
                    val fm = supportFragmentManager.beginTransaction()
                    fm.add(R.id.load, ResultsFragment())
                    fm.addToBackStack(null)
                    fm.commit()
                }

            }

        })
    }

}
