/*
 * Lists the phone's bonded Bluetooth devices, lets the user remove a bond from a row, and shows an
 * adaptive collapsible banner with an interstitial-gated back press. The shared `list` is the only
 * data path: `getPairedDevices` refills it on every resume, `PairedDevicesAdapter` renders it, and
 * row clicks come back through `onPairUnPairClick` with a position into that same list. That
 * handler looks up the device by its stored address and calls `unpairDevice`, which invokes the
 * hidden unbond method. `pairedAdapter` must be created in `onCreate` before `onResume` first
 * calls `getPairedDevices`.
 */
package com.dalnelin.bluetoothautoconnectapp.Activities

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.annas.admobads.InterstitialManager
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.dalnelin.bluetoothautoconnectapp.Adapters.PairedDevicesAdapter
import com.dalnelin.bluetoothautoconnectapp.LanguagePreferenceHelper
import com.dalnelin.bluetoothautoconnectapp.LocaleHelper
import com.dalnelin.bluetoothautoconnectapp.Models.PairedDeviceModel
import com.dalnelin.bluetoothautoconnectapp.Onclick.pairUnPairOnClick
import com.dalnelin.bluetoothautoconnectapp.R
import com.dalnelin.bluetoothautoconnectapp.databinding.ActivityPairedDevicesBinding
import com.dalnelin.bluetoothautoconnectapp.utils.MyAppConfig

class PairedDevicesActivity : AppCompatActivity(), pairUnPairOnClick {
    private lateinit var binding: ActivityPairedDevicesBinding
    private lateinit var bluetoothAdapter: BluetoothAdapter
    private lateinit var bluetoothManager: BluetoothManager
    private lateinit var pairedAdapter: PairedDevicesAdapter
    /**
     * The adapter holds this same list by reference, so in-place changes reach the screen only
     * after a notify call.
     */
    private val list: MutableList<PairedDeviceModel> = mutableListOf()

    private var adview: AdView? = null
    lateinit var adContainerView: FrameLayout

    @RequiresApi(Build.VERSION_CODES.S)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LocaleHelper.setAppLanguage(this, LanguagePreferenceHelper.getSavedLanguage(this))
        binding = ActivityPairedDevicesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The activity is passed twice: once as the context and once as the `pairUnPairOnClick`
        // listener that receives clicked row positions.
        pairedAdapter = PairedDevicesAdapter(this, list, this)
        binding.pairedRcv.layoutManager = LinearLayoutManager(this)
        binding.pairedRcv.adapter = pairedAdapter
        bluetoothManager = getSystemService(BLUETOOTH_SERVICE) as BluetoothManager
        bluetoothAdapter = bluetoothManager.adapter




