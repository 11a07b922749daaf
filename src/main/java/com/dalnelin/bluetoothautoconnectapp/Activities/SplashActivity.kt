/*
 * Runs the splash start-up: it reads a version count from Firebase, refreshes the ad ids in
 * MyAppConfig when that count has grown, then sets the app id, starts MobileAds and asks for
 * consent. Once ads may be requested, the ad SDK is set up at most once and a splash interstitial
 * is loaded, while a timer reveals the start button when the ad arrives or after twenty seconds.
 * The start button shows a held ad behind a short loading dialog; closing the ad, or failing to
 * show it, clicks the button again, which then opens the main or onboarding screen.
 */
package com.dalnelin.bluetoothautoconnectapp.Activities

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import com.annas.admobads.InterstitialManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.dalnelin.bluetoothautoconnectapp.LanguagePreferenceHelper
import com.dalnelin.bluetoothautoconnectapp.LocaleHelper
import com.dalnelin.bluetoothautoconnectapp.Onboarding.OnboardingActivity
import com.dalnelin.bluetoothautoconnectapp.R
import com.dalnelin.bluetoothautoconnectapp.ads.AdIds
import com.dalnelin.bluetoothautoconnectapp.ads.Meta
import com.dalnelin.bluetoothautoconnectapp.ads.Test
import com.dalnelin.bluetoothautoconnectapp.databinding.ActivitySplashBinding
import com.dalnelin.bluetoothautoconnectapp.utils.MyAppConfig
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashActivity : AppCompatActivity() {

    lateinit var binding: ActivitySplashBinding
    /**
     * Assigned in requestConsentForm, so isPrivacyOptionsRequired throws if called before that
     * step has run.
     */
    private lateinit var consentInformation: ConsentInformation
    /**
     * Set by the first call to initializeMobileAdsSdk; both the consent callback and
     * requestConsentForm may call it.
     */
    private val isMobileAdsInitializeCalled = AtomicBoolean(false)

    /**
     * Holds the loaded splash ad until it is shown; while it is null the start button navigates
     * instead of showing an ad.
     */
    var mInterstitialAd: InterstitialAd? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The saved language is applied before the layout is inflated, so the views are created
        // after the language is set.
        val savedLanguage = LanguagePreferenceHelper.getSavedLanguage(this)
        Log.d("TAG", "initInstance:---------- "+savedLanguage)
        LocaleHelper.setAppLanguage(this, savedLanguage)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Begins the chain getVersions, then changeApplicationId, then requestConsentForm, then
        // initializeMobileAdsSdk, each step called from the previous one's callback.
        getVersions()
        binding.startBtn.setOnClickListener {
            // The ad callbacks clear mInterstitialAd before they click this button, so the second
            // click always takes the navigate branch.
            if (mInterstitialAd != null){
               showAd()

            }
            else{
                navToNext()
            }

        }

    }

    fun navToNext() {
        // Expects MyAppConfig.instance to be set; a null instance throws here. Both branches
        // finish the splash so Back does not return to it.
        if (MyAppConfig.instance?.isOnBoardingCompleted()!!) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        } else {
            startActivity(Intent(this, OnboardingActivity::class.java))
            finish()
        }
    }

    /**
     * Reads the status stored by the last consent info update.
     */
    fun isPrivacyOptionsRequired(): Boolean {
        return consentInformation.privacyOptionsRequirementStatus ==
                ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
    }

    private fun requestConsentForm() {
        val params =
            ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build()

        consentInformation = UserMessagingPlatform.getConsentInformation(this)
        consentInformation.requestConsentInfoUpdate(
            this,
            params,
            {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                    this
                ) { formError ->
                    Log.w(
                        "CONSENT_FORM", String.format(
                                    "%s: %s",
                                    formError?.getErrorCode(),
                                    formError?.getMessage()
                                )
                    )
                    // Runs after the form closes, or at once when no form was needed; in both
                    // cases ads start only if consent now allows requests.
                    if (consentInformation.canRequestAds()) {
                        initializeMobileAdsSdk()
                    }
                }
            },
            { requestConsentError ->
                Log.w(
                    "CONSENT_FORM", String.format(
                                "%s: %s",
                                requestConsentError.getErrorCode(),
                                requestConsentError.getMessage()
                            )
                )
            }
        )
        // With consent already given the SDK starts right away, and the later call from the
        // consent callback returns early because of the flag. Without it, only the start button
        // shows; the consent callback starts the SDK once ads may be requested.
        if (consentInformation.canRequestAds()) {
            initializeMobileAdsSdk()
        }else{
            changeUI()
        }
    }

    private fun initializeMobileAdsSdk() {
        // getAndSet returns the old value, so only the first caller sees false and goes on.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return
        }
        // Both ids are read with !! and must already be in MyAppConfig, either stored earlier or
        // written by getAdsIds.
        InterstitialManager.createInterstitialAd(this,
            MyAppConfig.instance?.realInterstitialId!!
        )
        createSplashInterstitialAd(MyAppConfig.instance?.realSplashInterstitialId!!)
        InterstitialManager.interactionLimit(2)
        InterstitialManager.requestsLimit(15)
        object : CountDownTimer(20000, 1000) { // 20000ms total, with 1000ms intervals
            // Each tick checks whether the splash ad has arrived; for example, an ad loaded at 3.4
            // s shows the button at the next tick. The timer keeps running after that, and
            // changeUI does nothing on later calls.
            override fun onTick(millisUntilFinished: Long) {
                // Check if mInterstitialAd is loaded
                if (mInterstitialAd != null) {
                    changeUI()
                }
            }

            // After twenty seconds the button shows even if the ad never loaded, so start then
            // navigates directly.
            override fun onFinish() {
                changeUI()
            }
        }.start()




    }

    fun changeUI(){
        // The visibility check makes repeated calls harmless, since the timer and the consent step
        // may both call this.
        if (binding.startBtn.visibility!=View.VISIBLE){
            binding.progress.visibility = View.GONE
            binding.startBtn.visibility = View.VISIBLE
        }
    }



    /**
     * Reads the "Test" node into the same MyAppConfig fields as getAdsIds, then continues the
     * start-up the same way.
     */
    fun getTestAdsIds() {
        val firebaseDatabase = FirebaseDatabase.getInstance().reference
        firebaseDatabase.child("Test").addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                if (snapshot.exists()) {
                    // Any field missing in the snapshot is stored as null, replacing the stored
                    // id.
                    val adIds = snapshot.getValue(Test::class.java)
                    MyAppConfig.instance?.realAppId = adIds?.appId
                    MyAppConfig.instance?.realInterstitialId = adIds?.intId
                    MyAppConfig.instance?.realSplashInterstitialId = adIds?.splashInt
                    MyAppConfig.instance?.realNativeId = adIds?.natId
                    MyAppConfig.instance?.realBannerId = adIds?.banId
                    MyAppConfig.instance?.realAppOpenId = adIds?.openId
                    changeApplicationId()
                }
            }

            override fun onCancelled(error: DatabaseError) {
                // The read failed: start with the stored ids
                changeApplicationId()
            }

        })
    }

    fun getAdsIds() {
        val firebaseDatabase = FirebaseDatabase.getInstance().reference
        firebaseDatabase.child("AdIds").addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // Only an existing snapshot overwrites the ids and moves on to
                // changeApplicationId.
                if (snapshot.exists()) {
                    val adIds = snapshot.getValue(AdIds::class.java)
                    MyAppConfig.instance?.realAppId = adIds?.appId
                    MyAppConfig.instance?.realInterstitialId = adIds?.intId
                    MyAppConfig.instance?.realSplashInterstitialId = adIds?.splashInt
                    MyAppConfig.instance?.realNativeId = adIds?.natId
                    MyAppConfig.instance?.realBannerId = adIds?.banId
                    MyAppConfig.instance?.realAppOpenId = adIds?.openId
                    changeApplicationId()
                }
            }

            override fun onCancelled(error: DatabaseError) {
                // The read failed: start with the stored ids
                changeApplicationId()
            }

        })
    }

    fun getVersions() {
        val firebaseDatabase = FirebaseDatabase.getInstance().reference
        // Read once, so a later change of "Meta" does not rerun the start-up on a finished splash.
        firebaseDatabase.child("Meta").addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                if (snapshot.exists()) {
                    val meta = snapshot.getValue(Meta::class.java)
                    val count = meta?.count
                    if (count != null) {
                        // The remote count is compared with the stored one; for example, stored 3
                        // and remote 4 stores 4 and fetches new ids, while remote 3 keeps the
                        // stored ids. This needs MyAppConfig.instance and its count to be
                        // non-null.
                        if (count > MyAppConfig.instance?.count!!) {
                            MyAppConfig.instance?.count = count
                            getAdsIds()
                        }
                        else{
                            changeApplicationId()
                        }
                    }
                }
            }

            override fun onCancelled(error: DatabaseError) {
                // The read failed: start with the stored ids
                changeApplicationId()
            }

        })
    }

    private fun changeApplicationId() {
        try {
            val applicationInfo = packageManager.getApplicationInfo(
                packageName, PackageManager.GET_META_DATA
            )
            // metaData is null when the manifest declares none; putString then throws the
            // NullPointerException handled below.
            val bundle = applicationInfo.metaData
            // Writes realAppId under the ads application-id key into the returned metadata bundle
            // before MobileAds.initialize runs.
            bundle.putString(
                "com.google.android.gms.ads.APPLICATION_ID",
                MyAppConfig.instance?.realAppId
            )
            MobileAds.initialize(this)
            // The consent step follows the SDK start; the consent step decides whether ads are
            // requested.
            requestConsentForm()
        } catch (e: PackageManager.NameNotFoundException) {
            changeUI()
        } catch (ex: NullPointerException) {
            // Start still shows, without ads
            changeUI()
        }
    }


    fun createSplashInterstitialAd(interstitialId: String) {
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(this, interstitialId, adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                // Stored so the timer tick can reveal the start button and the button knows to
                // show an ad.
                mInterstitialAd = interstitialAd

                mInterstitialAd?.fullScreenContentCallback =
                    object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent()
                            // Cleared before the click, so the click navigates instead of showing
                            // the ad again.
                            mInterstitialAd = null
                            binding.startBtn.performClick()
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            super.onAdFailedToShowFullScreenContent(adError)
                            mInterstitialAd = null
                            binding.startBtn.performClick()
                        }

                        override fun onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent()
                            // Cleared as soon as the ad is on screen, so a held reference is never
                            // shown twice.
                            mInterstitialAd = null
                        }

                    }
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {

                // A failed load leaves the reference null; the timer then shows the button when it
                // finishes.
                mInterstitialAd = null
            }
        });
    }


    private fun showAd() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Not cancelable, so the user cannot dismiss the loading dialog during the two-second
        // wait.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.loading_ad)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()
        // The wait runs off the main thread; the show and the dialog close are switched back to
        // Main because both touch the UI.
        CoroutineScope(Dispatchers.IO).launch {
            delay(2000)
            withContext(Dispatchers.Main) {
                // If the reference was cleared meanwhile, the safe call skips the show and only
                // the dialog closes.
                mInterstitialAd?.show(this@SplashActivity)
                dialog.cancel()

            }
        }
    }


}
