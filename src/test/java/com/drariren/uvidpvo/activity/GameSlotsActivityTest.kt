/*
 * Launches GameSlotsActivity with coins and bet preset in "gameData" and drives it by clicks. The
 * tests check labels, stored values, reel contents, dialog text and the win star. start seeds the
 * preferences and then builds the activity. spin clicks and steps the main looper one task at a
 * time until all reels stop. message idles the looper before reading the latest dialog. Expected
 * tags come from the tagList array.
 */
package com.drariren.uvidpvo.activity

import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import adapter.TagAdapter
import com.drariren.uvidpvo.R
import com.drariren.uvidpvo.app.Config
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import view.StarView

@RunWith(RobolectricTestRunner::class)
class GameSlotsActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val gameData = app.getSharedPreferences("gameData", 0)
    private val tagList = app.resources.getStringArray(R.array.tagList).toList()

    // Starts the screen as Android does, from the manifest's launcher activity.
    private fun start(coin: Int? = 100, bet: Int? = null): ActivityController<GameSlotsActivity> {
        // commit writes synchronously, so onCreate already sees the values; a null leaves the key
        // unset so that defaults apply.
        gameData.edit().apply { coin?.let { putInt("coin", it) }; bet?.let { putInt("bet", it) } }.commit()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        return Robolectric.buildActivity(GameSlotsActivity::class.java, launch).setup()
    }

    private fun message(): String {
        // Idling first lets posted dialogs appear before the latest one is read.
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString()
    }

    // The tags that each reel shows, top to bottom.
    private fun GameSlotsActivity.shown() = with(binding) {
        // Each child's tag is the one that TagAdapter bound, in layout order.
        listOf(rvLeft, rvMiddle, rvRight).map { rv -> (0 until rv.childCount).map { rv.getChildAt(it).tag } }
    }

    // Spins and runs task by task until the last reel stops, while a win's star still plays.
    private fun GameSlotsActivity.spin(): List<List<Any>> {
        binding.btnSpin.performClick()
        // The cap keeps a reel that never settles from looping forever; the assert then fails
        // instead.
        repeat(10_000) { if (counter > 0) shadowOf(Looper.getMainLooper()).runOneTask() }
        assertEquals(0, counter)
        return shown()
    }

    @Test
    fun opensWithTheDefaultBalanceAndBetOnLockedReelsOfTags() {
        val fresh = start(coin = null).get()
        // No stored coin gives 0, and no stored bet gives 5.
        assertEquals("0" to "5", fresh.binding.tvCoinNumber.text to fresh.binding.tvBet.text)
        // An unscrolled reel shows positions 0 to 2, which are the first three tags.
        assertEquals(List(3) { tagList.take(3) }, fresh.shown())
    }

    @Test
    fun collectsWaitingCoinsFromTheModesSource() {
        val scores = app.getSharedPreferences("SAVE_CURRENT_SCORE", 0)
        // Mode 0 last, as the other tests expect.
        for ((mode, key) in listOf(1 to "KEY_CURRENT_SCORE_INFINITE", 0 to "KEY_CURRENT_SCORE")) {
            Config.mode = mode
            scores.edit().putInt(key, 100).commit()
            // 20 stored plus 100 waiting makes 120; the waiting key is set to 0 rather than
            // removed, as the default of -1 shows.
            assertEquals("120", start(coin = 20).get().binding.tvCoinNumber.text)
            assertEquals("You've got 100 coins from CoinFactory", message())
            assertEquals(120 to 0, gameData.getInt("coin", 0) to scores.getInt(key, -1))
        }
    }

    @Test
    fun backAndTheOkOfTipsWithNothingToCollectOrSpendLeave() {
        val broke = start(coin = 0).get()
        assertTrue(message().startsWith("You have 0 coin now"))
        // Cleared so that the latest dialog is the one the spin click shows.
        ShadowDialog.reset()
        // With no coins the spin shows a dialog whose positive button finishes the activity, as
        // back does for the second screen.
        broke.binding.btnSpin.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val other = start().get()
        other.binding.ivBack.performClick()
        assertTrue(broke.isFinishing && other.isFinishing)
    }

    @Test
    fun betButtonsChangeTheSavedBetWithinBoundsSaveAndShowIt() {
        val binding = start(bet = 15).get().binding
        // Starting at 15: down to 10, down to 5, held at 5, up to 10, max 50, held at 50.
        for ((button, bet) in listOf(binding.btnJian to 10, binding.btnJian to 5, binding.btnJian to 5,
            binding.btnJia to 10, binding.btnMaxBet to 50, binding.btnJia to 50)) {
            button.performClick()
            assertEquals(bet to "$bet", gameData.getInt("bet", 0) to binding.tvBet.text)
        }
    }

    @Test
    fun spinTakesTheBetCollectsEachReelAndRestsItLocked() {
        val activity = start().get()
        // A fixed seed gives the same stop positions on every run.
        activity.random.setSeed(0)
        val shown = activity.spin()
        // Runs the posted resetReel calls before the reels are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(95, gameData.getInt("coin", 0))
        assertEquals(shown, listOf(activity.leftTags, activity.middleTags, activity.rightTags))
        val managers = listOf(activity.mLeftLayoutManager, activity.mMiddleLayoutManager, activity.mRightLayoutManager)
        for ((i, lm) in managers.withIndex()) {
            assertEquals(shown[i][0], lm.getChildAt(0)!!.tag)
            // After the reset each reel sits within the list's first turn, handled and locked.
            assertTrue(lm.findFirstVisibleItemPosition() < tagList.size && lm.paused && !lm.canScrollVertically())
        }
        val poor = start(coin = 3).get()
        poor.binding.btnSpin.performClick()
        // 3 coins are short of the bet of 5, so nothing starts and nothing is taken.
        assertEquals(0 to 3, poor.counter to poor.coinCount)
    }

    @Test
    fun matchingRowsPayTenTimesTheBetWithAStarThatClosingDownCancels() {
        val controller = start()
        val activity = controller.get()
        (activity.binding.rvLeft.adapter as TagAdapter).tags.fill("lime")
        activity.spin()
        // 100 − 5 + 3 rows × 10 × 5 = 245.
        assertEquals(245 to "245", gameData.getInt("coin", 0) to activity.binding.tvCoinNumber.text)
        // Nine lime cells make three rows on each of three reels.
        assertEquals(9, activity.limeCount)
        val animator = (activity.binding.starContainer.getChildAt(0) as StarView).animator!!
        assertTrue(animator.isRunning)
        // Destroying the activity must cancel the running star and empty its container.
        controller.destroy()
        assertFalse(animator.isRunning)
        assertEquals(0, activity.binding.starContainer.childCount)
        // The message reports the payout of 150, not the new balance.
        assertEquals("You won 150 coins", message())
    }
}
