/*
 * Forwards each device carried by a Bluetooth ACTION_FOUND broadcast to the
 * DeviceDiscoveryListener given at construction. Other actions and null intents are ignored, and
 * no deduplication happens here, so repeated discoveries reach the listener again.
 */
package com.dalnelin.bluetoothautoconnectapp.Receivers

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dalnelin.bluetoothautoconnectapp.Onclick.DeviceDiscoveryListener

class MouseKeyboardReceiver(private val listener: DeviceDiscoveryListener) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            BluetoothDevice.ACTION_FOUND -> {
                val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                // A broadcast lacking the EXTRA_DEVICE extra is dropped silently.
                device?.let { listener.addDevice(it) }
            }
        }
    }
}
