package androidx.activity

import android.content.Context
import android.view.View
import android.view.ViewGroup

// View lookups, and the coins that CoinFactory leaves in SAVE_CURRENT_SCORE.
object u2c9_2 {
    fun יי(view: View, id: Int): View? = view.findViewById(id)

    fun ᵢᵢ(group: ViewGroup): View? = group.getChildAt(0)

    fun ʻʾ(context: Context) = scores(context).getInt("KEY_CURRENT_SCORE", 0)

    fun ʽʿ(context: Context, coins: Int) = scores(context).edit().putInt("KEY_CURRENT_SCORE", coins).apply()

    fun ʽˆ(context: Context, coins: Int) = scores(context).edit().putInt("KEY_CURRENT_SCORE_INFINITE", coins).apply()

    private fun scores(context: Context) = context.getSharedPreferences("SAVE_CURRENT_SCORE", Context.MODE_PRIVATE)
}
