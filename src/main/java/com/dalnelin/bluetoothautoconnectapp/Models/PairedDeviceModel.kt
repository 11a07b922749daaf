package com.dalnelin.bluetoothautoconnectapp.Models

data class PairedDeviceModel(val name: String?, val address: String?)
