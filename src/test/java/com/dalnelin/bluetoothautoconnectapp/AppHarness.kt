/*
 * Base class for the app's tests. freshApp runs before each test to reset the config singleton and
 * the database. Helper methods grant Bluetooth and location permissions, switch location providers
 * and the adapter on or off, and build the activity another one has started.
 */
package com.dalnelin.bluetoothautoconnectapp

import android.Manifest
import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.location.LocationManager
import com.dalnelin.bluetoothautoconnectapp.utils.MyAppConfig
import com.google.firebase.database.FirebaseDatabase
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Base of the app's Robolectric tests. Robolectric keeps static state between tests, so each test
 * starts with the config bound to its own Application and an empty remote database.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppHarness {
    val app: Application
        get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshApp() {
        // The instance is cleared first, so initInstance builds a new config for this test's
        // Application.
        MyAppConfig.instance = null
        MyAppConfig.initInstance(app)
        // Listeners left by earlier tests are removed before the root is set to null, so each test
        // begins with an empty database.
        FirebaseDatabase.getInstance().listeners.clear()
        FirebaseDatabase.getInstance().reference.setValue(null)
    }

    /**
     * Covers both the older BLUETOOTH and BLUETOOTH_ADMIN permissions and the newer
     * BLUETOOTH_CONNECT and BLUETOOTH_SCAN runtime permissions, plus both location permissions.
     */
    fun grantPermissions() = shadowOf(app).grantPermissions(
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
        Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN
    )

    /**
     * Both GPS and network providers are switched together; BluetoothToolsTest shows that one of
     * them being on is enough.
     */
    fun locationOn(on: Boolean = true) {
        val location = shadowOf(app.getSystemService(LocationManager::class.java))
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, on)
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, on)
    }

    fun bluetoothOn(on: Boolean = true) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on)
    }

    /** Builds and resumes the activity that `from` started last, as Android would. */
    fun <T : Activity> next(from: Activity, type: Class<T>): ActivityController<T> {
        // nextStartedActivity removes the intent from the shadow's queue, so each call reads the
        // following start.
        val intent = shadowOf(from).nextStartedActivity
        // Fails with the started component in the message when nothing was started or another
        // class was. Several tests rely on this as their only assertion.
        check(intent?.component?.className == type.name) { "started ${intent?.component}, not ${type.name}" }
        return Robolectric.buildActivity(type, intent).setup()
    }
}
