/*
 * Runs a two-phase network speed test on one screen. A download test runs against a configured
 * URL, then, after a pause, an upload test runs against that URL plus "upload.php". A speedometer
 * shows the live speed and two text fields show the peaks. A static flag on
 * DownloadSpeedTestBuilder stops runs from overlapping: it is set when a run starts and cleared on
 * an error, at the end of the upload, or when the user leaves. Listener callbacks update the peak
 * fields directly and post every view change to Dispatchers.Main. On Android R and above a
 * collapsible banner ad is loaded, and Back may show an interstitial instead of closing.
 */
package com.dalnelin.bluetoothautoconnectapp.Activities

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.annas.admobads.InterstitialManager
import com.example.bluetoothapp_isoftic.WifiHelperClasses.DownloadSpeedTestBuilder
import com.example.bluetoothapp_isoftic.WifiHelperClasses.UploadSpeedTestBuilder
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.dalnelin.bluetoothautoconnectapp.LanguagePreferenceHelper
import com.dalnelin.bluetoothautoconnectapp.LocaleHelper
import com.dalnelin.bluetoothautoconnectapp.R
import com.dalnelin.bluetoothautoconnectapp.databinding.ActivitySpeedTestBinding
import com.dalnelin.bluetoothautoconnectapp.utils.MyAppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SpeedTestActivity : AppCompatActivity() {
    /**
     * The builders are kept so Back and the back button can stop a running test; each start
     * replaces the previous reference.
     */
    var mBuilderDownload: DownloadSpeedTestBuilder? = null
    var mBuilderUpload: UploadSpeedTestBuilder? = null
    /**
     * Peaks are in whatever unit the builders report through onProgress; resetValues zeroes both
     * at the start of each run.
     */
    var maxDownloadSpeed = 0.0
    var maxUploadSpeed = 0.0
    lateinit var binding: ActivitySpeedTestBinding

    private var adview: AdView? = null
    lateinit var adContainerView: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // The saved language is applied before the binding is inflated, so the layout is built
        // after the locale call.
        val languageToLoad = LanguagePreferenceHelper.getSavedLanguage(this)
        Log.d("TAG", "initInstance:---------- $languageToLoad")
        LocaleHelper.setAppLanguage(this, languageToLoad)
        binding = ActivitySpeedTestBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // getAdSize reads windowManager.currentWindowMetrics, which exists only from API 30 (R),
        // so older devices skip the ad and hide its placeholder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            loadCollapsibleBannerAd()
        } else {
            binding.adPlaceholder.visibility = View.GONE
        }

        // Stops both tests and clears the flag, then dispatches Back, which also runs the callback
        // registered below.
        binding.backBtn.setOnClickListener {
            mBuilderUpload?.stop()
            mBuilderDownload?.stop()
            DownloadSpeedTestBuilder.TEST_IN_PROGRESS = false
            onBackPressedDispatcher.onBackPressed()
        }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // An interstitial is shown only when one is loaded and the interaction count says
                // it is due; in that case this branch neither stops the tests nor finishes the
                // activity.
                if (!InterstitialManager.isAdNull() && InterstitialManager.isInteractionCompeted()) {
                    InterstitialManager.showInterstitialAd(
                        this@SpeedTestActivity,
                        binding.backBtn,
                        true
                    )
                } else {
                    InterstitialManager.addInteraction()
                    mBuilderUpload?.stop()
                    mBuilderDownload?.stop()
                    DownloadSpeedTestBuilder.TEST_IN_PROGRESS = false
                    finish()
                }
            }
        })


        // Every tap counts as an interaction, even when there is no network or a test is already
        // running.
        binding.startTestBtn.setOnClickListener {
            InterstitialManager.addInteraction()
            if (isNetworkConnected()) {
                // The double bang throws if the config instance or its speed-test URL is null.
                startDownloading(MyAppConfig.getInstance()?.speedTestUrl!!)
                binding.startTestBtn.text = "Test again"
            } else {
                Toast.makeText(this, "Connect to internet", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onDestroy() {
        adview?.destroy()
        super.onDestroy()
    }

    /**
     * Returns true only if there is an active network that declares the INTERNET capability; it
     * does not check that the network is validated.
     */
    private fun isNetworkConnected(): Boolean {
        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        return capabilities != null &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    private fun startDownloading(url: String) {
        // The flag is static, so a tap during a running test is ignored, even from another
        // instance of this activity.
        if (!DownloadSpeedTestBuilder.TEST_IN_PROGRESS) {
            DownloadSpeedTestBuilder.TEST_IN_PROGRESS = true
            resetValues()
            mBuilderDownload = DownloadSpeedTestBuilder.Builder(url)
                .addListener(object : DownloadSpeedTestBuilder.TestDownloadListener {
                    override fun onStart() {
                        Log.d("downlaoder_test", "startTest: onStart download test")
                        CoroutineScope(Dispatchers.Main).launch {
                            Toast.makeText(
                                this@SpeedTestActivity,
                                "Downloading start...",
                                Toast.LENGTH_LONG
                            )
                                .show()
                        }
                    }

                    override fun onProgress(progress: Double, elapsedTimeMillis: Double) {
                        Log.d("downlaoder_test", "startTest: download speed : $progress")
                        // The needle shows the current sample while the text shows the running
                        // maximum. For example, samples 12.3, 18.7 and 15.0 leave the text at
                        // "18.70" and the needle at 15.
                        if (progress > maxDownloadSpeed) {
                            maxDownloadSpeed = progress
                        }
                        CoroutineScope(Dispatchers.Main).launch {
                            // toInt truncates, so a speed of 18.7 moves the needle to 18.
                            binding.speedometer.setSpeed(progress.toInt(), 0L)
                            binding.txtCountDown.text = "%.2f".format(maxDownloadSpeed)
                        }
                    }

                    override fun onFinished(
                        finalProgress: Double,
                        dataUsedInKiloByte: Int,
                        elapsedTimeMillis: Double
                    ) {
                        Log.d(
                            "downlaoder_test",
                            "startTest: onFinished maxDownloadSpeed : $maxDownloadSpeed"
                        )
                        // The listener object is captured so the code after the delay can tell
                        // whether a newer run has since replaced mBuilderDownload.
                        val listener = this
                        CoroutineScope(Dispatchers.Main).launch {
                            // The needle is returned to zero, and the final peak is written again
                            // in case the last progress post has not run yet.
                            binding.speedometer.setSpeed(0, 1000L)
                            binding.txtCountDown.text = "%.2f".format(maxDownloadSpeed)
                            withContext(Dispatchers.IO) {
                                delay(2000L) // Pause before the upload test starts
                            }
                            // The upload reuses the download base URL, so the base must end with a
                            // slash for "upload.php" to append as a path segment. A run ended by an
                            // error or Back (flag cleared), or followed by a new run, uploads nothing.
                            if (DownloadSpeedTestBuilder.TEST_IN_PROGRESS && mBuilderDownload?.testDownloadListener === listener) startUploading(url)
                        }
                    }

                    // Clearing the flag lets the next tap start a new run; no upload follows,
                    // because onFinished is the only path to startUploading.
                    override fun onError(msg: String) {
                        CoroutineScope(Dispatchers.Main).launch {
                            // "Error" is joined to the message with no separator.
                            Toast.makeText(this@SpeedTestActivity, "Error$msg", Toast.LENGTH_LONG)
                                .show()
                        }
                        DownloadSpeedTestBuilder.TEST_IN_PROGRESS = false
                        Log.d("downlaoder_test", "startTest: onError download test: $msg")
                    }
                }).setTimeOutValue(12).setThreadsCountValue(2).build()
            mBuilderDownload?.initiate()
        }
    }

    private fun resetValues() {
        maxDownloadSpeed = 0.0
        maxUploadSpeed = 0.0
        binding.txtCountDown.text = "0.0"
        binding.txtCountUp.text = "0.0"
    }

    internal fun startUploading(url: String) {
        mBuilderUpload = UploadSpeedTestBuilder.Builder("${url}upload.php")
            .addListener(object : UploadSpeedTestBuilder.TestUploadListener {
                override fun onStart() {
                    Log.d("downlaoder_test", "startTest: onStart upload test")
                    CoroutineScope(Dispatchers.Main).launch {
                        Toast.makeText(
                            this@SpeedTestActivity,
                            "Uploading start...",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }

                override fun onProgress(progress: Double, elapsedTimeMillis: Double) {
                    Log.d("downlaoder_test", "startTest: upload speed : $progress")
                    if (progress > maxUploadSpeed) {
                        maxUploadSpeed = progress
                    }
                    CoroutineScope(Dispatchers.Main).launch {
                        binding.speedometer.setSpeed(progress.toInt(), 0L)
                        binding.txtCountUp.text = "%.2f".format(maxUploadSpeed)
                    }
                }

                // A successful run ends only here: clearing the flag is what allows "Test again"
                // to start a new download.
                override fun onFinished(progress: Double, kilobyteData: Int, timeTaken: Double) {
                    CoroutineScope(Dispatchers.Main).launch {
                        binding.speedometer.setSpeed(0, 1000L)
                        binding.txtCountUp.text = "%.2f".format(maxUploadSpeed)
                    }
                    DownloadSpeedTestBuilder.TEST_IN_PROGRESS = false
                    Log.d(
                        "downlaoder_test",
                        "startTest: onFinished maxUploadSpeed : $maxUploadSpeed"
                    )
                }

                override fun onError(msg: String) {
                    CoroutineScope(Dispatchers.Main).launch {
                        Toast.makeText(this@SpeedTestActivity, "Error$msg", Toast.LENGTH_LONG)
                            .show()
                    }
                    DownloadSpeedTestBuilder.TEST_IN_PROGRESS = false
                }
            })
            .setTimeOut(12).setThreadsCountValue(2).build()
        mBuilderUpload?.start()
    }


    /**
     * The "collapsible" = "bottom" extra passed through AdMobAdapter requests a collapsible banner
     * anchored at the bottom.
     */
    private fun loadCollapsibleBannerAd() {
        adContainerView = findViewById(R.id.adaptive_banner_frame)

        // Create the AdView
        adview = AdView(this)
        // The double bang throws if the config or its banner ID is null.
        adview!!.adUnitId = MyAppConfig.getInstance()?.realBannerId!!
        val adSize = getAdSize()
        // The size is computed after adContainerView is assigned, because getAdSize reads its
        // width.
        adview?.setAdSize(adSize)

        // Load the ad with collapsible extras
        val extras = Bundle()
        extras.putString("collapsible", "bottom")
        val adRequest = AdRequest.Builder()
            .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
            .build()

        // The view is attached before loading, and the listener is set after loadAd is called.
        adContainerView.addView(adview)
        adview?.loadAd(adRequest)

        adview?.adListener = object : AdListener() {
            override fun onAdLoaded() {}
            override fun onAdFailedToLoad(adError: LoadAdError) {
                // Only a failed load hides the placeholder, so the reserved space stays while an
                // ad is showing.
                binding.adPlaceholder.visibility = View.GONE
            }

            override fun onAdOpened() {}
            override fun onAdClicked() {}
            override fun onAdClosed() {}
            override fun onAdImpression() {}
        }
    }

    /** Adaptive banner size from the container width, falling back to the window width. */
    private fun getAdSize(): AdSize {
        val windowMetrics = windowManager.currentWindowMetrics
        val bounds = windowMetrics.bounds
        var adWidthPixels = adContainerView.width.toFloat()
        // The container has not been laid out yet when this runs from onCreate, so its width is
        // normally 0 and the window width is used instead.
        if (adWidthPixels == 0f) adWidthPixels = bounds.width().toFloat()
        // Pixels are converted to dp. For example, 1080 px at density 2.625 gives 411.43, which
        // truncates to 411 dp.
        val adWidth = (adWidthPixels / resources.displayMetrics.density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }
}
