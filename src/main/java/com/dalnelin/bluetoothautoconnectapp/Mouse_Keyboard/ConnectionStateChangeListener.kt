package com.dalnelin.bluetoothautoconnectapp.Mouse_Keyboard

/**
 * Connection progress of the HID link to HidUtils.mDevice.
 */
interface ConnectionStateChangeListener {
    fun onConnecting()
    fun onConnected()
    fun onDisConnected()
}
