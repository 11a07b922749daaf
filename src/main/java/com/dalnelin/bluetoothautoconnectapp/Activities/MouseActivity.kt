/*
 * Turns the phone into a Bluetooth mouse: it scans for nearby devices, lists the named ones,
 * connects to the one tapped through the HID device profile kept in HidUtils, and then forwards
 * touches on the pad and buttons to MouseUtils. Discovery starts in onResume and feeds
 * MouseKeyboardReceiver, which hands each found device back through addDevice. Connection progress
 * comes back through the ConnectionStateChangeListener callbacks. Connection state lives in
 * HidUtils rather than in this activity, so onCreate reads it to choose between the device list
 * and the mouse controls, and touch listeners are attached only once a connection exists.
 */
package com.dalnelin.bluetoothautoconnectapp.Activities

import android.Manifest
import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHidDevice
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager

import ccom.example.newbluetoothmousekeyboard_isoftic.Mouse_Keyboard.MouseUtils

import com.dalnelin.bluetoothautoconnectapp.Adapters.DeviceListAdapter
import com.dalnelin.bluetoothautoconnectapp.LanguagePreferenceHelper
import com.dalnelin.bluetoothautoconnectapp.LocaleHelper
import com.dalnelin.bluetoothautoconnectapp.Mouse_Keyboard.ConnectionStateChangeListener
import com.dalnelin.bluetoothautoconnectapp.Mouse_Keyboard.GestureDrawingView
import com.dalnelin.bluetoothautoconnectapp.Mouse_Keyboard.HidConsts
import com.dalnelin.bluetoothautoconnectapp.Mouse_Keyboard.HidUtils
import com.dalnelin.bluetoothautoconnectapp.Mouse_Keyboard.hasPermission
import com.dalnelin.bluetoothautoconnectapp.Mouse_Keyboard.isEnableBluetooth
import com.dalnelin.bluetoothautoconnectapp.Mouse_Keyboard.showToast
import com.dalnelin.bluetoothautoconnectapp.Onclick.DeviceDiscoveryListener
import com.dalnelin.bluetoothautoconnectapp.R
import com.dalnelin.bluetoothautoconnectapp.Receivers.MouseKeyboardReceiver
import com.dalnelin.bluetoothautoconnectapp.databinding.ActivityMouseBinding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Suppress("DEPRECATION")
class MouseActivity : AppCompatActivity(), View.OnTouchListener, ConnectionStateChangeListener,
    DeviceDiscoveryListener {
    private lateinit var binding: ActivityMouseBinding
    private lateinit var mouseUtils: MouseUtils
    private lateinit var gestureDrawingView: GestureDrawingView
    private lateinit var bluetoothAdapter: BluetoothAdapter
    private lateinit var deviceListAdapter: DeviceListAdapter
    /**
     * Handed by reference to deviceListAdapter, so additions made in addDevice appear after
     * notifyDataSetChanged; its emptiness also picks the status text in updateScanningStatus.
     */
    private val list = mutableListOf<BluetoothDevice>()
    private lateinit var mouseKeyboardReceiver: MouseKeyboardReceiver
    /**
     * Set when discovery starts and never cleared in this class, so after the first scan the
     * status text depends only on whether the list is empty.
     */
    var isScanning = false  // Tracks scanning state
    val REQUEST_BLUETOOTH_SCAN_PERMISSION = 22
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The saved language is applied before the layout is inflated, so it is already set when
        // the views are created.
        val saved = LanguagePreferenceHelper.getSavedLanguage(this)
        Log.d("TAG", "initInstance:---------- $saved")
        LocaleHelper.setAppLanguage(this, saved)
        binding = ActivityMouseBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mouseUtils = MouseUtils()
        gestureDrawingView = binding.mouseTouch

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        // The click callback receives the tapped device; BluetoothHidDevice exists only from API
        // 28, so older versions get a toast instead of a connection attempt.
        deviceListAdapter = DeviceListAdapter(this,  list){
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.P){
                connectToDevice(it)
            }else{
                Toast.makeText(this,"Sorry your device doesn't support!", Toast.LENGTH_SHORT)
                    .show()
            }
        }
        binding.rcv.layoutManager = LinearLayoutManager(this)
        binding.rcv.adapter = deviceListAdapter

        mouseKeyboardReceiver = MouseKeyboardReceiver(this)
        binding.backBtn.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.connectMouse.setOnClickListener {
            // The button acts only while connected: it asks for a disconnect, then a Main-thread
            // coroutine shows a toast, waits 3 seconds and leaves the screen.
            if (HidUtils.isConnected()){
                HidUtils.disconnectDevice(this)
                CoroutineScope(Dispatchers.Main).launch {
                    Toast.makeText(this@MouseActivity,"Disconnecting please wait!", Toast.LENGTH_SHORT).show()
                    delay(3000)
                    onBackPressedDispatcher.onBackPressed()
                    finish()
                }
                HidUtils.disconnectDevice(this)
            }
        }
        // Below API 28 setup stops here, so no control ever gets a touch listener.
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.P){
            return
        }
        // Because HidUtils keeps the connection beyond this activity, a reopened screen goes
        // straight to the controls and skips the device list.
        if (HidUtils.isConnected()){
            binding.rcv.visibility = View.GONE
            binding.connectMouse.visibility = View.VISIBLE
            binding.connectMouse.text = getString(R.string.disconnect)
            binding.mouseTouch.setOnTouchListener(this)
            binding.leftBtn.setOnTouchListener(this)
            binding.rightBtn.setOnTouchListener(this)
            binding.mouseScroll.setOnTouchListener(this)
        }else{
            binding.rcv.visibility = View.VISIBLE
            binding.connectMouse.visibility = View.GONE
        }

    }

    private fun showDialog() {
        AlertDialog.Builder(this)
            .setMessage("Are your sure to disconnect")
            .setPositiveButton("OK"){dialog,w->
                HidUtils.disconnectDevice(this)
            }
            .setNegativeButton("Cancel"){dialog,w->

            }
            .show()
    }

    /**
     * Any running discovery is cancelled first so the new one starts from the beginning; the
     * receiver is registered only for ACTION_FOUND, and each device it reports reaches addDevice.
     */
    private fun startBluetoothDiscovery() {
        if (bluetoothAdapter.isDiscovering) {
            bluetoothAdapter.cancelDiscovery()
        }
        val filter = IntentFilter(BluetoothDevice.ACTION_FOUND)
        registerReceiver(mouseKeyboardReceiver, filter)
        bluetoothAdapter.startDiscovery()
        isScanning = true  // Scanning has started
        updateScanningStatus()  // Update UI status
    }


    /**
     * Registers the HID app and reporters and makes this activity the listener, then, only when
     * nothing is connected yet, stores the device in HidUtils and asks the profile to connect.
     */
    private fun connectToDevice(device: BluetoothDevice) {
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.P){
            HidUtils.registerApp(applicationContext)
        }
        HidConsts.reporters(applicationContext)
        HidUtils.connectionStateChangeListener = this
        if (!HidUtils.isConnected()) {
            HidUtils.mDevice = device
            val bluetoothHidDevice = HidUtils.bluetoothProfile

            // An is-check fails when the profile is null or of another type, so in that case no
            // connect call is made and the user has to tap the device again.
            if (bluetoothHidDevice is BluetoothHidDevice) {
                // BLUETOOTH_CONNECT is a runtime permission only from Android 12 on
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.S){
                    if (ActivityCompat.checkSelfPermission(
                            this, Manifest.permission.BLUETOOTH_CONNECT
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        return
                    }
                    bluetoothHidDevice.connect(device)
                }
                bluetoothHidDevice.connect(device)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Discovery restarts every time the screen returns to the foreground, and each restart
        // registers the receiver again after onPause unregistered it.
        startBluetoothDiscovery()
    }

    override fun onPause() {
        super.onPause()
        unregisterReceiver(mouseKeyboardReceiver)
    }

    /**
     * Unnamed devices are skipped, and BluetoothDevice equality compares addresses, so repeated
     * ACTION_FOUND broadcasts for one device add it only once.
     */
    override fun addDevice(device: BluetoothDevice) {
        val deviceName = device.name
        if (!deviceName.isNullOrEmpty() && !list.contains(device)) {
            list.add(device)
            deviceListAdapter.notifyDataSetChanged()
        }
        updateScanningStatus()
    }

    /**
     * Example: scanning with 0 devices shows "Scanning..."; with 1 device the text is hidden; if
     * isScanning were false with 0 devices, "Devices not found" would show.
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
     * Routes each touch by view id. Pad events first update the gesture drawing and then go to
     * MouseUtils for movement, and the value MouseUtils returns tells Android whether the event
     * was consumed. Other ids report true, and a null event throws at the non-null assertion.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return when(v?.id){
            R.id.mouseTouch ->{
                gestureDrawingView.onTouchEvent(event!!)
                mouseUtils.mouseMove(event)
            }
            R.id.leftBtn->{
                mouseUtils.mouseLeft(event!!)

            }
            R.id.rightBtn->{
                mouseUtils.mouseRight(event!!)
            }
            R.id.mouseScroll ->{
                mouseUtils.mouseMiddle(event!!)
            }
            else-> true
        }
    }


    /**
     * Only RESULT_OK produces a message, and the toast is chosen by the adapter's actual state at
     * that moment rather than by the result alone.
     */
    private val bluetoothPermission = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){result->
        if (result.resultCode == RESULT_OK) {
            if (this.isEnableBluetooth()){
                this.showToast(R.string.toast_bluetooth_on)
            }else{
                this.showToast(R.string.toast_bluetooth_off)
            }

        }
    }

    /**
     * Works through one step per call: the connect permission on Android 12+, then turning
     * Bluetooth on, then discoverability; each early return leaves the later steps for a later
     * call.
     */
    private fun discoverablePermission() {
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.S){
            if (!this.hasPermission(Manifest.permission.BLUETOOTH_CONNECT)) {
                connectPermission.launch(Manifest.permission.BLUETOOTH_CONNECT)
                return
            }
        }
        if (!this.isEnableBluetooth()){
            val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            bluetoothPermission.launch(intent)
            return
        }
        val discoverable = Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE)
        discoverPermission.launch(discoverable)
    }

    /**
     * For ACTION_REQUEST_DISCOVERABLE the result code is the granted discoverable time in seconds
     * rather than RESULT_OK, so HID setup runs only when that time is 120.
     */
    private val discoverPermission = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){result->
        Log.d("TAG", ": " + result.resultCode)
        if (result.resultCode == 120){
            startHid()
        }
    }

    /**
     * Does the same setup as the start of connectToDevice but connects to nothing, leaving the
     * host to connect.
     */
    private fun startHid(){
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.P){
            HidUtils.registerApp(applicationContext)
        }
        HidConsts.reporters(applicationContext)
        HidUtils.connectionStateChangeListener = this
    }

    /**
     * Only a denial is reported; a grant does not re-run the step that asked for it.
     */
    private val connectPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()){granted->
        if (!granted){
            this.showToast(R.string.toast_permission)
        }
    }

    /**
     * The toast goes through the Main dispatcher so it reaches the UI thread whatever thread
     * delivers the callback.
     */
    override fun onConnecting() {
        CoroutineScope(Dispatchers.Main).launch {
            Toast.makeText(this@MouseActivity,"Please wait for connecting...", Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * On Android 12+ without BLUETOOTH_CONNECT the screen stays unchanged. Otherwise, after a
     * toast and a 2-second wait, it clears the gesture trail, swaps the list and status text for
     * the disconnect button, and attaches the touch listeners.
     */
    override fun onConnected() {
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.S){
            if (ActivityCompat.checkSelfPermission(
                    this, Manifest.permission.BLUETOOTH_CONNECT
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
        }
        CoroutineScope(Dispatchers.Main).launch {
            Toast.makeText(this@MouseActivity,"Your device is connected enjoy!", Toast.LENGTH_SHORT).show()
            delay(2000)
            binding.connectMouse.visibility = View.VISIBLE
            gestureDrawingView.clearGesture()
            binding.connectMouse.text = getString(R.string.disconnect)
            binding.rcv.visibility = View.GONE
            binding.textScanning.visibility = View.GONE
            binding.mouseTouch.setOnTouchListener(this@MouseActivity)
            binding.leftBtn.setOnTouchListener(this@MouseActivity)
            binding.rightBtn.setOnTouchListener(this@MouseActivity)
            binding.mouseScroll.setOnTouchListener(this@MouseActivity)
        }


    }

    /**
     * Only logs, so the controls and their touch listeners stay on screen after a disconnect.
     */
    override fun onDisConnected() {
        Log.d("TAG", "onDisConnected: ")
    }


}
