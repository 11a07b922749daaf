package com.dalnelin.bluetoothautoconnectapp.Adapters

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.dalnelin.bluetoothautoconnectapp.R

/**
 * Lists scanned devices; onItemClick receives the BluetoothDevice whose Connect button was tapped.
 */
class DeviceListAdapter(
    private val context: Context,
    private val devices: List<BluetoothDevice>,
    private val onItemClick: (BluetoothDevice) -> Unit
) : RecyclerView.Adapter<DeviceListAdapter.DeviceViewHolder>() {

    inner class DeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val deviceNameTextView: TextView = itemView.findViewById(R.id.ble_device_name)
        private val deviceMacTextView : TextView = itemView.findViewById(R.id.ble_device_mac)
        private val deviceConnectBtn  : MaterialButton = itemView.findViewById(R.id.pairBtn)

        /**
         * The click listener is set once per holder and reads adapterPosition at tap time, so a
         * recycled holder always reports the row it currently shows rather than the row it was
         * created for. A holder that shows no row at that moment (NO_POSITION) ignores the tap.
         */
        init {
            deviceConnectBtn.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val device = devices[adapterPosition]
                onItemClick(device)
            }
        }

        fun bind(device: BluetoothDevice) {
            deviceNameTextView.text = device.name  ?: "Unknown"
            deviceMacTextView.text = device.address ?: "Unknown"
            // Text and enabled state are reset on every bind because holders are reused; without
            // this, a row that once showed "Unavailable" would keep it after rebinding to a named
            // device.
            deviceConnectBtn.text = "Connect"

            // Devices without a name cannot be connected
            if (device.name == null) {
                deviceConnectBtn.text = "Unavailable"
                deviceConnectBtn.isEnabled = false
            } else {
                deviceConnectBtn.isEnabled = true
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.scan_ble_items, parent, false)
        return DeviceViewHolder(view)
    }

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        holder.bind(devices[position])
    }

    override fun getItemCount(): Int = devices.size
}
