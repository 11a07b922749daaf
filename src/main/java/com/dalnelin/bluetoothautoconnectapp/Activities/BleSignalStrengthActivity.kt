/*
 * Shows nearby Bluetooth LE devices with their RSSI and a coarse strength label, plus a
 * collapsible banner ad on newer Android versions. onCreate applies the saved language and wires
 * the RecyclerView to the shared list. It then starts a BLE scan whose callback builds one model
 * per result and appends it on the UI thread, or shows a dialog that closes the screen when no LE
 * scanner is available. The scan runs until onDestroy stops it. Back presses from the button or
 * the system go through one callback that either shows an interstitial or counts an interaction
 * and finishes.
 */
package com.dalnelin.bluetoothautoconnectapp.Activities

import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.annas.admobads.InterstitialManager
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.dalnelin.bluetoothautoconnectapp.Adapters.BleSignalStrengthAdapter
import com.dalnelin.bluetoothautoconnectapp.LanguagePreferenceHelper
import com.dalnelin.bluetoothautoconnectapp.LocaleHelper
import com.dalnelin.bluetoothautoconnectapp.Models.BleSignalStrengthModel
import com.dalnelin.bluetoothautoconnectapp.R
import com.dalnelin.bluetoothautoconnectapp.databinding.ActivityBleSignalStrengthBinding
import com.dalnelin.bluetoothautoconnectapp.utils.MyAppConfig

class BleSignalStrengthActivity : AppCompatActivity() {
    private lateinit var binding: ActivityBleSignalStrengthBinding
    private lateinit var signalAdapter: BleSignalStrengthAdapter
    /**
     * Backing store shared by reference with the adapter; it is only changed inside
     * updateDeviceList on the UI thread, followed by a notify for the changed row.
     */
    private var list: MutableList<BleSignalStrengthModel> = mutableListOf()

    private val REQUEST_ENABLE_BT = 1
    private val PERMISSION_REQUEST_CODE = 2

    private lateinit var bluetoothManager: BluetoothManager
    private lateinit var bluetoothAdapter: BluetoothAdapter



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val languageCode = LanguagePreferenceHelper.getSavedLanguage(this)
        Log.d("TAG", "initInstance:---------- $languageCode")
        // The locale is applied before inflating so the layout's strings resolve in the saved
        // language.
        LocaleHelper.setAppLanguage(this, languageCode)

        binding = ActivityBleSignalStrengthBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Log.d("TAG", "onCreate: ")

        signalAdapter = BleSignalStrengthAdapter(this, list)
        binding.signalStrengthRcv.layoutManager = LinearLayoutManager(this)
        binding.signalStrengthRcv.adapter = signalAdapter

        // Initialize Bluetooth adapter
        bluetoothManager = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        bluetoothAdapter = bluetoothManager.adapter

        // Ensure Bluetooth scanner is available and start scanning
        if (bluetoothAdapter.bluetoothLeScanner != null) {
            bluetoothAdapter.bluetoothLeScanner.startScan(scanCallback)
        } else {
            Log.w("BleSignalStrengthActivity", "BluetoothLeScanner is null")
            showDialog()
        }

