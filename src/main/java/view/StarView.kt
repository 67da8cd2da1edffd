/*
 * Draws a filled five-pointed star across the view's bounds. It offers an animator that rotates
 * the view to 360 degrees over 1.5 seconds. The animator runs only when a caller starts it.
 */
package view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.view.View
import kotlin.math.cos
import kotlin.math.sin

// A plain gold star that turns once when a win is paid.
class StarView(context: Context) : View(context) {
    private val paint = Paint().apply { color = 0xFFFFD600.toInt() }
    var animator: ValueAnimator? = ObjectAnimator.ofFloat(this, ROTATION, 360f).setDuration(1500)

    override fun onDraw(canvas: Canvas) {
        val star = Path()
        for (i in 0..4) {
            // Steps of 144 degrees join every second corner of a pentagon into a pentagram,
            // starting at the top centre (i = 0 gives x = width/2, y = 0); the fill closes the
            // path.
            val a = Math.PI * 4 * i / 5
            val x = width / 2f * (1 + sin(a).toFloat())
            val y = height / 2f * (1 - cos(a).toFloat())
            if (i == 0) star.moveTo(x, y) else star.lineTo(x, y)
        }
        canvas.drawPath(star, paint)
    }
}
