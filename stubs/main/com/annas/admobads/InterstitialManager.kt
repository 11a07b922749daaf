// Stand-in for the com.annas.admobads helper library (ad services, not rebuilt here). It counts
// the user's interactions against the limit and asks the ads stand-in for an interstitial, which
// never comes, so isAdNull stays true and every gated screen just goes on.
package com.annas.admobads

import android.app.Activity
import android.content.Context
import android.view.View
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

object InterstitialManager {
    private var ad: InterstitialAd? = null
    private var adUnitId = ""
    private var interactions = 0
    private var interactionLimit = 2
    private var requests = 0
    private var requestsLimit = 15

    fun createInterstitialAd(context: Context, adUnitId: String) {
        this.adUnitId = adUnitId
        if (ad != null || requests >= requestsLimit) return
        requests++
        InterstitialAd.load(context, adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                ad = interstitialAd
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                ad = null
            }
        })
    }

    fun interactionLimit(limit: Int) {
        interactionLimit = limit
    }

    fun requestsLimit(limit: Int) {
        requestsLimit = limit
    }

    fun addInteraction() {
        interactions++
    }

    fun isInteractionCompeted() = interactions >= interactionLimit

    fun isAdNull() = ad == null

    /** Shows the loaded ad; once it closes, the view is clicked again so its action goes on. */
    fun showInterstitialAd(activity: Activity, view: View, reload: Boolean) {
        val shown = ad ?: return
        ad = null
        interactions = 0
        shown.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                if (reload) createInterstitialAd(activity, adUnitId)
                view.performClick()
            }
        }
        shown.show(activity)
    }
}
