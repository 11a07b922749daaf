/*
 * Shows a list of BleSignalStrengthModel entries as rows of text in a RecyclerView.
 * onCreateViewHolder inflates signal_strength_items, and the ViewHolder looks up its four
 * TextViews once. onBindViewHolder then copies the model at the given position into them. The
 * adapter reads the mutable list it was given, so the row count and content follow that list, and
 * whoever changes the list must notify the adapter.
 */
package com.dalnelin.bluetoothautoconnectapp.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalnelin.bluetoothautoconnectapp.Models.BleSignalStrengthModel
import com.dalnelin.bluetoothautoconnectapp.R

class BleSignalStrengthAdapter
    (private var context: Context, private var list: MutableList<BleSignalStrengthModel>)
    : RecyclerView.Adapter<BleSignalStrengthAdapter.ViewHolder>() {

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            var s_deviceName : TextView = itemView.findViewById(R.id.s_device_name)
            var s_deviceMac : TextView = itemView.findViewById(R.id.s_device_mac)
            var s_deviceRssi : TextView = itemView.findViewById(R.id.s_device_rssi)
            var s_deviceSignal : TextView = itemView.findViewById(R.id.s_device_signalStrength)

        }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BleSignalStrengthAdapter.ViewHolder {

        val view = LayoutInflater.from(context).inflate(R.layout.signal_strength_items,parent,false)
        return ViewHolder(view)


    }

    override fun getItemCount(): Int {

        return list.size

    }


    override fun onBindViewHolder(holder: BleSignalStrengthAdapter.ViewHolder, position: Int) {

       val item = list[position]

        // A null name shows as "Unknown". The MAC and the signal text are shown as they are.
        holder.s_deviceName.text = item.deviceName ?: "Unknown"
        holder.s_deviceMac.text = item.deviceMac
        // Appends the unit to the raw number, so a deviceRssi of -70 shows as "-70 Dbm".
        holder.s_deviceRssi.text = "${item.deviceRssi} Dbm"
        holder.s_deviceSignal.text = item.deviceSignal


    }
}
