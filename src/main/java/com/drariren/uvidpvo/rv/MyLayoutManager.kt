/*
 * A LinearLayoutManager that a spin unlocks through canScroll and a stop locks again. relayout
 * jumps back to targetPosition with pendingOffset.
 */
package com.drariren.uvidpvo.rv

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class MyLayoutManager(context: Context) : LinearLayoutManager(context) {
    class PendingState(var position: Int)

    // False locks the reel; a spin sets it, as smooth scrolling needs.
    var canScroll = false
    // At rest, its stop handled.
    var paused = true
    var targetPosition = 0
    var pendingOffset = 0
    // A restored position; resetReel marks it spent with -1.
    var pendingState: PendingState? = null

    /**
     * Both must hold, so a locked reel ignores drags and smooth scrolls alike.
     */
    override fun canScrollVertically() = canScroll && super.canScrollVertically()

    fun relayout() = scrollToPositionWithOffset(targetPosition, pendingOffset)
}
