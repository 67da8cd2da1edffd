package androidx.activity

import android.view.View
import android.view.ViewGroup

// View lookups below a root.
object u2c9_2 {
    fun יי(view: View, id: Int): View? = view.findViewById(id)

    fun ᵢᵢ(group: ViewGroup): View? = group.getChildAt(0)
}
