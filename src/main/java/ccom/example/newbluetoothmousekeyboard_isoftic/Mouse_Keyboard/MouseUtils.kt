package ccom.example.newbluetoothmousekeyboard_isoftic.Mouse_Keyboard

import android.view.MotionEvent
import com.dalnelin.bluetoothautoconnectapp.Mouse_Keyboard.HidConsts
import com.dalnelin.bluetoothautoconnectapp.Mouse_Keyboard.HidUtils

/**
 * Turns touches on the mouse screen into HID mouse reports: pad movement, the two buttons and the
 * scroll strip.
 */
class MouseUtils {
    private var lastX = 0f
    private var lastY = 0f
    private var lastScrollY = 0f
    private var buttons = 0

    /** Sends the movement since the last touch point as relative x and y. */
    fun mouseMove(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_MOVE) {
            send(clamp(event.x - lastX), clamp(event.y - lastY), 0)
        }
        lastX = event.x
        lastY = event.y
        return true
    }

    fun mouseLeft(event: MotionEvent) = button(event, 0x01)

    fun mouseRight(event: MotionEvent) = button(event, 0x02)

    /** A drag up the strip scrolls up one wheel step per SCROLL_STEP pixels, down likewise. */
    fun mouseMiddle(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            lastScrollY = event.y
        } else if (event.actionMasked == MotionEvent.ACTION_MOVE) {
            val steps = ((lastScrollY - event.y) / SCROLL_STEP).toInt()
            if (steps != 0) {
                send(0, 0, clamp(steps.toFloat()))
                lastScrollY -= steps * SCROLL_STEP
            }
        }
        return true
    }

    private fun button(event: MotionEvent, bit: Int): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> buttons = buttons or bit
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> buttons = buttons and bit.inv()
            else -> return true
        }
        send(0, 0, 0)
        return true
    }

    private fun clamp(delta: Float) = delta.toInt().coerceIn(-127, 127)

    private fun send(x: Int, y: Int, wheel: Int) {
        HidUtils.sendReport(HidConsts.MOUSE_ID, byteArrayOf(buttons.toByte(), x.toByte(), y.toByte(), wheel.toByte()))
    }

    private companion object {
        const val SCROLL_STEP = 20f
    }
}
