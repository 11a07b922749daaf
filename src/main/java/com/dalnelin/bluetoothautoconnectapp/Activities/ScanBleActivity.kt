/*
 * Lists nearby Bluetooth devices found by classic discovery and lets the user start pairing with
 * one. onCreate applies the saved language, binds the RecyclerView to the shared `list` through
 * ScanBleAdapter, and loads a collapsible banner on Android 11 and later. Each resume registers
 * the receiver and starts discovery, and each pause unregisters it. updateData appends models
 * whose MAC is not yet listed. Row taps come back through pairDeviceOnClick with an index into
 * that same list. Back navigation may show an interstitial before the activity finishes.
 */
package com.dalnelin.bluetoothautoconnectapp.Activities

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.annas.admobads.InterstitialManager
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.dalnelin.bluetoothautoconnectapp.Adapters.ScanBleAdapter
import com.dalnelin.bluetoothautoconnectapp.LanguagePreferenceHelper
import com.dalnelin.bluetoothautoconnectapp.LocaleHelper
import com.dalnelin.bluetoothautoconnectapp.Models.ScanBleModel
import com.dalnelin.bluetoothautoconnectapp.Onclick.PairOnClick
import com.dalnelin.bluetoothautoconnectapp.R
import com.dalnelin.bluetoothautoconnectapp.Receivers.ScanDiscoverBleDevicesReceiver
import com.dalnelin.bluetoothautoconnectapp.databinding.ActivityScanBleBinding
import com.dalnelin.bluetoothautoconnectapp.utils.MyAppConfig

class ScanBleActivity : AppCompatActivity(),PairOnClick {
    /**
     * Set in onCreate and read with `!!` afterwards, so any use before onCreate throws.
     */
    private var binding: ActivityScanBleBinding? = null
    private lateinit var bluetoothManager: BluetoothManager
    private lateinit var bluetoothAdapter: BluetoothAdapter
    private lateinit var scanReceiver: ScanDiscoverBleDevicesReceiver
    /**
     * Passed by reference to scanAdapter. updateData appends to it, and pairDeviceOnClick reads
     * rows from it by index.
     */
    private var list = mutableListOf<ScanBleModel>()
    private lateinit var scanAdapter: ScanBleAdapter
    private var adview: AdView? = null
    /**
     * Assigned only in loadCollapsibleBannerAd, which runs only on API 30+. getAdSize reads it, so
     * it must be called after that assignment.
     */
    lateinit var adContainerView: FrameLayout
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // Applied before the layout is inflated, so resources resolved during inflation can follow
        // the saved language.
        val language = LanguagePreferenceHelper.getSavedLanguage(this)
        Log.d("TAG", "initInstance:---------- $language")
        LocaleHelper.setAppLanguage(this,language)
        binding = ActivityScanBleBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        scanAdapter = ScanBleAdapter(this, list,this)
        binding!!.scanBleRcv.layoutManager = LinearLayoutManager(this)
        binding!!.scanBleRcv.adapter = scanAdapter

