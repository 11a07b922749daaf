package com.dalnelin.bluetoothautoconnectapp.Models

data class ScanBleModel(val deviceName: String?, val deviceMac: String?)
