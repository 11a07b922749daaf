/*
 * Shows scanned BLE devices from a list of ScanBleModel. Each row has a name, a MAC and a pair
 * button, and a tap on the button reaches PairOnClick with the row index. onCreateViewHolder
 * inflates scan_ble_items. onBindViewHolder fills the text, sets a listener and decides whether
 * the button can be used. A row whose name is null or equal to "Unknown" gets a disabled
 * "Unavailable" button, so taps reach the callback only for named devices.
 */
package com.dalnelin.bluetoothautoconnectapp.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.dalnelin.bluetoothautoconnectapp.Models.ScanBleModel
import com.dalnelin.bluetoothautoconnectapp.Onclick.PairOnClick
import com.dalnelin.bluetoothautoconnectapp.R

@Suppress("UNUSED_ANONYMOUS_PARAMETER")
class ScanBleAdapter(
      private var context: Context,
      private var list: MutableList<ScanBleModel>,
      private var onClick: PairOnClick
) : RecyclerView.Adapter<ScanBleAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View)  : RecyclerView.ViewHolder(itemView){

        var ble_device_name : TextView = itemView.findViewById(R.id.ble_device_name)
        var ble_device_mac : TextView = itemView.findViewById(R.id.ble_device_mac)
        var ble_pair_btn : MaterialButton = itemView.findViewById(R.id.pairBtn)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

       val view = LayoutInflater.from(context).inflate(R.layout.scan_ble_items,parent,false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int  = list.size


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val scanBleModel = list[position]

        holder.ble_device_name.text = scanBleModel.deviceName ?: "Unknown"
        holder.ble_device_mac.text = scanBleModel.deviceMac
        // A new listener is set on every bind and carries this bind's position. The receiver must
        // index the same list.
        holder.ble_pair_btn.setOnClickListener {

            onClick.pairDeviceOnClick(position)

        }


       // Text and enabled state are set on every bind because holders are reused; devices
       // without a name, shown as "Unknown", cannot be paired.
       holder.ble_pair_btn.text = "Pair"
       holder.ble_pair_btn.isEnabled = true
       // The check compares the displayed text, so a null name and a name that is literally
       // "Unknown" both disable the button. For example, null becomes "Unknown" and the button is
       // disabled, while "Sensor" keeps it enabled.
       if((scanBleModel.deviceName ?: "Unknown") == "Unknown"){
           holder.ble_pair_btn.text = "Unavailable"
           holder.ble_pair_btn.isEnabled = false
       }


    }
}
