/*
 * Hosts three Bluetooth tool cards (scan, paired devices, signal strength), a collapsible banner
 * ad and an interstitial-aware back handler, with the UI shown in the saved app language. Tapping
 * a card follows a fixed chain: count an interstitial interaction, check runtime permissions
 * through getPermission, then require GPS or network location via checkAndEnableBluetooth,
 * and finally turn on Bluetooth in enableBluetooth before opening the target activity. If
 * permissions are missing or Bluetooth is off, the tapped view is kept in lastViewClicked, and
 * onRequestPermissionsResult or onActivityResult clicks it again once every permission is granted
 * or Bluetooth is on, so the chain restarts from the top.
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
import android.widget.FrameLayout
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

import com.annas.admobads.InterstitialManager
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.dalnelin.bluetoothautoconnectapp.LanguagePreferenceHelper
import com.dalnelin.bluetoothautoconnectapp.LocaleHelper
import com.dalnelin.bluetoothautoconnectapp.ManagePermissions
import com.dalnelin.bluetoothautoconnectapp.R
import com.dalnelin.bluetoothautoconnectapp.databinding.ActivityBluetoothBinding
import com.dalnelin.bluetoothautoconnectapp.utils.MyAppConfig

class BluetoothActivity : AppCompatActivity() {
    private lateinit var binding: ActivityBluetoothBinding
    private var adview: AdView? = null
    lateinit var adContainerView: FrameLayout
    /**
     * The card that started the latest permission check; onRequestPermissionsResult calls
     * performClick on it, so after a grant the user lands where they first tapped.
     */
    private var lastViewClicked: View? = null

    /**
     * BLUETOOTH_CONNECT and BLUETOOTH_SCAN exist only from API 31, so they are requested only
     * there; older devices get the location and legacy Bluetooth permissions alone.
     */
    private val permissionsList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        listOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
        ) else listOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.BLUETOOTH,
        Manifest.permission.BLUETOOTH_ADMIN,
    )
    /**
     * Request code for the system enable-Bluetooth prompt, used by both getPermission and
     * enableBluetooth.
     */
    private val REQUEST_ENABLE_BT = 1

    /**
     * Null on devices without Bluetooth hardware; read once when the activity is constructed.
     */
    private val bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val languageCode = LanguagePreferenceHelper.getSavedLanguage(this)
        Log.d("TAG", "initInstance:---------- $languageCode")

        // Set before inflating the layout so the view's strings resolve in the saved language.
        LocaleHelper.setAppLanguage(this, languageCode)

        binding = ActivityBluetoothBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // getAdSize reads windowManager.currentWindowMetrics, which exists only from API 30 (R),
        // so the banner loads only there and its placeholder is hidden on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            loadCollapsibleBannerAd()
        } else {
            binding.adPlaceholder.visibility = View.GONE
        }


        binding.backBtn.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        onBackPressedDispatcher.addCallback(this,object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // With no interstitial loaded, back counts an interaction and closes. With one
                // loaded, it is shown only when the interaction count is complete; otherwise back
                // counts an interaction and closes.
                if (InterstitialManager.isAdNull()){
                    InterstitialManager.addInteraction()
                    finish()
                }else{
                    if (InterstitialManager.isInteractionCompeted()){
                        InterstitialManager.showInterstitialAd(this@BluetoothActivity,binding.backBtn,true)
                    }else{
                        InterstitialManager.addInteraction()
                        finish()
                    }
                }
            }
        })

        binding.bleCard.setOnClickListener {
            InterstitialManager.addInteraction()
            // The true flag makes getPermission also check the adapter and prompt to turn
            // Bluetooth on; a false result stops here and waits for the permission or prompt
            // callback or a later tap.
            val havePermission = getPermission(it, true)
            if (havePermission) {
                checkAndEnableBluetooth(this, ScanBleActivity::class.java)
            }
        }
        binding.pairedCard.setOnClickListener {
            InterstitialManager.addInteraction()
            if (getPermission(it, true)) {
                checkAndEnableBluetooth(this, PairedDevicesActivity::class.java)
            }
        }
        binding.signalCard.setOnClickListener {
            InterstitialManager.addInteraction()
            if (getPermission(it, true)) {
                checkAndEnableBluetooth(this, BleSignalStrengthActivity::class.java)
            }
        }

    }

    /**
     * The GPS or the network location provider must be enabled; if both are off, the user gets the
     * location dialog and no activity is opened.
     */
    private fun checkAndEnableBluetooth(
        mContext: Context,
        activity: Class<out Activity>
    ) {
        val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager


        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        ) {
            enableBluetooth(mContext,activity)
        } else {
            showEnableLocationDialog()
        }
    }

    private fun showEnableLocationDialog() {
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder
            .setMessage("App requires location services to be enabled, please enable the location services.")
            .setPositiveButton("OK") { dialog, which ->
                // Handle the "OK" button click event
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                // Opens the system location settings; nothing here resumes the flow afterwards, so
                // the user taps the card again.
                startActivity(intent)
            }
            .setNegativeButton("Cancel") { dialog, which ->
                // Handle the "Cancel" button click event
                Toast.makeText(
                    this,
                    "You must enable location services to use this feature",
                    Toast.LENGTH_LONG
                ).show()
            }
            .show()
    }

    private fun startNewActivity(
        mContext: Context,
        activity: Class<out Activity>,
    ) {
        val intent = Intent(mContext, activity)
        startActivity(intent)
    }

    /**
     * Returns whether every permission in permissionsList is already granted. 45 is the request
     * code passed to ManagePermissions and matched in onRequestPermissionsResult. When permissions
     * are held and enableBluetooth is true, a missing adapter shows a toast and returns false, and
     * a disabled adapter starts the system enable prompt and returns false; onActivityResult
     * repeats the click once Bluetooth is on.
     */
    fun getPermission(it: View, enableBluetooth: Boolean): Boolean {
        lastViewClicked = it
        val permissionManager = ManagePermissions(
            this,
            permissionsList,
            45
        )
        val havePermission: Boolean = permissionManager.checkPermissions()
        if (havePermission && enableBluetooth) {
            if (bluetoothAdapter == null) {
                Toast.makeText(this, "Bluetooth Not Supported", Toast.LENGTH_LONG).show()

                return false
            } else {
                if (!bluetoothAdapter.isEnabled) {
                    val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT)
                    return false
                }
            }
        }
        return havePermission
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_ENABLE_BT && resultCode == RESULT_OK) {
            lastViewClicked?.performClick()
        }
    }

    override fun onDestroy() {
        adview?.destroy()
        super.onDestroy()
    }

    /**
     * Opens the target activity straight away only when the adapter is already on. On API 31+ with
     * the adapter off, it shows the system prompt and opens nothing; without BLUETOOTH_CONNECT it
     * returns silently.
     */
    private fun enableBluetooth(context: Context, activity: Class<out Activity>) {
        val bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
        if (bluetoothAdapter != null) {
            if (!bluetoothAdapter.isEnabled) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                    if (ActivityCompat.checkSelfPermission(
                            this,
                            Manifest.permission.BLUETOOTH_CONNECT
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        return
                    }
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT)
                } else {
                    // Below API 31 the adapter is turned on directly and the target activity
                    // starts at once, with no wait for the adapter to report enabled.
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

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            45 -> {
                // An empty grantResults counts as a denial. Only a full grant replays the last
                // tapped card.
                if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                    // All permissions granted
                    lastViewClicked?.performClick()
                } else {
                    // Permissions not granted
                    Toast.makeText(
                        this,
                        "All permissions are required to proceed.",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    private fun loadCollapsibleBannerAd() {

        adContainerView = findViewById(R.id.adaptive_banner_frame)

        // Create a new ad view.
        adview = AdView(this)
        // Throws if the app config or its banner id is null, so the config must be loaded before
        // this activity opens.
        adview!!.adUnitId =MyAppConfig.getInstance()?.realBannerId!!

        val adSize = getAdSize()

        // Set the adaptive ad size on the ad view.
        adview?.setAdSize(adSize)

        // Start loading the ad in the background.
        val extras = Bundle()
        // Asks AdMob for a collapsible banner anchored at the bottom edge.
        extras.putString("collapsible", "bottom")
        val adRequest = AdRequest.Builder()
            .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
            .build()

        adContainerView.addView(adview)
        adview?.loadAd(adRequest)

        adview?.adListener = object : AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                // Hides the placeholder area so a failed load leaves no empty gap; the other
                // callbacks do nothing.
                binding.adPlaceholder.visibility = View.GONE
            }

            override fun onAdClosed() {}
            override fun onAdClicked() {}
            override fun onAdImpression() {}
            override fun onAdLoaded() {}
            override fun onAdOpened() {}
        }
    }

    /**
     * Converts the container width from pixels to dp for the adaptive anchored banner size.
     */
    private fun getAdSize(): AdSize {
        // Determine the screen width to use for the ad width.
        val display = windowManager.currentWindowMetrics
        val bounds = display.bounds

        var adWidthPixels = adContainerView.width.toFloat()

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0f) {
            adWidthPixels = bounds.width().toFloat()
        }

        val density = resources.displayMetrics.density
        val adWidth = (adWidthPixels / density).toInt()

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            this, adWidth
        )
    }
}