        binding.backBtn.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        // This enabled callback catches every back press, including `backBtn` clicks routed
        // through the dispatcher. If an interstitial is loaded and the interaction threshold is
        // met, the ad is shown. Otherwise one interaction is counted and the screen closes.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!InterstitialManager.isAdNull() && InterstitialManager.isInteractionCompeted()) {
                    InterstitialManager.showInterstitialAd(
                        this@PairedDevicesActivity, binding.backBtn, true
                    )
                } else {
                    InterstitialManager.addInteraction()
                    finish()
                }
            }
        })

        // `getAdSize` reads `windowManager.currentWindowMetrics`, which exists only from API 30
        // (R), so older devices skip the banner and hide its slot.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            loadCollapsibleBannerAd()
        } else {
            binding.adPlaceholder.visibility = View.GONE
        }


    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume picks up bonds that changed while the screen was in the
        // background.
        getPairedDevices()
    }

    @SuppressLint("NotifyDataSetChanged", "MissingPermission")
    private fun getPairedDevices() {
        // A device with no Bluetooth adapter returns here, before the list is cleared.
        val adapter = BluetoothAdapter.getDefaultAdapter() ?: return
        list.clear()

        if (adapter.isEnabled) {
            // A null bond set becomes an empty set, so the loop is skipped and the empty-state
            // text is shown.
            val pairedDevices: Set<BluetoothDevice> = adapter.bondedDevices ?: emptySet()
            for (device in pairedDevices) {
                // A null name shows as "Unknown". The address is kept because it is the key
                // `onPairUnPairClick` uses to find the device again.
                val deviceName = device.name ?: "Unknown"
                val deviceAddress = device.address
                list.add(PairedDeviceModel(deviceName, deviceAddress))
            }
            if (list.isEmpty()) {
                binding.noFountText.visibility = View.VISIBLE
            } else {
                binding.noFountText.visibility = View.GONE
            }
        } else {
            // The list was already cleared above, so disabled Bluetooth leaves an empty list with
            // the empty-state text and a toast.
            binding.noFountText.visibility = View.VISIBLE
            Toast.makeText(this, "Bluetooth is disabled", Toast.LENGTH_SHORT).show()
        }

        pairedAdapter.notifyDataSetChanged()
    }

    @SuppressLint("MissingPermission")
    override fun onPairUnPairClick(position: Int) {
        // Rejects positions past the end, for example a click that arrives after the list has
        // shrunk.
        if (position < list.size) {
            val clickedItem = list[position]
            val deviceAddress = clickedItem.address
            // Builds a `BluetoothDevice` object from the stored address string.
            val device = bluetoothAdapter.getRemoteDevice(deviceAddress)

            if (device != null) {
                unpairDevice(device, position)
            }
        } else {
            Toast.makeText(this, "Something went wrong!", Toast.LENGTH_SHORT).show()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun unpairDevice(device: BluetoothDevice, position: Int) {
        try {
            // removeBond is a hidden API, so it is called through reflection
            val method = device.javaClass.getMethod("removeBond")
            val result = method.invoke(device)
            // `invoke` returns `Any?`, so only a boxed `true` counts as success; `false` or `null`
            // show the "not paired" message. Only an unpaired device's row is removed.
            if (result == true) {
                list.removeAt(position)
                pairedAdapter.notifyDataSetChanged()
                Toast.makeText(this, "Device unpaired", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this, "Device is not paired", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, "Failed to unpair device", Toast.LENGTH_SHORT).show()
        }
    }

    private fun loadCollapsibleBannerAd() {
        adContainerView = findViewById(R.id.adaptive_banner_frame)
        adview = AdView(this)
        // The unit id comes from `MyAppConfig`; the `!!` throws if the config instance or its id
        // is null.
        adview!!.adUnitId = MyAppConfig.getInstance()?.realBannerId!!
        val adSize = getAdSize()
        adview!!.setAdSize(adSize)

        val extras = Bundle()
        // This network extra requests a collapsible banner anchored to the bottom edge.
        extras.putString("collapsible", "bottom") // Use "bottom" for bottom anchor

        val adRequest = AdRequest.Builder()
            .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
            .build()

        adContainerView.addView(adview)
        adview!!.loadAd(adRequest)

        adview!!.adListener = object : AdListener() {
            override fun onAdLoaded() {
                // Ad loaded successfully.
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                // Hides the placeholder on failure so no empty ad slot remains.
                binding.adPlaceholder.visibility = View.GONE
            }

            override fun onAdImpression() {}
            override fun onAdClicked() {}
            override fun onAdOpened() {}
            override fun onAdClosed() {}
        }
    }

    private fun getAdSize(): AdSize {
        val windowMetrics = windowManager.currentWindowMetrics
        val bounds = windowMetrics.bounds

        // The container width is 0 before layout, so the full window width is used instead.
        var adWidthPixels = adContainerView.width.toFloat()
        if (adWidthPixels == 0f) {
            adWidthPixels = bounds.width().toFloat()
        }

        val density = resources.displayMetrics.density
        // Converts pixels to dp with truncation: 1080 px at density 2.75 gives 392.7, which
        // becomes 392 dp for the adaptive size.
        val adWidth = (adWidthPixels / density).toInt()

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }


}
