/*
 * Tests the mouse and keyboard screens against a shadowed HID device host that records every
 * report it receives. Each connecting test opens a screen, broadcasts a found computer, taps
 * Connect on its row and waits until HidUtils reports connected. It then sends touch events to
 * pads and keys and compares the recorded (report id, bytes) pairs. Mouse reports are expected as
 * id 2 with four bytes, and keyboard reports as id 1 with eight.
 */
package com.dalnelin.bluetoothautoconnectapp

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalnelin.bluetoothautoconnectapp.Activities.KeyboardActivity
import com.dalnelin.bluetoothautoconnectapp.Activities.MouseActivity
import com.dalnelin.bluetoothautoconnectapp.Mouse_Keyboard.HidUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * Replaces the platform HID device with ShadowBluetoothHidDevice, so sent reports land in
 * host.received.
 */
@Config(shadows = [ShadowBluetoothHidDevice::class])
class MouseKeyboardTest : AppHarness() {
    private lateinit var host: ShadowBluetoothHidDevice
    private val adapter get() = BluetoothAdapter.getDefaultAdapter()

    @Before
    fun computer() {
        grantPermissions()
        bluetoothOn()
        // install() supplies the host whose received list every assertion reads.
        host = ShadowBluetoothHidDevice.install()
    }

    /** HidUtils outlives a test: the profile going away leaves it unlinked, as on a phone. */
    @After
    fun closeProfile() {
        HidUtils.bluetoothProfile?.let { adapter.closeProfileProxy(BluetoothProfile.HID_DEVICE, it) }
    }

