/*
 * Starts the app from its launcher intent and follows the first-run path: splash, onboarding
 * pages, language picker, then main menu. FromLauncher seeds Meta and AdIds in the remote database
 * before each launch. It also provides click, which idles the main looper after each tap, and
 * shownTexts, which collects only visibly drawn text. StartTest checks which remote ids reach
 * MyAppConfig, which screen Start opens depending on onboarding state, how the pager moves, and
 * that the picked language is saved and mirrors MainActivity's layout.
 */
package com.dalnelin.bluetoothautoconnectapp

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalnelin.bluetoothautoconnectapp.Activities.LanguageActivity
import com.dalnelin.bluetoothautoconnectapp.Activities.MainActivity
import com.dalnelin.bluetoothautoconnectapp.Activities.SplashActivity
import com.dalnelin.bluetoothautoconnectapp.Onboarding.OnboardingActivity
import com.dalnelin.bluetoothautoconnectapp.ads.AdIds
import com.dalnelin.bluetoothautoconnectapp.ads.Meta
import com.dalnelin.bluetoothautoconnectapp.utils.MyAppConfig
import com.google.firebase.database.FirebaseDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The app as a user starts it from the launcher; the base of the start and main menu tests. */
abstract class FromLauncher : AppHarness() {
    /**
     * With `Meta` (count) and `AdIds` in the remote database, launches the app as the launcher does
     * and waits until Start shows (20 s: no splash ad loads).
     */
    fun startShown(count: Int = 1, intId: String = "int"): SplashActivity {
        // Written before launch so the splash finds these values when it starts.
        val remote = FirebaseDatabase.getInstance().reference
        remote.child("Meta").setValue(Meta(count, "1.0"))
        remote.child("AdIds").setValue(AdIds("ca-app-pub-1~1", intId, "nat", "ban", "open", "splash-$intId"))
        val splash = launch()
        // Start is hidden right after setup and must be shown once 20 s of main-looper time have
        // passed.
        assertFalse(splash.binding.startBtn.isShown)
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS)
        assertTrue(splash.binding.startBtn.isShown)
        return splash
    }

    /** Launches the app as the launcher does. */
    fun launch(): SplashActivity {
        // Builds SplashActivity with the package's own launch intent rather than a bare one.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
    }

    fun click(view: View) {
        view.performClick()
        // Idling runs whatever the click posted, such as the next activity start.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The texts of the text views the user can see. */
    fun shownTexts(view: View): List<String> = when {
        // Views that are hidden or have no part on screen, such as off-screen pager pages,
        // contribute nothing; groups are searched depth first.
        !view.isShown || !view.getGlobalVisibleRect(Rect()) -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }
}

class StartTest : FromLauncher() {
    private fun onboarding(splash: SplashActivity = startShown()): OnboardingActivity {
        // On a first run, Start finishes the splash and opens onboarding.
        click(splash.binding.startBtn)
        assertTrue(splash.isFinishing)
        return next(splash, OnboardingActivity::class.java).get()
    }

    private fun language(): LanguageActivity {
        val onboarding = onboarding()
        // From the first page, four Next taps go past the last onboarding page into the language
        // picker.
        repeat(4) { click(onboarding.findViewById(R.id.nextButton)) }
        return next(onboarding, LanguageActivity::class.java).get()
    }

    /**
     * Returns the names of the listed rows whose selected mark is shown.
     */
    private fun highlighted(language: LanguageActivity): List<String> {
        val rows = language.findViewById<RecyclerView>(R.id.langRcv)
        return (0 until rows.childCount).map { rows.getChildAt(it) }
            .filter { it.findViewById<View>(R.id.imgSelected).isShown }
            .map { it.findViewById<TextView>(R.id.lan_name).text.toString() }
    }

    @Test
    fun newRemoteIdsReachConfigAndFirstRunStartOpensOnboarding() {
        // A remote count of 2 with fresh ids: the config takes the count and each new id given in
        // AdIds.
        val splash = startShown(2, "int-new")
        val config = MyAppConfig.instance!!
        assertEquals(2, config.count)
        assertEquals("int-new", config.realInterstitialId)
        assertEquals("splash-int-new", config.realSplashInterstitialId)
        assertEquals("ban", config.realBannerId)
        onboarding(splash)
    }

