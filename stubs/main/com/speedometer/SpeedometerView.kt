// Stand-in for the speedometer gauge view library the speed test used (no registry here serves
// it): a half-circle dial whose needle turns to the speed given over the duration given.
package com.speedometer

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.math.cos
import kotlin.math.sin

class SpeedometerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /** The dial's full scale, in Mbps. */
    var maxSpeed = 100

    /** Where the needle points now. */
    var currentSpeed = 0f
        private set

    private var animator: ValueAnimator? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = 8f; style = Paint.Style.STROKE }

    fun setSpeed(speed: Int, moveDuration: Long) {
        animator?.cancel()
        val target = speed.coerceIn(0, maxSpeed).toFloat()
        if (moveDuration <= 0) {
            currentSpeed = target
            invalidate()
            return
        }
        animator = ValueAnimator.ofFloat(currentSpeed, target).setDuration(moveDuration).apply {
            addUpdateListener { currentSpeed = it.animatedValue as Float; invalidate() }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        val r = minOf(width / 2f, height.toFloat()) - paint.strokeWidth
        val cx = width / 2f
        val cy = r + paint.strokeWidth
        paint.color = Color.LTGRAY
        canvas.drawArc(RectF(cx - r, cy - r, cx + r, cy + r), 180f, 180f, false, paint)
        val angle = Math.toRadians(180.0 + 180.0 * currentSpeed / maxSpeed)
        paint.color = Color.RED
        canvas.drawLine(cx, cy, cx + (r * cos(angle)).toFloat(), cy + (r * sin(angle)).toFloat(), paint)
    }
}
