// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the classes the app
// calls, with no ad ever served. Every load fails with "no fill", reported later on the main
// looper as the SDK reports its results.
package com.google.android.gms.ads

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout

object MobileAds {
    fun initialize(context: Context) {}
}

open class AdError(val code: Int, val message: String, val domain: String)

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain) {
    internal companion object {
        fun noFill() = LoadAdError(3, "No fill.", "com.google.android.gms.ads")

        /** Reports on the main looper, after the caller has set its listener. */
        fun later(report: () -> Unit) {
            Handler(Looper.getMainLooper()).post(report)
        }
    }
}

class AdRequest private constructor(val networkExtras: Map<Class<*>, Bundle>) {
    class Builder {
        private val extras = mutableMapOf<Class<*>, Bundle>()

        fun addNetworkExtrasBundle(adapter: Class<*>, bundle: Bundle): Builder {
            extras[adapter] = bundle
            return this
        }

        fun build() = AdRequest(extras)
    }
}

class AdSize(val width: Int, val height: Int) {
    companion object {
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) = AdSize(width, 50)
    }
}

open class AdListener {
    open fun onAdClicked() {}
    open fun onAdClosed() {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
    open fun onAdImpression() {}
    open fun onAdLoaded() {}
    open fun onAdOpened() {}
}

/** A banner slot that stays empty: each loadAd ends in onAdFailedToLoad. */
class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String = ""
    var adListener: AdListener? = null
    var adSize: AdSize? = null
        private set

    fun setAdSize(size: AdSize) {
        adSize = size
    }

    fun loadAd(request: AdRequest) {
        LoadAdError.later { adListener?.onAdFailedToLoad(LoadAdError.noFill()) }
    }

    /** A destroyed banner reports nothing more. */
    fun destroy() {
        adListener = null
    }
}

open class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdShowedFullScreenContent() {}
}
