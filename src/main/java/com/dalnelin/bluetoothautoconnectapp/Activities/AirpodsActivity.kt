/*
 * Shows the battery of nearby AirPods (left, right and case) and whether the case lid is open,
 * read from the proximity-pairing message that AirPods advertise over BLE in Apple's
 * manufacturer data. Connect now opens the system Bluetooth settings.
 */
package com.dalnelin.bluetoothautoconnectapp.Activities

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dalnelin.bluetoothautoconnectapp.LanguagePreferenceHelper
import com.dalnelin.bluetoothautoconnectapp.LocaleHelper
import com.dalnelin.bluetoothautoconnectapp.R
import com.dalnelin.bluetoothautoconnectapp.databinding.ActivityAirpodsBinding

@SuppressLint("MissingPermission")
class AirpodsActivity : AppCompatActivity() {
    private lateinit var binding: ActivityAirpodsBinding

    /** Battery levels in tens of percent (0..10), null when unknown; lid state of the case. */
    data class AirpodsStatus(val left: Int?, val right: Int?, val case: Int?, val lidOpen: Boolean, val pro: Boolean)

    private val scanner
        get() = (getSystemService(BLUETOOTH_SERVICE) as BluetoothManager).adapter?.bluetoothLeScanner

    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            val data = result.scanRecord?.getManufacturerSpecificData(APPLE_ID) ?: return
            decode(data)?.let { show(it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LocaleHelper.setAppLanguage(this, LanguagePreferenceHelper.getSavedLanguage(this))
        binding = ActivityAirpodsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.backBtn.setOnClickListener { finish() }
        binding.connectToAirpods.setOnClickListener {
            startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
        }
        scanner?.startScan(scanCallback)
    }

    override fun onDestroy() {
        super.onDestroy()
        scanner?.stopScan(scanCallback)
    }

    private fun show(status: AirpodsStatus) {
        showLevel(status.left, binding.leftPercentage, binding.leftBattery)
        showLevel(status.right, binding.rightPercentage, binding.rightBattery)
        showLevel(status.case, binding.airpodsBoxPercentage, binding.airpodsBoxBattery)
        binding.airpodBoxImg.setImageResource(if (status.lidOpen) R.drawable.airpds_box_opened else R.drawable.airpods_box_closed)
        binding.airpodsBoxOpenOrClose.text = if (status.lidOpen) "Case open" else "Case closed"
        binding.t1.setText(if (status.pro) R.string.airpods_pro else R.string.airpods)
        binding.connectToAirpods.setText(R.string.Yourconnected)
    }

    private fun showLevel(level: Int?, text: TextView, image: ImageView) {
        if (level == null) {
            text.text = "--"
            image.setImageDrawable(null)
        } else {
            text.text = "${level * 10}%"
            image.setImageResource(BATTERY_IMAGES[maxOf(level, 1) - 1])
        }
    }

    companion object {
        const val APPLE_ID = 0x004C
        private const val PROXIMITY_PAIRING = 0x07
        private val BATTERY_IMAGES = intArrayOf(
            R.drawable.battery_10, R.drawable.battery_20, R.drawable.battery_30, R.drawable.battery_40,
            R.drawable.battery_50, R.drawable.battery_60, R.drawable.battery_70, R.drawable.battery_80,
            R.drawable.battery_90, R.drawable.battery_100
        )

        /**
         * Apple's manufacturer data: type 0x07, length, prefix, model (2 bytes), status, the two pod
         * levels as nibbles, charging bits with the case level, lid byte. A status without bit 0x20
         * swaps which nibble is the left pod; a level above 10 (15 when absent) is unknown; the lid
         * is open while bit 0x08 of the lid byte is clear. Anything else gives null.
         */
        fun decode(data: ByteArray): AirpodsStatus? {
            if (data.size < 9 || data[0].toInt() != PROXIMITY_PAIRING) return null
            val status = data[5].toInt()
            val pods = data[6].toInt()
            val high = pods shr 4 and 0x0F
            val low = pods and 0x0F
            val flipped = status and 0x20 == 0
            fun level(nibble: Int) = nibble.takeIf { it <= 10 }
            return AirpodsStatus(
                left = level(if (flipped) high else low),
                right = level(if (flipped) low else high),
                case = level(data[7].toInt() and 0x0F),
                lidOpen = data[8].toInt() and 0x08 == 0,
                pro = data[3].toInt() == 0x0E && data[4].toInt() == 0x20
            )
        }
    }
}
