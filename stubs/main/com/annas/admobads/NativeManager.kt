// Stand-in for the com.annas.admobads helper library (ad services, not rebuilt here): a native ad
// is asked for and never served, so nothing is added to the screen.
package com.annas.admobads

import android.app.Activity

object NativeManager {
    fun showNativeAds(activity: Activity, adUnitId: String) {}
}
