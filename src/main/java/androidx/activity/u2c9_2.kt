/*
 * Forwards to findViewById, which returns null when nothing below the root has the id.
 */
package androidx.activity

import android.view.View

// Looks up a view by its id below a root.
object u2c9_2 {
    fun יי(view: View, id: Int): View? = view.findViewById(id)
}
