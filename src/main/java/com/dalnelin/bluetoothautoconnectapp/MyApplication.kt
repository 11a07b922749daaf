package com.dalnelin.bluetoothautoconnectapp

import android.app.Application
import com.dalnelin.bluetoothautoconnectapp.utils.MyAppConfig

class MyApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        MyAppConfig.initInstance(this)
    }
}
