package com.dalnelin.bluetoothautoconnectapp.Onclick

import android.bluetooth.BluetoothDevice

interface DeviceDiscoveryListener {
    fun addDevice(device: BluetoothDevice)
}
