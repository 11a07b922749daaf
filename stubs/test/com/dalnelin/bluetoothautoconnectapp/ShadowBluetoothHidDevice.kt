/*
 * Stands in for Android's HID device profile (android.bluetooth.BluetoothHidDevice, which
 * Robolectric does not shadow) and for the computer at the other end of the link. registerApp
 * registers one app and reports it registered; connect reports connecting, then connected, for a
 * device not yet linked; disconnect reports disconnected; each callback comes through the app's
 * executor. Every report sent over a link is kept in order in `received`, as the computer got it.
 */
package com.dalnelin.bluetoothautoconnectapp

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHidDevice
import android.bluetooth.BluetoothHidDeviceAppQosSettings
import android.bluetooth.BluetoothHidDeviceAppSdpSettings
import android.bluetooth.BluetoothProfile
import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.util.concurrent.Executor

@Implements(BluetoothHidDevice::class)
class ShadowBluetoothHidDevice {
    private var executor: Executor? = null
    private var callback: BluetoothHidDevice.Callback? = null
    private val states = mutableMapOf<BluetoothDevice, Int>()

    /** Report id and bytes of each report the computer received, in order. */
    val received = mutableListOf<Pair<Int, List<Byte>>>()

    @Implementation
    protected fun registerApp(
        sdp: BluetoothHidDeviceAppSdpSettings, inQos: BluetoothHidDeviceAppQosSettings?,
        outQos: BluetoothHidDeviceAppQosSettings?, executor: Executor, callback: BluetoothHidDevice.Callback
    ): Boolean {
        if (this.callback != null) return false
        this.executor = executor
        this.callback = callback
        executor.execute { callback.onAppStatusChanged(null, true) }
        return true
    }

    @Implementation
    protected fun connect(device: BluetoothDevice): Boolean {
        if (callback == null || state(device) != BluetoothProfile.STATE_DISCONNECTED) return false
        report(device, BluetoothProfile.STATE_CONNECTING)
        report(device, BluetoothProfile.STATE_CONNECTED)
        return true
    }

    @Implementation
    protected fun disconnect(device: BluetoothDevice): Boolean {
        if (state(device) == BluetoothProfile.STATE_DISCONNECTED) return false
        report(device, BluetoothProfile.STATE_DISCONNECTED)
        return true
    }

    @Implementation
    protected fun sendReport(device: BluetoothDevice, id: Int, data: ByteArray): Boolean {
        if (state(device) != BluetoothProfile.STATE_CONNECTED) return false
        received += id to data.toList()
        return true
    }

    private fun state(device: BluetoothDevice) = states[device] ?: BluetoothProfile.STATE_DISCONNECTED

    private fun report(device: BluetoothDevice, state: Int) {
        states[device] = state
        val callback = callback!!
        executor!!.execute { callback.onConnectionStateChanged(device, state) }
    }

    companion object {
        /** A HID profile proxy that the default adapter hands to getProfileProxy; returns its host. */
        fun install(): ShadowBluetoothHidDevice {
            val adapter = BluetoothAdapter.getDefaultAdapter()
            val proxy = ReflectionHelpers.callConstructor(
                BluetoothHidDevice::class.java,
                ClassParameter.from(Context::class.java, RuntimeEnvironment.getApplication()),
                ClassParameter.from(BluetoothAdapter::class.java, adapter)
            )
            shadowOf(adapter).setProfileProxy(BluetoothProfile.HID_DEVICE, proxy)
            return Shadow.extract(proxy)
        }
    }
}
