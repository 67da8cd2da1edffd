/*
 * Runs when a reel settles. It records the reel's visible tags, posts a reset that rewinds the
 * reel into the list's first turn, and on the third stop pays the matching rows, saving and
 * showing the new balance.
 */
package listener

import android.os.Handler
import androidx.recyclerview.widget.RecyclerView
import adapter.TagAdapter
import com.drariren.uvidpvo.activity.GameSlotsActivity
import com.drariren.uvidpvo.rv.MyLayoutManager
import view.StarView

// Handles the stop of one reel (0 left, 1 middle, 2 right) after a spin; the last stop pays.
class ReelScrollListener(private val activity: GameSlotsActivity, private val handler: Handler, private val reel: Int) :
    RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val lm = recyclerView.layoutManager as MyLayoutManager
        // Only an idle reel not yet handled counts; setting paused makes later idle events, such
        // as those from the reset, return here.
        if (newState != RecyclerView.SCROLL_STATE_IDLE || lm.paused) return
        lm.paused = true
        val tags = listOf(activity.leftTags, activity.middleTags, activity.rightTags)[reel]
        GameSlotsActivity.collectVisibleTags(activity, recyclerView, tags)
        // The place within the tag list: with 7 tags, a first visible position of 31 gives 3.
        val rest = lm.findFirstVisibleItemPosition() % (recyclerView.adapter as TagAdapter).tags.size
        // Posted so that the reset runs after this callback rather than inside the scroll event.
        handler.post { GameSlotsActivity.resetReel(activity, lm, rest) }
        if (--activity.counter == 0) pay()
    }

    private fun pay(): Unit = with(activity) {
        listOf(leftTags, middleTags, rightTags).forEach(::countLimes)
        // Each row that shows one tag on all three reels pays ten times the bet.
        val rows = (0..2).count { row ->
            leftTags.getOrNull(row)?.let { it == middleTags.getOrNull(row) && it == rightTags.getOrNull(row) } == true
        }
        if (rows == 0) return
        // Two matching rows at a bet of 5 pay 2 × 10 × 5 = 100.
        val win = rows * 10 * betAmount
        coinCount += win
        mSP.edit().putInt("coin", coinCount).apply()
        binding.tvCoinNumber.text = coinCount.toString()
        binding.starContainer.removeAllViews()
        binding.starContainer.addView(StarView(this).apply { animator?.start() }, 160, 160)
        showWinDialog("You won $win coins")
    }
}
