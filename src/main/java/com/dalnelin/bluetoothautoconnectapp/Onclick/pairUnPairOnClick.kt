package com.dalnelin.bluetoothautoconnectapp.Onclick

interface pairUnPairOnClick {
    fun onPairUnPairClick(position: Int)
}
