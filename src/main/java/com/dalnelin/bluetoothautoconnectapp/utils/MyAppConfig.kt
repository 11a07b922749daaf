/*
 * Process-wide settings store backed by one private SharedPreferences file. initInstance must run
 * before getInstance returns anything. Each property reads straight from the preferences, and each
 * setter writes through one shared editor and commits, so values survive restarts. With a null
 * context, preferences and editor stay null and every accessor throws NullPointerException.
 */
package com.dalnelin.bluetoothautoconnectapp.utils

import android.content.Context
import android.content.SharedPreferences

class MyAppConfig private constructor(context: Context?) {


    private var mContext: Context? = null

    private var sharedPref: SharedPreferences? = null
    /**
     * Created once in init and reused by every setter; commit writes synchronously on the calling
     * thread.
     */
    private var editor: SharedPreferences.Editor? = null

    init {
        if (context != null) {
            mContext = context
            // Package name plus "_preferences" is the file PreferenceManager's default preferences
            // use, so both views share the same data.
            sharedPref = context.getSharedPreferences(context.applicationInfo.packageName + "_preferences", Context.MODE_PRIVATE)
            editor = sharedPref?.edit()
        }
    }

    fun setOnBoardingCompleted(value: Boolean) {
        editor!!.putBoolean("isOnBoardingCompleted", value)
        editor?.commit()
    }

      fun isOnBoardingCompleted(): Boolean {
        return sharedPref!!.getBoolean("isOnBoardingCompleted", false)
    }

    /**
     * Falls back to its own non-empty default when the key is absent, whereas the other ad ids
     * default to an empty string.
     */
    var realAppId: String?
        get() = sharedPref!!.getString("real_app_id", "ca-app-pub-0000000000000000~0000000000")
        set(id) {
            // Putting null removes the key, so a later read returns the default again.
            editor!!.putString("real_app_id", id)
            editor?.commit()
        }

    var realInterstitialId: String?
        get() = sharedPref!!.getString("real_Interstitial_id", "")
        set(id) {
            editor!!.putString("real_Interstitial_id", id)
            editor?.commit()
        }


    var realNativeId: String?
        get() = sharedPref!!.getString("real_Native_id", "")
        set(id) {
            editor!!.putString("real_Native_id", id)
            editor?.commit()
        }

    /**
     * Stored under a separate key from realInterstitialId, so the two can hold different values.
     */
    var realAdmobInterstitialId: String?
        get() = sharedPref!!.getString("real_admob_interstitial_id", "")
        set(id) {
            editor!!.putString("real_admob_interstitial_id", id)
            editor?.commit()
        }

    var realSplashInterstitialId: String?
        get() = sharedPref!!.getString("real_admob_splash_interstitial_id", "")
        set(id) {
            editor!!.putString("real_admob_splash_interstitial_id", id)
            editor?.commit()
        }

    var realBannerId: String?
        get() = sharedPref!!.getString("real_Banner_id", "")
        set(id) {
            editor!!.putString("real_Banner_id", id)
            editor?.commit()
        }

    var realAppOpenId: String?
        get() = sharedPref!!.getString("real_AppOpen_id", "")
        set(id) {
            editor!!.putString("real_AppOpen_id", id)
            editor?.commit()
        }


    var consentGathered: Boolean
        get() = sharedPref!!.getBoolean("consent", false)
        set(consent) {
            editor!!.putBoolean("consent", consent)
            editor?.commit()
        }

    /** Base URL of the speed-test server, ending with a slash. */
    var speedTestUrl: String?
        get() = sharedPref!!.getString("speed_test_url", "http://speedtest.nationalbroadband.pk:8080/speedtest/")
        set(url) {
            editor!!.putString("speed_test_url", url)
            editor?.commit()
        }

    /**
     * Defaults to 0; the setter overwrites, so count = count + 1 goes from 0 to 1 on first use.
     */
    var count: Int
        get() = sharedPref!!.getInt("count", 0)
        set(count) {
            editor!!.putInt("count", count)
            editor?.commit()
        }


    companion object {
        internal var instance: MyAppConfig? = null


        @JvmStatic
        fun getInstance() = instance

        fun initInstance(context: Context?) {
            // initialize the instance
            if (getInstance() == null) {
                instance = MyAppConfig(context)
            }

        }
    }


}
