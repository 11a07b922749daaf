/*
 * Lists PairedDeviceModel entries, each with a name, an address and one button, and passes button
 * taps back to the caller through pairUnPairOnClick. Rows are inflated from paired_devices_items.
 * Binding fills the two TextViews, showing "Unknown" for a null name or address, and attaches a
 * new click listener. The callback gets only an index, so the receiver has to look the device up
 * in the same list that backs this adapter.
 */
package com.dalnelin.bluetoothautoconnectapp.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.dalnelin.bluetoothautoconnectapp.Models.PairedDeviceModel
import com.dalnelin.bluetoothautoconnectapp.Onclick.pairUnPairOnClick
import com.dalnelin.bluetoothautoconnectapp.R

class PairedDevicesAdapter (

    private var context: Context,
    private var list: MutableList<PairedDeviceModel>,
    private var onClick: pairUnPairOnClick

    ) : RecyclerView.Adapter<PairedDevicesAdapter.ViewHolder>() {

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val pairedName : TextView = view.findViewById(R.id.paired_device_name)
        val pairedAddress : TextView = view.findViewById(R.id.paired_device_mac)
        val pairedUnPairedBtn : MaterialButton = view.findViewById(R.id.pairUnPairBtn)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view = LayoutInflater.from(context).inflate(R.layout.paired_devices_items,parent,false)
        return ViewHolder(view)

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

            val pairedDevicesModel = list[position]

              holder.pairedName.text = pairedDevicesModel.name ?: "Unknown"
              holder.pairedAddress.text = pairedDevicesModel.address ?: "Unknown"

              // Each bind replaces the holder's previous listener, so a reused holder stops
              // reporting its old row. The index passed is the position given at this bind and
              // stays the same until the row is bound again.
              holder.pairedUnPairedBtn.setOnClickListener {

                  onClick.onPairUnPairClick(position)
              }

    }

    override fun getItemCount(): Int = list.size

}
