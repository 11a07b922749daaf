package com.dalnelin.bluetoothautoconnectapp.Mouse_Keyboard

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHidDevice
import android.bluetooth.BluetoothHidDeviceAppSdpSettings
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * The phone's side of the HID link: registers this app as a Bluetooth keyboard and mouse, follows
 * the connection to mDevice, and sends the reports that HidConsts and MouseUtils build.
 */
@SuppressLint("MissingPermission")
@RequiresApi(Build.VERSION_CODES.P)
object HidUtils {
    var bluetoothProfile: BluetoothProfile? = null
    var mDevice: BluetoothDevice? = null
    var connectionStateChangeListener: ConnectionStateChangeListener? = null
    private var connected = false

    fun isConnected() = connected

    /** Asks for the HID device profile; once it comes, the app is registered with it. */
    fun registerApp(context: Context) {
        if (bluetoothProfile != null) return
        val listener = object : BluetoothProfile.ServiceListener {
            override fun onServiceConnected(profile: Int, proxy: BluetoothProfile) {
                bluetoothProfile = proxy
                val sdp = BluetoothHidDeviceAppSdpSettings(
                    "Bluetooth Mouse Keyboard", "Phone as mouse and keyboard", "Android",
                    BluetoothHidDevice.SUBCLASS1_COMBO, HidConsts.descriptor
                )
                (proxy as BluetoothHidDevice).registerApp(sdp, null, null, context.mainExecutor, callback)
            }

            override fun onServiceDisconnected(profile: Int) {
                bluetoothProfile = null
                connected = false
            }
        }
        BluetoothAdapter.getDefaultAdapter().getProfileProxy(context, listener, BluetoothProfile.HID_DEVICE)
    }

    private val callback = object : BluetoothHidDevice.Callback() {
        override fun onConnectionStateChanged(device: BluetoothDevice, state: Int) {
            if (device != mDevice) return
            when (state) {
                BluetoothProfile.STATE_CONNECTING -> connectionStateChangeListener?.onConnecting()
                BluetoothProfile.STATE_CONNECTED -> {
                    connected = true
                    connectionStateChangeListener?.onConnected()
                }
                BluetoothProfile.STATE_DISCONNECTED -> {
                    connected = false
                    connectionStateChangeListener?.onDisConnected()
                }
            }
        }
    }

    fun disconnectDevice(context: Context) {
        val device = mDevice ?: return
        (bluetoothProfile as? BluetoothHidDevice)?.disconnect(device)
    }

    /** Sends one input report to the connected computer; nothing while no link is up. */
    fun sendReport(id: Int, report: ByteArray) {
        val device = mDevice ?: return
        if (connected) (bluetoothProfile as? BluetoothHidDevice)?.sendReport(device, id, report)
    }
}
