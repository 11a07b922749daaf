package com.dalnelin.bluetoothautoconnectapp.Models

data class BleSignalStrengthModel(
    val deviceName: String?, val deviceMac: String?, val deviceRssi: String, val deviceSignal: String
)