        // getAdSize uses windowManager.currentWindowMetrics, which exists from API 30 (R). On
        // older versions the banner is skipped and its placeholder is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            loadCollapsibleBannerAd()
        }else{
            binding!!.adPlaceholder.visibility = View.GONE
        }

        bluetoothManager = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        bluetoothAdapter = bluetoothManager.adapter

        // Built once and reused for every register/unregister pair across resumes and pauses.
        scanReceiver = ScanDiscoverBleDevicesReceiver(this)

        // The button goes through the dispatcher, so it follows the same interstitial logic as the
        // system back gesture.
        binding!!.backBtn.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The interstitial is shown only when one is loaded and the interaction count is
                // complete. Otherwise the interaction is counted and the activity closes at once.
                if (!InterstitialManager.isAdNull() && InterstitialManager.isInteractionCompeted()) {
                    InterstitialManager.showInterstitialAd(this@ScanBleActivity, binding!!.backBtn, true)
                } else {
                    InterstitialManager.addInteraction()
                    finish()
                }
            }

        })

    }

    private fun scanDiscoverDevices() {
        val filter = IntentFilter().apply {
            addAction(BluetoothDevice.ACTION_FOUND)
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED)
            addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        }
        // Registration runs on every resume and unregistering on every pause.
        registerReceiver(scanReceiver, filter)

        // Start discovery; BLUETOOTH_SCAN is a runtime permission only from Android 12 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.BLUETOOTH_SCAN
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Without the permission, the receiver stays registered (so onPause's unregister stays
            // balanced), but no discovery is started.
            return
        }
        // The Boolean result is ignored, so a refused start gives the user no feedback.
        bluetoothAdapter.startDiscovery()
    }

    /**
     * The device is dereferenced with `!!` inside the UI-thread block, so a null argument throws
     * there. The list and adapter are only touched on the UI thread.
     */
    fun updateData(device: ScanBleModel?) {
        runOnUiThread {
            // A device found again, in this or a later discovery round, keeps its one row.
            if (list.none { it.deviceMac == device!!.deviceMac }) list.add(device!!)
            // This runs even when no row was added, which redraws the whole list.
            scanAdapter.notifyDataSetChanged()
        }
    }

    override fun onResume() {
        super.onResume()
        scanDiscoverDevices()

    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registerReceiver in scanDiscoverDevices called from onResume.
        unregisterReceiver(scanReceiver)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Null-safe because adview is created only when the API 30+ banner path ran.
        adview?.destroy()
    }

    override fun pairDeviceOnClick(position: Int) {
        val device: ScanBleModel = list[position]
        // Assumes the row has a non-null MAC address; `!!` throws otherwise.
        val bluetoothDevice = bluetoothAdapter.getRemoteDevice(device.deviceMac!!)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            return
        }

        // Only BOND_NONE starts pairing. BOND_BONDING and BOND_BONDED both show the "already
        // paired" toast.
        if (bluetoothDevice.bondState == BluetoothDevice.BOND_NONE) {
            initiatePairing(bluetoothDevice)
        } else {
            Toast.makeText(this, "Device is already paired", Toast.LENGTH_SHORT).show()
        }
    }
    private fun initiatePairing(device: BluetoothDevice) {
            try {
                // createBond is looked up and called by reflection. A lookup or invocation
                // exception shows "Pairing failed", but a false return value is ignored.
                val method = BluetoothDevice::class.java.getMethod("createBond")
                method.invoke(device)
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(this, "Pairing failed", Toast.LENGTH_SHORT).show()
            }
    }

    private fun loadCollapsibleBannerAd() {
        adContainerView = findViewById(R.id.adaptive_banner_frame)
        adview = AdView(this)
        // Throws if the config instance or its banner id is null.
        adview!!.adUnitId = MyAppConfig.getInstance()?.realBannerId!!
        val adSize: AdSize = getAdSize()
        adview?.setAdSize(adSize)
        val extras = Bundle()
        // The AdMob "collapsible" extra with value "bottom" requests a collapsible banner anchored
        // at the bottom edge.
        extras.putString("collapsible", "bottom")
        val adRequest = AdRequest.Builder()
            .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
            .build()
        adContainerView.addView(adview)
        adview?.loadAd(adRequest)

        adview?.adListener = object : AdListener() {
            override fun onAdLoaded() {



            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                // Hide the banner ad placeholder
                binding?.adPlaceholder?.visibility = View.GONE
            }

            override fun onAdOpened() {
                // Ad opened event

            }

            override fun onAdClosed() {
                // Ad closed event

            }

            override fun onAdClicked() {
                // Ad clicked event

            }

            override fun onAdImpression() {
                // Ad impression event

            }
        }

    }

    /**
     * This runs during onCreate, before layout, so the container width is normally 0 and the
     * window width is used. Example: 1080 px at density 2.75 gives 1080 / 2.75 = 392.7, which
     * truncates to 392 dp.
     */
    private fun getAdSize(): AdSize {
        // Determine the screen width to use for the ad width.
        val windowMetrics = windowManager.currentWindowMetrics
        val bounds: Rect = windowMetrics.bounds

        var adWidthPixels: Float = adContainerView.width.toFloat()

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0f) {
            adWidthPixels = bounds.width().toFloat()
        }

        val density = resources.displayMetrics.density
        // AdSize expects dp, so pixels are divided by density, and toInt drops the fraction.
        val adWidth = (adWidthPixels / density).toInt()

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }



}
