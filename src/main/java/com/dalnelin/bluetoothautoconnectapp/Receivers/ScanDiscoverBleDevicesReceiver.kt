/*
 * Turns Bluetooth discovery broadcasts into ScanBleModel entries and hands each to the
 * ScanBleActivity given at construction through updateData, one call per found-device broadcast.
 * Bond-state broadcasts are matched but do nothing, and any other action or a null intent falls
 * through the when without effect.
 */
package com.dalnelin.bluetoothautoconnectapp.Receivers

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dalnelin.bluetoothautoconnectapp.Activities.ScanBleActivity
import com.dalnelin.bluetoothautoconnectapp.Models.ScanBleModel

class ScanDiscoverBleDevicesReceiver(private val activity: ScanBleActivity) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            BluetoothDevice.ACTION_FOUND -> {
                val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                device?.let {
                    // Handle the found BLE device
                    val deviceName = it.name
                    // The name may be null when the remote device has not reported one, and it is
                    // passed on as is; the address is the hardware address string.
                    val deviceAddress = it.address
                    val scanBleModel = ScanBleModel(deviceName, deviceAddress)

                    // Runs on the thread that delivers the broadcast, which is the main thread for
                    // receivers registered without a handler.
                    activity.updateData(scanBleModel)

                }
            }
            BluetoothDevice.ACTION_BOND_STATE_CHANGED -> {
                // Bond state changes are ignored
            }
        }
    }
}
