// Stand-in for the Google Mobile Ads SDK's AdMob adapter (an ad service, not rebuilt here): only
// its class names the extras of an ad request.
package com.google.ads.mediation.admob

class AdMobAdapter