        binding.backBtn.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // Registered with this activity as lifecycle owner, so it is removed automatically on
        // destroy; backBtn also routes here through the dispatcher.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The interstitial is shown, with backBtn and true, only when an ad is held and
                // isInteractionCompeted is true; every other path records one interaction and
                // finishes at once.
                if (!InterstitialManager.isAdNull()) {
                    if (InterstitialManager.isInteractionCompeted()) {
                        InterstitialManager.showInterstitialAd(
                            this@BleSignalStrengthActivity,
                            binding.backBtn,
                            true
                        )
                    } else {
                        InterstitialManager.addInteraction()
                        finish()
                    }
                } else {
                    InterstitialManager.addInteraction()
                    finish()
                }
            }
        })

        // windowManager.currentWindowMetrics, read by adSize, exists only from API 30, so older
        // devices skip the banner and hide its placeholder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
        {
            loadCollapsibleBannerAd()
        }
        else{
            binding.adPlaceholder.visibility = View.GONE
        }

    }

    /**
     * A null result yields no row because device is null, even though rssi falls back to 0.
     */
    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            val device = result?.device
            val rssi = result?.rssi ?: 0
            val signalStrength = classifySignalStrength(rssi.toString())
            device?.let {
                val deviceModel = BleSignalStrengthModel(it.name, it.address, rssi.toString(), signalStrength)
                updateDeviceList(deviceModel)
            }
        }
    }

    /**
     * Scan callbacks may arrive off the main thread, so the list and adapter are touched only
     * inside runOnUiThread. A device reported again replaces its own row, found by address.
     */
    private fun updateDeviceList(device: BleSignalStrengthModel) {
        runOnUiThread {
            // Update your RecyclerView with the scanned device
            val index = list.indexOfFirst { it.deviceMac == device.deviceMac }
            if (index >= 0) {
                list[index] = device
                signalAdapter.notifyItemChanged(index)
            } else {
                list.add(device)
                signalAdapter.notifyItemInserted(list.size - 1)
            }
        }
    }

    /**
     * Thresholds are tested from strongest down and the first match wins. For example, -55 fails
     * >= -50 but passes >= -70, giving Fair; -30 gives Excellent; -90 gives Weak. The string must
     * parse as an integer or toInt throws.
     */
    private fun classifySignalStrength(rssi: String): String {
        return when {
            rssi.toInt() >= -30 -> "Excellent"
            rssi.toInt() >= -50 -> "Good"
            rssi.toInt() >= -70 -> "Fair"
            else -> "Weak"
        }
    }


    /**
     * stopScan needs the same callback instance that was passed to startScan, which is why
     * scanCallback is a single field.
     */
    override fun onDestroy() {
        super.onDestroy()
        // The scanner is null when Bluetooth is off; no scan was started then
        bluetoothAdapter.bluetoothLeScanner?.stopScan(scanCallback)
        adview?.destroy()
    }

    private var adview: AdView? = null
    lateinit var adContainerView: FrameLayout
    
    /**
     * Called only from onCreate on API 30+. The banner id comes from MyAppConfig, and the !!
     * assertions throw if the config or id is null. If the ad fails to load, the placeholder is
     * hidden; the other listener callbacks add nothing beyond super.
     */
    private fun loadCollapsibleBannerAd() {
        adContainerView = findViewById(R.id.adaptive_banner_frame)
        adview = AdView(this)

        adview!!.adUnitId =
            MyAppConfig.getInstance()?.realBannerId!!


        // Set the banner size according to the device
        adview!!.setAdSize(adSize)
        // Create an extra parameter that aligns the bottom edge of the ad with the bottom
// edge of the banner.
        val extras = Bundle()
        extras.putString("collapsible", "bottom")
        // Create an ad request.
        val adRequest: AdRequest = AdRequest.Builder()
            .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
            .build()
        // Add the AdView to the view hierarchy of the root view
        adContainerView.addView(adview)

        // Start loading the ad in the background.
        adview!!.loadAd(adRequest)

        adview!!.adListener = object : AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError) {
                super.onAdFailedToLoad(error)
                binding.adPlaceholder.visibility = View.GONE
            }

            override fun onAdLoaded() {
                super.onAdLoaded()

            }

            override fun onAdOpened() {
                super.onAdOpened()
            }

            override fun onAdClicked() {
                super.onAdClicked()
            }

            override fun onAdClosed() {
                super.onAdClosed()
            }

            override fun onAdImpression() {
                super.onAdImpression()
            }
        }
    }

    /**
     * Gives the width in dp for an anchored adaptive banner. It is read before the container is
     * laid out, so the width is normally 0 and the window bounds are used instead. For example,
     * 1080 px at density 2.75 gives 1080 / 2.75 = 392.7, truncated to 392 dp.
     */
    private val adSize: AdSize
        get() {

            // Determine the screen width (less decorations) to use for the ad width.

            val windowMetrics = windowManager.currentWindowMetrics

            val bounds = windowMetrics.bounds
            var adWidthPixels = adContainerView.width.toFloat()
            val density = resources.displayMetrics.density


            // If the ad hasn't been laid out, default to the full screen width
            if (adWidthPixels == 0f) {
                adWidthPixels = bounds.width().toFloat()
            }

            val adWidth = (adWidthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
        }

    /**
     * Its only button finishes the activity, so the screen closes whenever scanning could not
     * start.
     */
    private fun showDialog() {
        AlertDialog.Builder(this)
            .setMessage("Your device doesn't support Bluetooth.")
            .setPositiveButton("OK") { _, _ ->
                finish()
            }
            .show()
    }
}
