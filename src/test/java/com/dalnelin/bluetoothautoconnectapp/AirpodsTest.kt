/*
 * Checks that AirpodsActivity turns Apple proximity-pairing advertisements into its battery, case
 * and lid views, and ignores other data. message() builds each payload byte by byte. advertise()
 * wraps it in a manufacturer-specific record and queues it on Robolectric's shadow LE scanner
 * before the activity opens, so the activity's scan hears it as it starts. One test calls
 * AirpodsActivity.decode directly to pin down the bit and nibble rules without any UI.
 */
package com.dalnelin.bluetoothautoconnectapp

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Intent
import android.provider.Settings
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dalnelin.bluetoothautoconnectapp.Activities.AirpodsActivity
import com.dalnelin.bluetoothautoconnectapp.Activities.AirpodsActivity.AirpodsStatus
import com.dalnelin.bluetoothautoconnectapp.databinding.ActivityAirpodsBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

class AirpodsTest : AppHarness() {
    /** Apple's proximity-pairing message: type, length, prefix, model, status, pods, case, lid, rest. */
    private fun message(status: Int, pods: Int, case: Int, lid: Int, model: Int = 0x0E20) =
        (listOf(0x07, 0x19, 0x01, model shr 8, model and 0xFF, status, pods, case, lid) + List(18) { 0 })
            .map { it.toByte() }.toByteArray()

    /** Puts an advertisement with this manufacturer data on the air, as the LE scanner will hear it. */
    private fun advertise(data: ByteArray, company: Int = AirpodsActivity.APPLE_ID) {
        // The length byte counts what follows it: the 0xFF type byte, two company-id bytes and the
        // payload, so a 27-byte message gets 30. The company id goes low byte first, as 0x0006
        // becomes 0x06, 0x00.
        val raw = byteArrayOf((data.size + 3).toByte(), 0xFF.toByte(), company.toByte(), (company shr 8).toByte()) + data
        // parseFromBytes is not public API, so reflection is used to get a real ScanRecord from
        // the raw bytes.
        val record = ReflectionHelpers.callStaticMethod<ScanRecord>(
            ScanRecord::class.java, "parseFromBytes", ClassParameter.from(ByteArray::class.java, raw)
        )
        val adapter = BluetoothAdapter.getDefaultAdapter()
        // Queued results reach the next scan that starts, which is why advertise() is called
        // before open().
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(adapter.getRemoteDevice("11:22:33:44:55:66"), record, -50, 0))
    }

    private fun open() = Robolectric.buildActivity(AirpodsActivity::class.java, Intent(app, AirpodsActivity::class.java)).setup()

    /**
     * Returns the resource id the drawable was created from, or null when the view has no
     * drawable, so results compare directly with R.drawable ids.
     */
    private fun image(view: ImageView) = view.drawable?.let { shadowOf(it).createdFromResId }

    private fun text(activity: AirpodsActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun showsBatteryAndCaseOfAirpodsHeard() {
        grantPermissions()
        bluetoothOn()
        val before = open()
        assertEquals("Connect now", text(before.get(), R.id.connectToAirpods))
        assertEquals("--", text(before.get(), R.id.leftPercentage))
        before.get().findViewById<TextView>(R.id.connectToAirpods).performClick()
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(before.get()).nextStartedActivity.action)
        before.destroy()
        // Destroying the activity must unregister its LE scan callback, so the scanner starts
        // clean for the second activity.
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner).scanCallbacks.isEmpty())

        // Left pod at 70 %, right pod away (15), case at 50 % with its lid open.
        advertise(message(status = 0x21, pods = 0xF7, case = 0x05, lid = 0x00))
        val activity = open().get()
        // The first child of the content view is the layout root, so binding it gives typed access
        // to every view of the screen.
        with(ActivityAirpodsBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))) {
            assertEquals("AirPods Pro", t1.text.toString())
            // 70% and battery_70 come from the low nibble 7 of pods 0xF7, read as the left pod
            // because status bit 0x20 is set. The high nibble 15 leaves the right side empty.
            assertEquals("70%", leftPercentage.text.toString())
            assertEquals(R.drawable.battery_70, image(leftBattery))
            assertEquals("--", rightPercentage.text.toString())
            assertNull(rightBattery.drawable)
            assertEquals("50%", airpodsBoxPercentage.text.toString())
            assertEquals(R.drawable.battery_50, image(airpodsBoxBattery))
            assertEquals(R.drawable.airpds_box_opened, image(airpodBoxImg))
            assertEquals("Case open", airpodsBoxOpenOrClose.text.toString())
            assertEquals("Your AirPods are connected", connectToAirpods.text.toString())
            backBtn.performClick()
        }
        assertTrue(activity.isFinishing)
    }

    /**
     * With model 0x0220 pro is false, and with the default 0x0E20 it is true. The case byte 0x0A
     * gives level 10, while 0x4F, whose low nibble is 15, gives null.
     */
    @Test
    fun decodesLevelsPodsAndLid() {
        // Status bit 0x20 set: the low nibble is the left pod; lid bit 0x08 clear: open.
        assertEquals(AirpodsStatus(left = 3, right = 9, case = 10, lidOpen = true, pro = false),
            AirpodsActivity.decode(message(status = 0x21, pods = 0x93, case = 0x0A, lid = 0x00, model = 0x0220)))
        // Bit 0x20 clear: the pods swap nibbles; 15 is unknown; lid bit 0x08 set: closed.
        assertEquals(AirpodsStatus(left = 9, right = 3, case = null, lidOpen = false, pro = true),
            AirpodsActivity.decode(message(status = 0x01, pods = 0x93, case = 0x4F, lid = 0x08)))
    }

    @Test
    fun ignoresOtherAdvertisements() {
        grantPermissions()
        bluetoothOn()
        // An Apple iBeacon, and a proximity-pairing-shaped message from another company.
        advertise(byteArrayOf(0x02, 0x15) + ByteArray(21))
        // This payload has the same shape as a valid one, so only its company id differs from a
        // message the screen would show.
        advertise(message(status = 0x21, pods = 0x55, case = 0x05, lid = 0x00), company = 0x0006)
        val activity = open().get()
        // Neither advertisement changes the defaults, so decode rejected both the iBeacon type and
        // the foreign company.
        assertEquals("Connect now", text(activity, R.id.connectToAirpods))
        assertEquals("--", text(activity, R.id.leftPercentage))
    }
}
