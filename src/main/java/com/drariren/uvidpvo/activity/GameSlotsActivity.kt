/*
 * Hosts a three-reel slot screen whose reels are RecyclerViews sharing one tag list, each driven
 * by its own MyLayoutManager. onCreate binds the views, loads coin and bet from the "gameData"
 * preferences, and hands control to ButtonClickListener and ReelScrollListener objects that
 * receive this activity and an index. onResume credits coins earned elsewhere, read from a source
 * chosen by Config.mode. The companion helpers read the visible tags of a reel and reset a reel's
 * layout manager, operating on state the listeners share through the public fields.
 */
package com.drariren.uvidpvo.activity

import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.u2c9_2
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drariren.uvidpvo.R
import com.drariren.uvidpvo.app.Config
import com.drariren.uvidpvo.app.CurrentScore
import com.drariren.uvidpvo.rv.MyLayoutManager
import java.util.Random
import adapter.TagAdapter
import databinding.ActivityMainBinding
import listener.ButtonClickListener
import listener.DialogClickListener
import listener.ReelScrollListener
import view.StarView

class GameSlotsActivity : AppCompatActivity() {
    lateinit var binding: ActivityMainBinding
    lateinit var mSP: SharedPreferences
    /**
     * Mirrors the "coin" preference; onResume writes it back after crediting.
     */
    var coinCount = 0
    /**
     * Within this class it is only incremented, by countLimes.
     */
    var limeCount = 0
    var counter: Int = 0
    lateinit var mLeftLayoutManager: MyLayoutManager
    lateinit var mMiddleLayoutManager: MyLayoutManager
    lateinit var mRightLayoutManager: MyLayoutManager
    var stopIndex: Int = 0
    var stopOffset: Int = 0
    val leftTags = ArrayList<String>()
    val middleTags = ArrayList<String>()
    val rightTags = ArrayList<String>()
    /**
     * Defaults to 5, matching the fallback used when "bet" is missing from preferences.
     */
    var betAmount = 5
    val mainHandler = Handler(Looper.getMainLooper())
    val random = Random()

