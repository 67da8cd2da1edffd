/*
 * Reads and writes coin totals in one private preferences file. Writes use apply, so they finish
 * asynchronously. get reads only the first key and returns 0 when nothing is stored there.
 */
package com.drariren.uvidpvo.app

import android.content.Context

// The coins that CoinFactory leaves in SAVE_CURRENT_SCORE.
object CurrentScore {
    fun get(context: Context) = scores(context).getInt("KEY_CURRENT_SCORE", 0)

    fun put(context: Context, coins: Int) = scores(context).edit().putInt("KEY_CURRENT_SCORE", coins).apply()

    fun putInfinite(context: Context, coins: Int) = scores(context).edit().putInt("KEY_CURRENT_SCORE_INFINITE", coins).apply()

    private fun scores(context: Context) = context.getSharedPreferences("SAVE_CURRENT_SCORE", Context.MODE_PRIVATE)
}
