/*
 * Holds the slots screen's views: three reels, bet and coin labels, back and spin buttons, the
 * buttons that the tests use to lower, raise and max the bet, and the container where a win's star
 * goes.
 */
package databinding

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

class ActivityMainBinding(
    val root: ConstraintLayout,
    val btnJia: ImageView,
    val btnJian: ImageView,
    val btnMaxBet: ImageView,
    val btnSpin: ImageView,
    val ivBack: ImageView,
    val rvLeft: RecyclerView,
    val rvMiddle: RecyclerView,
    val rvRight: RecyclerView,
    val slotsContainer: ViewGroup,
    val starContainer: LinearLayout,
    val tvBet: TextView,
    val tvCoinNumber: TextView
)
