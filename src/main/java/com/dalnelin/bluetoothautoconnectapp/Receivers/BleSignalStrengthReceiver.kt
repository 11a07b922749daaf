/*
 * Receiver tied at construction to a BleSignalStrengthActivity; on each broadcast it only writes a
 * debug log entry and reads neither context nor intent.
 */
package com.dalnelin.bluetoothautoconnectapp.Receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.dalnelin.bluetoothautoconnectapp.Activities.BleSignalStrengthActivity
import com.dalnelin.bluetoothautoconnectapp.Models.BleSignalStrengthModel

class BleSignalStrengthReceiver(
    private val activity: BleSignalStrengthActivity
) : BroadcastReceiver() {

    private val signalStrengthList = mutableListOf<BleSignalStrengthModel>()

    override fun onReceive(context: Context?, intent: Intent?) {
        // Logged under tag "TAG" for any action this receiver is registered for.
        Log.d("TAG", "onReceive:---------  ")
    }

}
