/*
 * Wraps the ImageView that TagAdapter creates and adds no state of its own.
 */
package adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