    @Test
    fun countNotAboveStoredKeepsIdsAndLaterRunStartOpensMain() {
        val config = MyAppConfig.instance!!
        // The stored count of 3 equals the remote 3, so the count stays the same and the old
        // interstitial id is kept.
        config.count = 3
        config.realInterstitialId = "int-old"
        config.setOnBoardingCompleted(true)
        val splash = startShown(3, "int-new")
        assertEquals(3, config.count)
        assertEquals("int-old", config.realInterstitialId)
        // Onboarding is already done, so Start goes straight to MainActivity.
        click(splash.binding.startBtn)
        next(splash, MainActivity::class.java)
    }

    @Test
    fun onboardingPagesForwardAndBackThenOpensLanguage() {
        val onboarding = onboarding()
        val screen = onboarding.window.decorView
        // Checks that the page's text is visible and whether the Previous label is; the first page
        // has none.
        fun page(text: Int, previousShown: Boolean = true) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the pager's scroll
            val shown = shownTexts(screen)
            assertTrue(shown.toString(), shown.contains(onboarding.getString(text)))
            assertEquals(previousShown, shown.contains(onboarding.findViewById<TextView>(R.id.previousLabel).text.toString()))
        }
        page(R.string.the_most_exquisite_nbluetooth_app, previousShown = false)
        click(onboarding.findViewById(R.id.nextButton))
        page(R.string.transform_your_smart_phone_into_wireless_mouse)
        click(onboarding.findViewById(R.id.previousButton))
        page(R.string.easily_connect_any_bluetooth_devices_nearby_you, previousShown = false)
        // From page 1, three Next taps reach the fourth page, which still shows Previous.
        repeat(3) { click(onboarding.findViewById(R.id.nextButton)) }
        page(R.string.check_your_wifi_network_upload_amp_downloading_speed)
        // Next on the last page finishes onboarding and opens the language picker.
        click(onboarding.findViewById(R.id.nextButton))
        assertTrue(onboarding.isFinishing)
        next(onboarding, LanguageActivity::class.java)
    }

    @Test
    fun pickedLanguageIsSavedAndMainOpensRightToLeft() {
        val language = language()
        // English is highlighted before any tap; tapping the second row moves the mark to Arabic.
        assertEquals(listOf("English"), highlighted(language))
        val rows = language.findViewById<RecyclerView>(R.id.langRcv)
        click(rows.getChildAt(1))
        assertEquals(listOf("Arabic"), highlighted(language))
        click(language.findViewById(R.id.doneBtn))
        // Done saves the picked code and marks onboarding completed.
        assertEquals("ar", LanguagePreferenceHelper.getSavedLanguage(app))
        assertTrue(MyAppConfig.instance!!.isOnBoardingCompleted())
        assertTrue(language.isFinishing)
        val main = next(language, MainActivity::class.java).get()
        val back = main.findViewById<View>(R.id.backBtn)
        // Arabic lays MainActivity out right to left, so the back button sits to the right of the
        // language button.
        assertEquals(View.LAYOUT_DIRECTION_RTL, back.layoutDirection)
        assertTrue(back.left > main.findViewById<View>(R.id.langBtn).left)
    }

    @Test
    fun doneWithoutATapKeepsTheSavedLanguage() {
        // A saved code is highlighted when the picker opens, and pressing Done without a tap keeps
        // it.
        LanguagePreferenceHelper.saveLanguagePreference(app, "fr")
        val language = language()
        assertEquals(listOf("French"), highlighted(language))
        click(language.findViewById(R.id.doneBtn))
        assertEquals("fr", LanguagePreferenceHelper.getSavedLanguage(app))
    }

    @Test
    fun withNoManifestMetaDataStartStillShows() {
        // Manifest meta-data is removed and the remote count is 0. Start must still show right
        // after setup, without the 20 s idle that startShown waits.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData = null
        FirebaseDatabase.getInstance().reference.child("Meta").setValue(Meta(0, "1.0")) // ids unchanged
        val splash = launch()
        assertTrue(splash.binding.startBtn.isShown)
    }

    @Test
    fun savedCodeNotInListHighlightsFirstRow() {
        // An unknown saved code falls back to highlighting the first row, English.
        LanguagePreferenceHelper.saveLanguagePreference(app, "xx")
        assertEquals(listOf("English"), highlighted(language()))
    }
}