    /**
     * Advances the main looper's clock by ms (100 by default), so posted and delayed work due in
     * that span runs.
     */
    private fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun found(address: String, name: String?) {
        // Names the remote device and then delivers ACTION_FOUND for it; a null name gives an
        // unnamed device.
        val device = adapter.getRemoteDevice(address)
        shadowOf(device).setName(name)
        app.sendBroadcast(Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device))
        // Idling lets the screen's receiver handle the broadcast before the caller inspects the
        // list.
        idle()
    }

    /** Opens the screen as MainActivity does, finds the computer, taps Connect and waits out the toast. */
    private fun <T : Activity> connect(type: Class<T>, list: Int): T {
        val screen = Robolectric.buildActivity(type, Intent(app, type)).setup().get()
        found("00:11:22:33:44:55", "Laptop")
        val rows = screen.findViewById<RecyclerView>(list)
        rows.getChildAt(0).findViewById<View>(R.id.pairBtn).performClick()
        idle()
        assertEquals("Your device is connected enjoy!", ShadowToast.getTextOfLatestToast())
        // Two more seconds let the connection settle after the toast, before the connection state
        // is checked.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertTrue(HidUtils.isConnected())
        assertEquals(View.GONE, rows.visibility)
        // Drops the reports sent while connecting, so each test sees only its own.
        host.received.clear()
        return screen
    }

    private fun touch(view: View, action: Int, x: Float = 0f, y: Float = 0f) =
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))

    /**
     * Presses and releases one view, then returns only the reports that tap added by dropping
     * those already recorded.
     */
    private fun tap(key: View): List<Pair<Int, List<Byte>>> {
        val from = host.received.size
        touch(key, MotionEvent.ACTION_DOWN)
        touch(key, MotionEvent.ACTION_UP)
        return host.received.drop(from)
    }

    /**
     * Mouse report: id 2 followed by the four given values as bytes. For example, mouse(1, 0, 0,
     * 0) is what the left button sends on press.
     */
    private fun mouse(vararg b: Int) = 2 to b.map { it.toByte() }
    /**
     * Keyboard report: id 1 with eight bytes, in this order: modifiers, a zero, the usage, then
     * five zeros. kbd(0, 0) is the all-released report.
     */
    private fun kbd(mods: Int, usage: Int) = 1 to listOf(mods, 0, usage, 0, 0, 0, 0, 0).map { it.toByte() }

    /**
     * Checks that the disconnect button is shown and labelled, taps it and waits 3 s; after that
     * the link must be down and the screen finishing.
     */
    private fun leaves(screen: Activity, disconnect: Int) {
        val button = screen.findViewById<TextView>(disconnect)
        assertEquals(View.VISIBLE, button.visibility)
        assertEquals("Disconnect", button.text.toString())
        button.performClick()
        idle()
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertFalse(HidUtils.isConnected())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun mousePadClicksAndScrollReachTheComputer() {
        val screen = connect(MouseActivity::class.java, R.id.rcv)
        val pad = screen.findViewById<View>(R.id.mouseTouch)
        // Down and up on the pad send nothing. Only the move from (10, 10) to (25, 4) is sent, as
        // dx 15, dy -6.
        touch(pad, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(pad, MotionEvent.ACTION_MOVE, 25f, 4f)
        touch(pad, MotionEvent.ACTION_UP, 25f, 4f)
        tap(screen.findViewById(R.id.leftBtn))
        val strip = screen.findViewById<View>(R.id.mouseScroll)
        // Dragging the scroll strip from y 100 to 60, that is 40 px upward, is sent as wheel 2 in
        // the last byte.
        touch(strip, MotionEvent.ACTION_DOWN, 0f, 100f)
        touch(strip, MotionEvent.ACTION_MOVE, 0f, 60f)
        assertEquals(listOf(mouse(0, 15, -6, 0), mouse(1, 0, 0, 0), mouse(0, 0, 0, 0), mouse(0, 0, 0, 2)), host.received)
        leaves(screen, R.id.connectMouse)
    }

    @Test
    fun padDragsWithRightButtonHeldAndClampsLongMoves() {
        val screen = connect(MouseActivity::class.java, R.id.rcv)
        val pad = screen.findViewById<View>(R.id.mouseTouch)
        val right = screen.findViewById<View>(R.id.rightBtn)
        // Holding the right button sends button byte 2 at once and keeps it in every move; the
        // release then sends the empty report.
        touch(right, MotionEvent.ACTION_DOWN)
        touch(pad, MotionEvent.ACTION_DOWN, 200f, 200f)
        // (200, 200) to (190, 203) gives -10, 3.
        touch(pad, MotionEvent.ACTION_MOVE, 190f, 203f)
        // (190, 203) to (490, 3) is dx 300, dy -200, which is clamped to 127 and -127 so each fits
        // one signed byte.
        touch(pad, MotionEvent.ACTION_MOVE, 490f, 3f)
        touch(right, MotionEvent.ACTION_UP)
        assertEquals(
            listOf(mouse(2, 0, 0, 0), mouse(2, -10, 3, 0), mouse(2, 127, -127, 0), mouse(0, 0, 0, 0)),
            host.received
        )
    }

    @Test
    fun keyboardKeysReachTheComputer() {
        val screen = connect(KeyboardActivity::class.java, R.id.rcvKeyboard)
        // One tap on the a key gives its press report, then the release report.
        assertEquals(listOf(kbd(0, 0x04), kbd(0, 0)), tap(screen.findViewById(R.id.a)))
        leaves(screen, R.id.disConnectKeyboard)
    }

    @Test
    fun shiftHeldWithALetterAndEachKeySendsItsOwnUsage() {
        val screen = connect(KeyboardActivity::class.java, R.id.rcvKeyboard)
        val shift = screen.findViewById<View>(R.id.shift)
        val q = screen.findViewById<View>(R.id.q)
        // Shift alone sends modifier 2 with no usage. The q press made while shift is held carries
        // that modifier, and only shift's release clears it.
        touch(shift, MotionEvent.ACTION_DOWN)
        touch(q, MotionEvent.ACTION_DOWN)
        touch(q, MotionEvent.ACTION_UP)
        touch(shift, MotionEvent.ACTION_UP)
        assertEquals(listOf(kbd(2, 0), kbd(2, 0x14), kbd(2, 0), kbd(0, 0)), host.received)

        // Each key's expected press: digits, punctuation, space, enter and delete send usages with
        // no modifier; the question mark adds shift (2); ctrl and win send only modifiers 1 and 8.
        val expected = mapOf(
            R.id.num1 to kbd(0, 0x1E), R.id.num0 to kbd(0, 0x27), R.id.douhao to kbd(0, 0x36),
            R.id.fenhao to kbd(0, 0x33), R.id.wenhao to kbd(2, 0x38), R.id.space to kbd(0, 0x2C),
            R.id.enter to kbd(0, 0x28), R.id.del to kbd(0, 0x2A), R.id.ctrl to kbd(1, 0), R.id.win to kbd(8, 0)
        )
        for ((id, press) in expected) assertEquals(listOf(press, kbd(0, 0)), tap(screen.findViewById(id)))
        // Every key of the six rows presses a report of its own and releases to the empty one
        val rows = listOf(R.id.row, R.id.row1, R.id.row2, R.id.row3, R.id.row4, R.id.row5)
            .map { screen.findViewById<LinearLayout>(it) }
        val presses = rows.flatMap { row -> (0 until row.childCount).map { tap(row.getChildAt(it)) } }
        presses.forEach { assertEquals(kbd(0, 0), it[1]) }
        // 59 distinct non-empty press reports across the rows mean no two such keys share a
        // report; keys whose press equals the empty report are left out of the count.
        assertEquals(59, presses.map { it[0] }.filter { it != kbd(0, 0) }.toSet().size)
    }

    @Test
    fun unnamedAndRepeatedDevicesAreListedOnce() {
        // Opened without connecting, so the list holds only scan results.
        val screen = Robolectric.buildActivity(KeyboardActivity::class.java).setup().get()
        val status = screen.findViewById<TextView>(R.id.textScanning)
        assertEquals("Scanning...", status.text.toString())
        found("00:11:22:33:44:55", "Laptop")
        // Same address twice, then a device with no name, then a second named one: only Laptop and
        // Tablet are listed, in that order.
        found("00:11:22:33:44:55", "Laptop")
        found("00:11:22:33:44:66", null)
        found("00:11:22:33:44:77", "Tablet")
        val rows = screen.findViewById<RecyclerView>(R.id.rcvKeyboard)
        assertEquals(2, rows.adapter!!.itemCount)
        assertEquals("Tablet", rows.getChildAt(1).findViewById<TextView>(R.id.ble_device_name).text.toString())
        // The scanning label hides once devices are listed.
        assertEquals(View.GONE, status.visibility)
    }
}
