/*
 * Lists nearby named Bluetooth devices, connects to a tapped one as a HID keyboard through
 * HidUtils, and turns the rows of key views into a keyboard that sends key presses through
 * HidConsts. Discovery results come through a MouseKeyboardReceiver built with this activity, and
 * reach the list through addDevice. Connection progress comes back through the
 * ConnectionStateChangeListener callbacks, because connectToDevice installs this activity as
 * HidUtils' listener. Keys are wired in one of two ways: at creation, if a HID link already
 * exists, or in onConnected after a new link is made.
 */
package com.dalnelin.bluetoothautoconnectapp.Activities

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHidDevice
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalnelin.bluetoothautoconnectapp.Adapters.DeviceListAdapter
import com.dalnelin.bluetoothautoconnectapp.LanguagePreferenceHelper
import com.dalnelin.bluetoothautoconnectapp.LocaleHelper
import com.dalnelin.bluetoothautoconnectapp.Mouse_Keyboard.ConnectionStateChangeListener
import com.dalnelin.bluetoothautoconnectapp.Mouse_Keyboard.HidConsts
import com.dalnelin.bluetoothautoconnectapp.Mouse_Keyboard.HidUtils
import com.dalnelin.bluetoothautoconnectapp.Onclick.DeviceDiscoveryListener
import com.dalnelin.bluetoothautoconnectapp.R
import com.dalnelin.bluetoothautoconnectapp.Receivers.MouseKeyboardReceiver
import com.dalnelin.bluetoothautoconnectapp.databinding.ActivityKeyboardBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class KeyboardActivity : AppCompatActivity(), ConnectionStateChangeListener, DeviceDiscoveryListener {
    private lateinit var binding: ActivityKeyboardBinding
    private lateinit var deviceAdapter: DeviceListAdapter
    private lateinit var bluetoothAdapter: BluetoothAdapter
    /**
     * Public flag that updateScanningStatus reads to choose between the "Scanning..." and "Devices
     * not found" texts; startBluetoothDiscovery sets it to true.
     */
    var isScanning = false
    /**
     * The same list instance is handed to DeviceListAdapter, so entries that addDevice appends
     * show up once the adapter is notified.
     */
    private val list = mutableListOf<BluetoothDevice>()
    private lateinit var mouseKeyboardReceiver: MouseKeyboardReceiver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The saved language is applied before the layout is inflated, so the views are built
        // after the locale is set.
        val language = LanguagePreferenceHelper.getSavedLanguage(this)
        Log.d("TAG", "initInstance:---------- $language")
        LocaleHelper.setAppLanguage(this, language)

        binding = ActivityKeyboardBinding.inflate(layoutInflater)
        setContentView(binding.root)

         bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        // BluetoothHidDevice exists only from API 28 (P), so a tap on an older system shows a
        // toast instead of trying a connection.
        deviceAdapter = DeviceListAdapter(this, list) { device ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                connectToDevice(device)
            }
            else{
                Toast.makeText(this, "Sorry your device doesn't support!", Toast.LENGTH_SHORT).show()
            }
        }
        binding.rcvKeyboard.layoutManager = LinearLayoutManager(this)
        binding.rcvKeyboard.adapter = deviceAdapter

        mouseKeyboardReceiver = MouseKeyboardReceiver(this)

        binding.backBtn.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // Does nothing unless a HID link is up; the coroutine waits 3 s on the main dispatcher
        // without blocking the UI, then leaves the screen.
        binding.disConnectKeyboard.setOnClickListener {
            if (HidUtils.isConnected()) {
                HidUtils.disconnectDevice(this)

                CoroutineScope(Dispatchers.Main).launch {
                    Toast.makeText(this@KeyboardActivity, "Disconnecting please wait!", Toast.LENGTH_SHORT).show()
                    delay(3000)
                    onBackPressedDispatcher.onBackPressed()
                    finish()
                }
                HidUtils.disconnectDevice(this)
            }
        }

        //check for 28
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Below API 28 neither branch runs, so both views keep their layout defaults. When
            // already connected, the device list is hidden and the keys are wired straight away,
            // with no wait for onConnected.
            when {
                HidUtils.isConnected() -> {
                    binding.rcvKeyboard.visibility = View.GONE
                    binding.disConnectKeyboard.visibility = View.VISIBLE
                    binding.disConnectKeyboard.text = getString(R.string.disconnect)
                    HidConsts.cleanKbd()
                    registerKeyButtonRow()
                    registerKeyButtonRow1()
                    registerKeyButtonRow2()
                    registerKeyButtonRow3()
                    registerKeyButtonRow4()
                    registerKeyButtonRow5()

                }
                else -> {
                    binding.disConnectKeyboard.visibility = View.GONE
                    binding.rcvKeyboard.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Any discovery in progress is cancelled first so that a fresh scan starts. The receiver is
     * registered for ACTION_FOUND on every call, and onResume makes that call each time the screen
     * resumes; onPause unregisters it.
     */
    private fun startBluetoothDiscovery() {
        if (bluetoothAdapter.isDiscovering) {
            bluetoothAdapter.cancelDiscovery()
        }
        val discoveryIntentFilter = IntentFilter(BluetoothDevice.ACTION_FOUND)
        registerReceiver(mouseKeyboardReceiver, discoveryIntentFilter)

        bluetoothAdapter.startDiscovery()
        isScanning = true
        updateScanningStatus()
    }

    /**
     * Registers the HID app and its reporters, and makes this activity the connection listener,
     * before any connect attempt. The device is stored and connect is called only when no link
     * exists and the profile proxy is a BluetoothHidDevice. If the proxy is still null, or
     * BLUETOOTH_CONNECT is not granted on API 31+, the method returns silently and no callback
     * follows.
     */
    private fun connectToDevice(device: BluetoothDevice) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            HidUtils.registerApp(applicationContext)
        }
        HidConsts.reporters(applicationContext)
        HidUtils.connectionStateChangeListener = this
        if (!HidUtils.isConnected()) {
            HidUtils.mDevice = device
            HidUtils.bluetoothProfile?.let {
                if (it is BluetoothHidDevice && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // BLUETOOTH_CONNECT is a runtime permission only from Android 12 on
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(
                            this,
                            Manifest.permission.BLUETOOTH_CONNECT
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        return
                    }
                    it.connect(device)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        startBluetoothDiscovery()
    }

    override fun onPause() {
        super.onPause()
        unregisterReceiver(mouseKeyboardReceiver)
    }

    /**
     * Unnamed devices and devices already listed are skipped; BluetoothDevice equality compares
     * hardware addresses. The status text is refreshed even when nothing was added.
     */
    override fun addDevice(device: BluetoothDevice) {
        if (!device.name.isNullOrEmpty() && !list.contains(device)) {
            list.add(device)
            deviceAdapter.notifyDataSetChanged()
        }
        updateScanningStatus()
    }

    /**
     * Examples: scanning with an empty list shows "Scanning...". Scanning with one device hides
     * the text. Not scanning with an empty list shows "Devices not found".
     */
    private fun updateScanningStatus() {
        if (isScanning && list.isEmpty()) {
            binding.textScanning.visibility = View.VISIBLE
            binding.textScanning.text = "Scanning..."
        } else {
            binding.textScanning.visibility = if (list.isNotEmpty()) View.GONE else View.VISIBLE
            binding.textScanning.text = "Devices not found"
        }
    }
    /**
     * Shared by every key view, whose tag string names the key sent to HidConsts. ACTION_DOWN
     * sends the press and ACTION_UP sends the release, and all other actions are ignored.
     * Returning false leaves the event unconsumed, so the view still gets its normal touch
     * handling.
     */
    var onTouchListener = View.OnTouchListener { v, event ->
        if (event.action == MotionEvent.ACTION_DOWN) {
            HidConsts.kbdKeyDown(v.tag.toString())
        } else if (event.action == MotionEvent.ACTION_UP) {
            HidConsts.kbdKeyUp(v.tag.toString())
        }
        false
    }


    //Row 1 Register
    private fun registerKeyButtonRow() {
        // Attaches the shared listener to every direct child of this row, so each child needs a
        // tag naming its key. The five functions below repeat this for the remaining rows.
        for (i in 0 until binding.row.childCount) {
            val button = binding.row.getChildAt(i)
            button.setOnTouchListener(onTouchListener)
        }
    }

    //Row 2 Register
    private fun registerKeyButtonRow1() {
        for (i in 0 until binding.row1.childCount) {
            val button = binding.row1.getChildAt(i)
            button.setOnTouchListener(onTouchListener)
        }
    }
    //Row 3 Register
    private fun registerKeyButtonRow2() {
        for (i in 0 until binding.row2.childCount) {
            val button = binding.row2.getChildAt(i)
            button.setOnTouchListener(onTouchListener)
        }
    }
    //Row 4 Register
    private fun registerKeyButtonRow3() {
        for (i in 0 until binding.row3.childCount) {
            val button = binding.row3.getChildAt(i)
            button.setOnTouchListener(onTouchListener)
        }
    }
    //Row 5 Register
    private fun registerKeyButtonRow4() {
        for (i in 0 until binding.row4.childCount) {
            val button = binding.row4.getChildAt(i)
            button.setOnTouchListener(onTouchListener)
        }
    }

    //Row 6 Register
    private fun registerKeyButtonRow5() {
        for (i in 0 until binding.row5.childCount) {
            val button = binding.row5.getChildAt(i)
            button.setOnTouchListener(onTouchListener)
        }
    }


    /**
     * Posting to Dispatchers.Main lets the toast show whichever thread delivers the callback.
     */
    override fun onConnecting() {
        CoroutineScope(Dispatchers.Main).launch {
            Toast.makeText(this@KeyboardActivity, "Please wait for connecting...", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * On API 31 (S) and later, a missing BLUETOOTH_CONNECT permission makes this return before any
     * UI change, so the device list stays visible.
     */
    override fun onConnected() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return
            }
        }
        CoroutineScope(Dispatchers.Main).launch {
            Toast.makeText(this@KeyboardActivity, "Your device is connected enjoy!", Toast.LENGTH_SHORT).show()
            // After the 2 s pause, the keys are wired and the device list and scanning text are
            // swapped for the disconnect button.
            delay(2000)
            HidConsts.cleanKbd()
            registerKeyButtonRow()
            registerKeyButtonRow1()
            registerKeyButtonRow2()
            registerKeyButtonRow3()
            registerKeyButtonRow4()
            registerKeyButtonRow5()
            binding.disConnectKeyboard.visibility = View.VISIBLE
            binding.disConnectKeyboard.text = getString(R.string.disconnect)
            binding.rcvKeyboard.visibility = View.GONE
            binding.textScanning.visibility = View.GONE
        }
    }

    /**
     * Only a toast and a log line; the keyboard rows and the disconnect button stay as they were.
     */
    override fun onDisConnected() {
        CoroutineScope(Dispatchers.Main).launch {
            Toast.makeText(this@KeyboardActivity, "Your device is disconnected", Toast.LENGTH_SHORT).show()
        }
        Log.d("TAG", "onDisConnected: ")
    }
}
