package com.dalnelin.bluetoothautoconnectapp.Onclick

interface PairOnClick {
    fun pairDeviceOnClick(position: Int)
}
