package com.dalnelin.bluetoothautoconnectapp

import android.app.Activity
import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanResult
import android.content.Intent
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalnelin.bluetoothautoconnectapp.Activities.BleSignalStrengthActivity
import com.dalnelin.bluetoothautoconnectapp.Activities.BluetoothActivity
import com.dalnelin.bluetoothautoconnectapp.Activities.PairedDevicesActivity
import com.dalnelin.bluetoothautoconnectapp.Activities.ScanBleActivity
import com.dalnelin.bluetoothautoconnectapp.Adapters.ScanBleAdapter
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/**
 * Drives the Bluetooth tools screen and the three screens its cards open: BLE scan, paired devices
 * and signal strength. Devices are made through the shadow adapter and reported to the scan screen
 * by broadcasting ACTION_FOUND. LE results are queued on the shadow scanner before a screen
 * starts. Screens are opened by clicking a card and building the started activity with next().
 * Lists are read only after idling the main looper, since their updates are posted.
 */
class BluetoothToolsTest : AppHarness() {
    private val adapter: BluetoothAdapter get() = BluetoothAdapter.getDefaultAdapter()

    /**
     * Runs main-looper tasks due within the next 50 ms, moving the clock forward by that much, so
     * posted list updates and short delayed work have run.
     */
    private fun idle() = ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)

    /** The tools screen as the main menu's Bluetooth card starts it, with everything allowed and on. */
    private fun tools(): BluetoothActivity {
        // Permissions, location and Bluetooth are set before setup, since the screen's cards check
        // them when clicked.
        grantPermissions()
        locationOn()
        bluetoothOn()
        return Robolectric.buildActivity(BluetoothActivity::class.java, Intent(app, BluetoothActivity::class.java))
            .setup().get()
    }

    /**
     * Opens a fresh tools screen, clicks the given card and builds whatever it started. next()
     * fails if that is not type.
     */
    private fun <T : Activity> open(card: Int, type: Class<T>): ActivityController<T> {
        val tools = tools()
        tools.findViewById<View>(card).performClick()
        return next(tools, type)
    }

    /**
     * setCreatedBond(true) lets the shadow's bond calls succeed. The paired-devices test turns it
     * off to make an unbond fail.
     */
    private fun device(mac: String, name: String?, bond: Int = BluetoothDevice.BOND_NONE): BluetoothDevice =
        adapter.getRemoteDevice(mac).also {
            shadowOf(it).setName(name)
            shadowOf(it).setBondState(bond)
            shadowOf(it).setCreatedBond(true)
        }

    /**
     * Returns only the rows laid out on screen, not every adapter item. This is why the four-row
     * test asks for a taller display.
     */
    private fun rows(activity: Activity, list: Int): List<View> {
        idle()
        val rcv = activity.findViewById<RecyclerView>(list)
        return (0 until rcv.childCount).map { rcv.getChildAt(it) }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Sends the same broadcast discovery would for a found device, which the open scan screen
     * receives.
     */
    private fun found(device: BluetoothDevice) =
        app.sendBroadcast(Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device))

    @Test
    fun toolCardsOpenTheirScreensAndUnfilledBannersHide() {
        val tools = tools()
        idle()
        // A banner placeholder that nothing fills is hidden, on the tools screen and on each
        // screen it opens.
        assertEquals(View.GONE, tools.findViewById<View>(R.id.adPlaceholder).visibility)
        for ((card, type) in listOf(
            R.id.bleCard to ScanBleActivity::class.java,
            R.id.pairedCard to PairedDevicesActivity::class.java,
            R.id.signalCard to BleSignalStrengthActivity::class.java,
        )) {
            tools.findViewById<View>(card).performClick()
            // next() itself checks that the card started this screen class.
            val screen = next(tools, type).get()
            idle()
            assertEquals(type.simpleName, View.GONE, screen.findViewById<View>(R.id.adPlaceholder).visibility)
        }
    }

    @Test
    fun oneLocationProviderIsEnough() {
        val tools = tools()
        // Only GPS is switched off here, while the network provider stays on.
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        tools.findViewById<View>(R.id.pairedCard).performClick()
        // Passes only if the paired card still starts its screen with one location provider
        // available.
        next(tools, PairedDevicesActivity::class.java)
    }

    @Test
    fun unnamedDevicesCannotBePairedAndEachDeviceHasOneRow() {
        val scan = open(R.id.bleCard, ScanBleActivity::class.java).get()
        found(device("00:11:22:33:44:77", null))
        val headset = device("00:11:22:33:44:55", "Headset")
        found(headset)
        found(headset)
        // The headset was found twice but adds one row, so there are two rows, with the unnamed
        // device first.
        val rows = rows(scan, R.id.scanBleRcv)
        fun button(row: View) = row.findViewById<MaterialButton>(R.id.pairBtn).let { it.text.toString() to it.isEnabled }
        // A device with a null name gets a disabled Unavailable button.
        assertEquals(listOf("Unavailable" to false, "Pair" to true), rows.map { button(it) })
        // The unnamed device's row, reused for the headset
        val rcv = scan.findViewById<RecyclerView>(R.id.scanBleRcv)
        (rcv.adapter as ScanBleAdapter).bindViewHolder(rcv.getChildViewHolder(rows[0]) as ScanBleAdapter.ViewHolder, 1)
        // Binding sets the button's enabled state as well as its text, so a recycled holder from a
        // disabled row comes back enabled.
        assertEquals("Pair" to true, button(rows[0]))
    }

    @Test
    fun scanListsFoundDevicesAndPairsOne() {
        val scan = open(R.id.bleCard, ScanBleActivity::class.java).get()
        // Opening the scan screen starts classic discovery.
        assertTrue(adapter.isDiscovering)
        val headset = device("00:11:22:33:44:55", "Headset")
        found(headset)
        val row = rows(scan, R.id.scanBleRcv).single()
        assertEquals("Headset", row.text(R.id.ble_device_name))
        assertEquals("00:11:22:33:44:55", row.text(R.id.ble_device_mac))
        row.findViewById<View>(R.id.pairBtn).performClick()
        // With createdBond set, the click's bond request moves the shadow device straight to
        // BOND_BONDED.
        assertEquals(BluetoothDevice.BOND_BONDED, headset.bondState)
    }

    @Test
    fun pairOnABondedDeviceSaysItIsAlreadyPaired() {
        val scan = open(R.id.bleCard, ScanBleActivity::class.java).get()
        found(device("00:11:22:33:44:66", "Watch", BluetoothDevice.BOND_BONDED))
        rows(scan, R.id.scanBleRcv).single().findViewById<View>(R.id.pairBtn).performClick()
        // Pairing a device that is already bonded only shows a toast.
        assertEquals("Device is already paired", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun pairedDevicesAreListedAndUnpairRemovesBondAndRow() {
        val speaker = device("AA:BB:CC:DD:EE:01", "Speaker", BluetoothDevice.BOND_BONDED)
        val nameless = device("AA:BB:CC:DD:EE:02", null, BluetoothDevice.BOND_BONDED)
        // linkedSetOf keeps insertion order, so rows come out Speaker then the unnamed device,
        // which is shown as Unknown.
        shadowOf(adapter).setBondedDevices(linkedSetOf(speaker, nameless))
        val paired = open(R.id.pairedCard, PairedDevicesActivity::class.java).get()
        val before = rows(paired, R.id.pairedRcv)
        assertEquals(listOf("Speaker", "Unknown"), before.map { it.text(R.id.paired_device_name) })
        // The empty-list text hides once there is at least one bonded device.
        assertEquals(View.GONE, paired.findViewById<View>(R.id.noFountText).visibility)

        shadowOf(nameless).setCreatedBond(false) // its unbond fails
        before[1].findViewById<View>(R.id.pairUnPairBtn).performClick()
        // A failed unbond shows a toast and keeps both rows.
        assertEquals("Device is not paired", ShadowToast.getTextOfLatestToast())
        assertEquals(2, rows(paired, R.id.pairedRcv).size)
        before[0].findViewById<View>(R.id.pairUnPairBtn).performClick()
        assertEquals(BluetoothDevice.BOND_NONE, speaker.bondState)
        // A successful unbond clears the bond and removes only that row, leaving the unnamed
        // device's by its address.
        assertEquals(listOf("AA:BB:CC:DD:EE:02"), rows(paired, R.id.pairedRcv).map { it.text(R.id.paired_device_mac) })
    }

    @Test
    fun pairedDevicesShowTheEmptyTextWhenNoneOrBluetoothOff() {
        val controller = open(R.id.pairedCard, PairedDevicesActivity::class.java)
        val paired = controller.get()
        val empty = paired.findViewById<View>(R.id.noFountText)
        // With no bonded devices the empty text shows and the list has no rows.
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals(0, rows(paired, R.id.pairedRcv).size)

        shadowOf(adapter).setBondedDevices(setOf(device("AA:BB:CC:DD:EE:03", "Car", BluetoothDevice.BOND_BONDED)))
        // Pausing and resuming reloads the bonded set, so the device added meanwhile appears.
        controller.pause().resume()
        assertEquals(1, rows(paired, R.id.pairedRcv).size)
        assertEquals(View.GONE, empty.visibility)

        bluetoothOn(false)
        // With Bluetooth off, resuming shows a toast, empties the list and shows the empty text
        // again.
        controller.pause().resume()
        assertEquals("Bluetooth is disabled", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals(0, rows(paired, R.id.pairedRcv).size)
    }

    @Test
    fun signalStrengthListsLeResultsAndStopsOnDestroy() {
        // The shadow scanner hands its results to each scan as it starts.
        val scanner = shadowOf(adapter.bluetoothLeScanner)
        scanner.addScanResult(ScanResult(device("11:22:33:44:55:66", "Band"), null, -45, 0L))
        scanner.addScanResult(ScanResult(device("11:22:33:44:55:66", "Band"), null, -45, 1L)) // reported again
        val controller = open(R.id.signalCard, BleSignalStrengthActivity::class.java)
        // The same address reported twice makes one row, not two.
        val row = rows(controller.get(), R.id.signalStrengthRcv).single()
        assertEquals(
            listOf("Band", "11:22:33:44:55:66", "-45 Dbm", "Good"),
            listOf(R.id.s_device_name, R.id.s_device_mac, R.id.s_device_rssi, R.id.s_device_signalStrength)
                .map { row.text(it) }
        )
        controller.destroy()
        // Destroying the screen must stop its LE scan, leaving no registered callbacks.
        assertTrue(scanner.scanCallbacks.isEmpty())
    }

    @Test
    @Config(qualifiers = "h800dp") // room for all four rows
    fun signalClassesFollowTheRssiThresholds() {
        val scanner = shadowOf(adapter.bluetoothLeScanner)
        // Addresses end in 70, 71, 72 and 73 through the index, so each result has its own row.
        // The RSSIs test both sides of -70: -70 is Fair and -71 is Weak.
        listOf(-30, -50, -70, -71).forEachIndexed { i, rssi ->
            scanner.addScanResult(ScanResult(device("11:22:33:44:55:7$i", null), null, rssi, 0L))
        }
        val signal = open(R.id.signalCard, BleSignalStrengthActivity::class.java).get()
        assertEquals(
            mapOf("-30 Dbm" to "Excellent", "-50 Dbm" to "Good", "-70 Dbm" to "Fair", "-71 Dbm" to "Weak"),
            rows(signal, R.id.signalStrengthRcv).associate { it.text(R.id.s_device_rssi) to it.text(R.id.s_device_signalStrength) }
        )
    }

    @Test
    fun withNoLeScannerTheDialogClosesTheScreen() {
        val tools = tools()
        // The card is clicked while Bluetooth is still on, so the click starts the screen. Only
        // afterwards is the adapter switched off.
        tools.findViewById<View>(R.id.signalCard).performClick()
        // Switched off before the screen comes up, with no always-on BLE scanning: no LE scanner.
        bluetoothOn(false)
        // With always-on BLE scanning also off, the screen gets no LE scanner and shows a dialog
        // instead.
        shadowOf(adapter).setBleScanAlwaysAvailable(false)
        val signal = next(tools, BleSignalStrengthActivity::class.java).get()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idling lets the finish triggered by the dialog's positive button run.
        idle()
        assertTrue(signal.isFinishing)
    }
}
