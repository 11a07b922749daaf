/*
 * Drives the main menu in Robolectric. Each test reaches MainActivity through the splash Start
 * button with onboarding already marked done. It then taps a card and checks which activity,
 * prompt, dialog or toast follows. Permission, Bluetooth and location state are set with the
 * harness calls before the menu opens, and result callbacks are fed back by hand to show that a
 * card's pending action runs again. Back on the menu leads to RateActivity, whose store link
 * depends on which view handlers the test registers.
 */
package com.dalnelin.bluetoothautoconnectapp

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.view.View
import com.dalnelin.bluetoothautoconnectapp.Activities.AirpodsActivity
import com.dalnelin.bluetoothautoconnectapp.Activities.BluetoothActivity
import com.dalnelin.bluetoothautoconnectapp.Activities.KeyboardActivity
import com.dalnelin.bluetoothautoconnectapp.Activities.MainActivity
import com.dalnelin.bluetoothautoconnectapp.Activities.MouseActivity
import com.dalnelin.bluetoothautoconnectapp.Activities.RateActivity
import com.dalnelin.bluetoothautoconnectapp.Activities.SpeedTestActivity
import com.dalnelin.bluetoothautoconnectapp.utils.MyAppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

class MainMenuTest : FromLauncher() {
    private fun main(): MainActivity {
        // Marking onboarding done makes Start open MainActivity directly rather than onboarding,
        // as the later-run case in StartTest also shows.
        MyAppConfig.instance!!.setOnBoardingCompleted(true)
        val splash = startShown()
        click(splash.binding.startBtn)
        return next(splash, MainActivity::class.java).get()
    }

    /**
     * Pops the next started activity and returns its class name, or null when nothing was started,
     * so a given start is seen by only one call.
     */
    private fun started(main: MainActivity) = shadowOf(main).nextStartedActivity?.component?.className

    private fun rate(vararg schemes: String): RateActivity {
        // With activity checking on, starting an intent that no registered activity resolves
        // fails, so only the schemes passed here can be opened; rate("http") alone leaves market
        // links unresolvable.
        shadowOf(app).checkActivities(true)
        for (scheme in schemes) {
            // Each scheme gets its own viewer component with a default-category VIEW filter for
            // that scheme.
            val viewer = ComponentName("viewer.$scheme", "Viewer")
            shadowOf(app.packageManager).addActivityIfNotPresent(viewer)
            shadowOf(app.packageManager).addIntentFilterForActivity(viewer,
                IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme(scheme) })
        }
        val main = main()
        // Back on the menu opens the rate screen rather than leaving the app.
        main.onBackPressed()
        return next(main, RateActivity::class.java).get()
    }

    @Test
    fun cardsOpenTheirScreensAndBackOpensRate() {
        grantPermissions(); locationOn(); bluetoothOn()
        val main = main()
        // Each card is clicked in turn and must start exactly its own screen; with permissions,
        // location and Bluetooth all on, no prompt comes first.
        for ((card, screen) in listOf(
            R.id.mouseCard to MouseActivity::class.java, R.id.keyboardCard to KeyboardActivity::class.java,
            R.id.airpodsCard to AirpodsActivity::class.java, R.id.speedTestthCard to SpeedTestActivity::class.java,
            R.id.bluetoothCard to BluetoothActivity::class.java
        )) {
            click(main.findViewById(card))
            assertEquals(screen.name, started(main))
        }
        main.onBackPressed()
        next(main, RateActivity::class.java)
    }

    @Test
    fun deniedPermissionsGiveToastAndGrantRepeatsTheCard() {
        locationOn(); bluetoothOn()
        val main = main()
        click(main.findViewById(R.id.keyboardCard))
        // The permissions asked for by the keyboard card are answered by hand: first all denied,
        // then all granted with the same request code.
        val request = shadowOf(main).lastRequestedPermission
        val asked = request.requestedPermissions
        main.onRequestPermissionsResult(request.requestCode, asked, IntArray(asked.size) { PackageManager.PERMISSION_DENIED })
        assertEquals("All permissions are required to proceed.", ShadowToast.getTextOfLatestToast())
        // A denial starts nothing; only the toast appears.
        assertNull(started(main))
        // Permissions are granted in the shadow before the second result, so the app's permission
        // state agrees with the granted answer.
        grantPermissions()
        main.onRequestPermissionsResult(request.requestCode, asked, IntArray(asked.size) { PackageManager.PERMISSION_GRANTED })
        // The granted result alone reruns the keyboard card, with no second tap.
        assertEquals(KeyboardActivity::class.java.name, started(main))
    }

    @Test
    fun bluetoothOffAsksOnceAndTurnedOnOpensTheCard() {
        grantPermissions(); locationOn(); bluetoothOn(false)
        val main = main()
        // Clears whatever the splash and menu already queued, so the next for-result start is the
        // one the card makes.
        shadowOf(main).clearNextStartedActivities()
        click(main.findViewById(R.id.mouseCard))
        val prompt = shadowOf(main).nextStartedActivityForResult
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, prompt.intent.action)
        // A single tap asks to enable Bluetooth once and queues no second prompt.
        assertNull(shadowOf(main).nextStartedActivityForResult)
        shadowOf(main).clearNextStartedActivities()
        // Bluetooth is on before the OK result arrives, and that result alone opens the mouse
        // screen.
        bluetoothOn()
        shadowOf(main).receiveResult(prompt.intent, Activity.RESULT_OK, null)
        assertEquals(MouseActivity::class.java.name, started(main))
    }

    @Test
    fun locationOffShowsDialogAndOneProviderIsEnough() {
        grantPermissions(); locationOn(false); bluetoothOn()
        val main = main()
        click(main.findViewById(R.id.airpodsCard))
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // With location off, the tap shows this dialog and starts nothing.
        assertTrue(dialog.isShowing)
        assertEquals(
            "App requires location services to be enabled, please enable the location services.",
            shadowOf(dialog).message
        )
        assertNull(started(main))
        // Only the network provider is enabled here, and that is enough for the next tap to open
        // the screen.
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        click(main.findViewById(R.id.airpodsCard))
        assertEquals(AirpodsActivity::class.java.name, started(main))
    }

    @Test
    fun rateOpensStoreListingAndExitCloses() {
        // Both viewers exist, so Rate opens the market link.
        val rate = rate("market", "http")
        click(rate.binding.btnRate)
        assertEquals(Uri.parse("market://details?id=${app.packageName}"), shadowOf(rate).nextStartedActivity.data)
        click(rate.binding.btnExit)
        assertTrue(rate.isFinishing)
    }

    @Test
    fun noMarketAppOpensWebAddress() {
        // Only http resolves, so the market link cannot open and Rate falls back to the web
        // listing with the same package id.
        val rate = rate("http")
        click(rate.binding.btnRate)
        val web = shadowOf(rate).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, web.action)
        assertEquals("http://play.google.com/store/apps/details?id=${app.packageName}", web.dataString)
    }
}