    companion object {
        // Holds 0 and is reused wherever a zero is needed: mode comparison, preference defaults,
        // reel index and pendingOffset.
        const val DEFAULT_MODE = 0

        // Appends, without clearing, the tags of up to three rows: the first visible position, the
        // one after it if it is not past the last, and the last visible position. With rows 4 to 6
        // visible it appends tags 4, 5 and 6. Rows without a bound holder or whose view tag is not
        // a String add nothing.
        @JvmStatic
        fun collectVisibleTags(activity: GameSlotsActivity, rv: RecyclerView, tags: ArrayList<String>) {
            val lm = rv.layoutManager as LinearLayoutManager
            var firstItem = lm.findFirstVisibleItemPosition()
            val lastItem = lm.findLastVisibleItemPosition()

            rv.findViewHolderForAdapterPosition(firstItem)?.let { vh ->
                vh.itemView.tag?.let { tag ->
                    if (tag is String) tags.add(tag)
                }
            }
            if (firstItem + 1 <= lastItem) {
                rv.findViewHolderForAdapterPosition(++firstItem)?.let { vh ->
                    vh.itemView.tag?.let { tag ->
                        if (tag is String) tags.add(tag)
                    }
                }
            }
            rv.findViewHolderForAdapterPosition(lastItem)?.let { vh ->
                vh.itemView.tag?.let { tag ->
                    if (tag is String) tags.add(tag)
                }
            }
        }

        // Assigns paused, targetPosition, a zero pendingOffset and a -1 pending position before
        // calling relayout(), then clears canScroll only after that relayout.
        @JvmStatic
        fun resetReel(activity: GameSlotsActivity, layoutManager: MyLayoutManager, position: Int) {
            layoutManager.paused = true
            layoutManager.targetPosition = position
            layoutManager.pendingOffset = DEFAULT_MODE
            layoutManager.pendingState?.position = -1
            layoutManager.relayout()
            layoutManager.canScroll = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hides status and navigation bars; a swipe shows them only transiently.
        window?.let {
            val root = findViewById<FrameLayout>(android.R.id.content)
            WindowInsetsControllerCompat(it, root).let { controller ->
                controller.hide(WindowInsetsCompat.Type.systemBars())
                controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }

        // Binds the views of activity_main; missingId holds the id looked up last
        val rootView = layoutInflater.inflate(R.layout.activity_main, null, false)
        var missingId = R.id.bottomContainer
        // The labeled run yields false as soon as any cast result is null, so setContentView and
        // the binding happen only when every view is found.
        val bound = run lookup@{
            if ((u2c9_2.יי(rootView, missingId) as ConstraintLayout?) == null) return@lookup false
            missingId = R.id.btnJia
            val btnJia = u2c9_2.יי(rootView, missingId) as ImageView? ?: return@lookup false
            missingId = R.id.btnJian
            val btnJian = u2c9_2.יי(rootView, missingId) as ImageView? ?: return@lookup false
            missingId = R.id.btnMaxBet
            val btnMaxBet = u2c9_2.יי(rootView, missingId) as ImageView? ?: return@lookup false
            missingId = R.id.btnSpin
            val btnSpin = u2c9_2.יי(rootView, missingId) as ImageView? ?: return@lookup false
            missingId = R.id.gameBg
            if ((u2c9_2.יי(rootView, missingId) as ImageView?) == null) return@lookup false
            missingId = R.id.ivBack
            val ivBack = u2c9_2.יי(rootView, missingId) as ImageView? ?: return@lookup false
            missingId = R.id.rvLeft
            val rvLeft = u2c9_2.יי(rootView, missingId) as RecyclerView? ?: return@lookup false
            missingId = R.id.rvMiddle
            val rvMiddle = u2c9_2.יי(rootView, missingId) as RecyclerView? ?: return@lookup false
            missingId = R.id.rvRight
            val rvRight = u2c9_2.יי(rootView, missingId) as RecyclerView? ?: return@lookup false
            missingId = R.id.slotsContainer
            if ((u2c9_2.יי(rootView, missingId) as LinearLayout?) == null) return@lookup false
            // The inflated root itself must be a ConstraintLayout, otherwise this cast throws.
            val layout = rootView as ConstraintLayout
            missingId = R.id.starContainer
            val starContainer = u2c9_2.יי(rootView, missingId) as LinearLayout? ?: return@lookup false
            missingId = R.id.tvBet
            val tvBet = u2c9_2.יי(rootView, missingId) as TextView? ?: return@lookup false
            missingId = R.id.tvCoinNumber
            val tvCoinNumber = u2c9_2.יי(rootView, missingId) as TextView? ?: return@lookup false
            // The root layout is passed twice, once as root and once for the slotsContainer slot.
            binding = ActivityMainBinding(
                layout, btnJia, btnJian, btnMaxBet, btnSpin, ivBack,
                rvLeft, rvMiddle, rvRight, layout, starContainer, tvBet, tvCoinNumber
            )
            setContentView(layout)
            true
        }
        if (!bound) {
            // Because missingId is updated before each lookup, the exception names the exact view
            // that failed.
            val resourceName = rootView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        mSP = getSharedPreferences("gameData", MODE_PRIVATE)

        mLeftLayoutManager = MyLayoutManager(this)
        mMiddleLayoutManager = MyLayoutManager(this)
        mRightLayoutManager = MyLayoutManager(this)

        // All three reels start with scrolling disabled.
        mLeftLayoutManager.canScroll = false
        mMiddleLayoutManager.canScroll = false
        mRightLayoutManager.canScroll = false

        val tags = ArrayList<String>().apply {
            addAll(resources.getStringArray(R.array.tagList))
        }
        // The three adapters share the same list instance of tag strings.
        val leftAdapter = TagAdapter(tags)
        val midAdapter = TagAdapter(tags)
        val rightAdapter = TagAdapter(tags)

        binding.rvLeft.layoutManager = mLeftLayoutManager
        binding.rvMiddle.layoutManager = mMiddleLayoutManager
        binding.rvRight.layoutManager = mRightLayoutManager

        binding.rvLeft.adapter = leftAdapter
        binding.rvMiddle.adapter = midAdapter
        binding.rvRight.adapter = rightAdapter

        // A first launch starts with 0 coins, which leads onResume to show the no-coins dialog.
        coinCount = mSP.getInt("coin", DEFAULT_MODE)
        binding.tvCoinNumber.text = coinCount.toString()
        betAmount = mSP.getInt("bet", 5)
        binding.tvBet.text = betAmount.toString()

        // Indices 0 to 4 distinguish back, spin, increase, decrease and max bet inside the one
        // listener type.
        binding.ivBack.setOnClickListener(ButtonClickListener(this, 0))
        binding.btnSpin.setOnClickListener(ButtonClickListener(this, 1))
        binding.btnJia.setOnClickListener(ButtonClickListener(this, 2))
        binding.btnJian.setOnClickListener(ButtonClickListener(this, 3))
        binding.btnMaxBet.setOnClickListener(ButtonClickListener(this, 4))

        val handler = Handler(Looper.getMainLooper())
        // The three reel listeners share one main-thread handler and differ only by reel index 0,
        // 1 or 2.
        binding.rvLeft.addOnScrollListener(ReelScrollListener(this, handler, DEFAULT_MODE))
        binding.rvMiddle.addOnScrollListener(
            ReelScrollListener(this, handler, 1))
        binding.rvRight.addOnScrollListener(
            ReelScrollListener(this, handler, 2))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Assumes the first child of starContainer is a StarView; any other type makes the cast
        // throw.
        if (binding.starContainer.childCount > 0) {
            val starView = binding.starContainer.getChildAt(0) as StarView
            // Only a running animator is cancelled and detached; a finished one is left in place
            // before the views are removed.
            starView.animator?.let { animator ->
                if (animator.isRunning) {
                    animator.cancel()
                    animator.removeAllUpdateListeners()
                    starView.animator = null
                }
            }
        }
        binding.starContainer.removeAllViews()
    }

    override fun onResume() {
        super.onResume()
        // Mode 0 reads the pending coins through CurrentScore; any other mode reads the
        // infinite-mode key directly from "SAVE_CURRENT_SCORE".
        val coinFactoryCoins = if (Config.mode == DEFAULT_MODE) {
            CurrentScore.get(this)
        } else {
            val inP = getSharedPreferences("SAVE_CURRENT_SCORE", MODE_PRIVATE)
            inP.getInt("KEY_CURRENT_SCORE_INFINITE", DEFAULT_MODE)
        }

        // Any nonzero value is credited, so with 20 coins and 15 pending the saved total becomes
        // 35 and the dialog reports 15.
        if (coinFactoryCoins != DEFAULT_MODE) {
            coinCount += coinFactoryCoins
            mSP.edit().putInt("coin", coinCount).apply()
            // The pending source is zeroed after crediting so the next onResume does not add the
            // same coins again.
            if (Config.mode == DEFAULT_MODE) {
                CurrentScore.put(this, 0)
            } else {
                CurrentScore.putInfinite(this, 0)
            }
            binding.tvCoinNumber.text = coinCount.toString()
            showWinDialog("You've got $coinFactoryCoins coins from CoinFactory")
        } else if (coinCount == DEFAULT_MODE) {
            showNoCoinsDialog()
        }
    }

    /**
     * Counts matches of the exact string "lime"; "orange" and other tags leave the counter
     * unchanged.
     */
    fun countLimes(tags: ArrayList<String>) {
        tags.forEach { tag ->
            if (tag == "lime") {
                limeCount++
            } else if (tag == "orange") {
            }
        }
    }

    /**
     * Not cancelable, so the dialog closes only through OK, which passes 1 to DialogClickListener.
     */
    fun showNoCoinsDialog() {
        AlertDialog.Builder(this)
            .setTitle("Tips")
            .setMessage("You have 0 coin now, go to CoinFactory to get coin first please")
            .setCancelable(false)
            .setPositiveButton("OK", DialogClickListener(this, 1))
            .create().show()
    }

    /**
     * Like the no-coins dialog but passes 0 to DialogClickListener, letting the listener tell the
     * two apart.
     */
    fun showWinDialog(text: String) {
        AlertDialog.Builder(this)
            .setTitle("Congratulations")
            .setMessage(text)
            .setCancelable(false)
            .setPositiveButton("OK", DialogClickListener(this, DEFAULT_MODE))
            .create().show()
    }
}
