/*
 * Turns clicks into bet changes and spins. A bet change is saved under "bet" and shown. A spin
 * takes the bet from the balance, saves the balance, clears the collected tags and starts all
 * three reels, leaving ReelScrollListener to count them down through counter.
 */
package listener

import android.view.View
import adapter.TagAdapter
import com.drariren.uvidpvo.activity.GameSlotsActivity
import com.drariren.uvidpvo.rv.MyLayoutManager

// 0 back, 1 spin, 2 raises the bet, 3 lowers it, 4 sets the top; the bet stays within 5 to 50.
class ButtonClickListener(private val activity: GameSlotsActivity, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View) = with(activity) {
        when (code) {
            0 -> finish()
            1 -> spin()
            else -> {
                // Steps of 5 clamp at the ends: from 45 a raise gives 50 and a second raise stays
                // at 50, while from 5 a lower stays at 5.
                betAmount = when (code) {
                    2 -> minOf(betAmount + 5, 50)
                    3 -> maxOf(betAmount - 5, 5)
                    else -> 50
                }
                mSP.edit().putInt("bet", betAmount).apply()
                binding.tvBet.text = betAmount.toString()
            }
        }
    }

    private fun GameSlotsActivity.spin() {
        // A spin still running blocks another; an empty balance shows a dialog, and a balance
        // below the bet does nothing.
        if (counter > 0) return
        if (coinCount == 0) return showNoCoinsDialog()
        if (coinCount < betAmount) return
        coinCount -= betAmount
        mSP.edit().putInt("coin", coinCount).apply()
        binding.tvCoinNumber.text = coinCount.toString()
        leftTags.clear()
        middleTags.clear()
        rightTags.clear()
        // One count per reel; each stop decrements it, and the third stop pays.
        counter = 3
        for ((i, rv) in listOf(binding.rvLeft, binding.rvMiddle, binding.rvRight).withIndex()) {
            val lm = rv.layoutManager as MyLayoutManager
            val size = (rv.adapter as TagAdapter).tags.size
            // A turn more than the reel before it, and a random part of one.
            stopIndex = random.nextInt(size)
            stopOffset = size * (i + 1)
            lm.paused = false
            // Unlocks the reel, since canScrollVertically refuses even smooth scrolls while
            // canScroll is false, and clears paused so that the stop is handled.
            lm.canScroll = true
            rv.smoothScrollToPosition(lm.findFirstVisibleItemPosition() + stopOffset + stopIndex)
        }
    }
}
