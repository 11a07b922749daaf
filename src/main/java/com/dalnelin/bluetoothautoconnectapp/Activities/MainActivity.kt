/*
 * Serves as the home screen, sending taps on feature cards to other screens. The mouse, keyboard
 * and airpods screens open only once runtime permissions are granted, location services are on and
 * Bluetooth is enabled. A card tap goes through getPermission, which stores the tapped view. If a
 * permission or Bluetooth request is needed, onRequestPermissionsResult or onActivityResult
 * replays that stored tap, so the same checks run again. The speed test and Bluetooth cards and
 * back navigation only go through the interstitial ad manager's interaction counter.
 */
package com.dalnelin.bluetoothautoconnectapp.Activities

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.annas.admobads.InterstitialManager
import com.annas.admobads.NativeManager
import com.dalnelin.bluetoothautoconnectapp.LanguagePreferenceHelper
import com.dalnelin.bluetoothautoconnectapp.LocaleHelper
import com.dalnelin.bluetoothautoconnectapp.ManagePermissions
import com.dalnelin.bluetoothautoconnectapp.databinding.ActivityMainBinding
import com.dalnelin.bluetoothautoconnectapp.utils.MyAppConfig

class MainActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMainBinding
    /**
     * Holds the card whose tap triggered the latest permission or Bluetooth request; both result
     * callbacks call performClick on it, so it must be set before any request is launched.
     */
    private var lastViewClicked: View? = null
    /**
     * Chosen once at construction from the running SDK level: Android 12 (S) and above adds
     * BLUETOOTH_CONNECT and BLUETOOTH_SCAN to the location and legacy Bluetooth permissions,
     * giving six entries instead of four.
     */
    private val permissionsList =
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                listOf(
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN
                )
            }

            else -> {
                listOf(
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN
                )
            }
        }
    /**
     * Null on devices without Bluetooth, which getPermission reports as unsupported.
     */
    private val bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
    /**
     * Request code shared by both startActivityForResult calls and matched in onActivityResult.
     */
    val REQUEST_ENABLE_BT = 66

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The saved locale is applied before inflating so the layout is built in the chosen
        // language.
        val language = LanguagePreferenceHelper.getSavedLanguage(this)
        Log.d("TAG", "initInstance:---------- $language")
        LocaleHelper.setAppLanguage(this, language)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        NativeManager.showNativeAds(this, MyAppConfig.instance?.realNativeId!!)
        binding.backBtn.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        // When an interstitial is loaded it is shown with the back button as its view; otherwise
        // the interaction is counted and the rating screen opens instead of leaving. The on-screen
        // back button routes through the dispatcher, so it shares this logic.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!InterstitialManager.isAdNull()) {
                    InterstitialManager.showInterstitialAd(
                        this@MainActivity, binding.backBtn, false
                    )

                } else {
                    InterstitialManager.addInteraction()
                    startActivity(Intent(this@MainActivity, RateActivity::class.java))
                }
            }
        })
        binding.langBtn.setOnClickListener {
            startActivity(Intent(this, LanguageActivity::class.java))
        }
        // Each device card counts the interaction, then proceeds only when getPermission returns
        // true; false means a request is pending and the tap will be replayed when its result
        // arrives.
        binding.mouseCard.setOnClickListener { it ->
            InterstitialManager.addInteraction()
            if (getPermission(it, true)) {
                checkAndEnableBluetooth(this, MouseActivity::class.java)
            }
        }
        binding.keyboardCard.setOnClickListener {
            InterstitialManager.addInteraction()
            if (getPermission(it, true)) {
                checkAndEnableBluetooth(this, KeyboardActivity::class.java)
            }
        }
        binding.airpodsCard.setOnClickListener {
            InterstitialManager.addInteraction()
            if (getPermission(it, true)) {
                checkAndEnableBluetooth(this, AirpodsActivity::class.java)
            }
        }
        // These cards need no permissions: an ad is shown only when one is loaded and the
        // interaction threshold is reached, otherwise the tap is counted and the screen opens
        // directly.
        binding.speedTestthCard.setOnClickListener {
            if (!InterstitialManager.isAdNull() && InterstitialManager.isInteractionCompeted()) {
                InterstitialManager.showInterstitialAd(
                    this, it, true
                )
            } else {
                InterstitialManager.addInteraction()
                startActivity(Intent(this, SpeedTestActivity::class.java))
            }
        }
        binding.bluetoothCard.setOnClickListener {
            if (!InterstitialManager.isAdNull() && InterstitialManager.isInteractionCompeted()) {
                InterstitialManager.showInterstitialAd(
                    this, it, true
                )
            } else {
                InterstitialManager.addInteraction()
                startActivity(Intent(this, BluetoothActivity::class.java))
            }
        }

    }

    /**
     * Either the GPS or the network provider being on is enough; only when both are off does the
     * dialog appear, and then no screen is started.
     */
    private fun checkAndEnableBluetooth(context: Context, activity: Class<out Activity>) {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !locationManager.isProviderEnabled(
                LocationManager.NETWORK_PROVIDER
            )
        ) {
            showEnableLocationDialog()
        } else {
            enableBluetooth(context, activity)
        }
    }

    /**
     * OK opens the system location settings; returning from there does not replay the tap, so the
     * user must tap the card again.
     */
    private fun showEnableLocationDialog() {
        AlertDialog.Builder(this).setMessage("App requires location services to be enabled, please enable the location services.")
            .setPositiveButton("OK") { dialog, _ ->
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivity(intent)
            }.setNegativeButton("Cancel") { dialog, _ ->
                Toast.makeText(this, "You must enable location services to use this feature", Toast.LENGTH_LONG)
                    .show()
            }.show()

    }

    /**
     * Re-reads the default adapter rather than using the field. On S and above it requests
     * enabling and returns without doing anything if BLUETOOTH_CONNECT is missing; the target
     * screen is not started here. Below S the adapter is enabled directly and the screen starts at
     * once, without waiting for the adapter to finish turning on.
     */
    private fun enableBluetooth(context: Context, activity: Class<out Activity>) {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

        if (bluetoothAdapter != null) {
            if (!bluetoothAdapter.isEnabled) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                    if (ActivityCompat.checkSelfPermission(
                            this, Manifest.permission.BLUETOOTH_CONNECT
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        return
                    }
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT)
                } else {
                    bluetoothAdapter.enable()
                    startNewActivity(context, activity)
                }
            } else {
                startNewActivity(context, activity)
            }
        } else {
            Toast.makeText(this, "Bluetooth not available", Toast.LENGTH_LONG).show()
        }
    }

    private fun startNewActivity(context: Context, activity: Class<out Activity>) {
        val intent = Intent(context, activity)
        startActivity(intent)
    }

    /**
     * Returns true only when permissions are granted and, if enableBluetooth is set, the adapter
     * exists and is on. Example: permissions granted but Bluetooth off starts the enable request
     * and returns false; after the user accepts, the replayed tap calls this again and it returns
     * true.
     */
    fun getPermission(it: View, enableBluetooth: Boolean): Boolean {
        lastViewClicked = it
        // Request code 45 must match the check in onRequestPermissionsResult.
        val permissionManager = ManagePermissions(this, permissionsList, 45)
        val isPermissionGranted = permissionManager.checkPermissions()

        if (isPermissionGranted && enableBluetooth) {
            if (bluetoothAdapter == null) {
                Toast.makeText(this, "Bluetooth Not Supported", Toast.LENGTH_LONG).show()
                return false
            } else
                if (!bluetoothAdapter.isEnabled) {
                    val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT)
                    // onActivityResult repeats the click once Bluetooth is on
                    return false
                }
        }

        return isPermissionGranted
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A declined enable request does not return RESULT_OK, so no tap is replayed and the user
        // stays on this screen.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == RESULT_OK) {
            // repeat the click that asked for Bluetooth
            lastViewClicked?.performClick()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 45) {
            // Every requested permission must be granted; an empty result array, as when the
            // request is interrupted, counts as a denial.
            if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                // repeat the click that asked for the permissions
                lastViewClicked?.performClick()
            } else {
                Toast.makeText(this, "All permissions are required to proceed.", Toast.LENGTH_LONG)
                    .show()
            }
        }
    }

}
