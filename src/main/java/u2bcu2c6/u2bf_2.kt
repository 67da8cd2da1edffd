package u2bcu2c6

import android.view.Window
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

// Full screen for a window: ˋ hides the system bars, ٴ lets a swipe show them for a while.
class u2bf_2(window: Window) {
    private val controller = WindowInsetsControllerCompat(window, window.decorView)

    fun ˋ() = controller.hide(WindowInsetsCompat.Type.systemBars())

    fun ٴ() = controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE)
}
