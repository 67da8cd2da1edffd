package u2be

import android.view.Window
import u2bcu2c6.u2bf_2

class u2ceu2ce_2(window: Window) {
    val ʼ = u2bf_2(window)
}
