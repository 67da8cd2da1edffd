/*
 * Feeds each reel ImageViews with an item count of Int.MAX_VALUE, so the reel never runs out. Each
 * cell takes one third of the layout manager's height and wraps round the tag list.
 */
package adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

// An endless reel of items a third of its height; position modulo the list's size picks the tag.
class TagAdapter(val tags: ArrayList<String>) : RecyclerView.Adapter<TagViewHolder>() {
    override fun getItemCount() = Int.MAX_VALUE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        // Dividing by three makes exactly three cells fill the visible reel; the width of -1 is
        // MATCH_PARENT.
        val height = (parent as RecyclerView).layoutManager!!.height / 3
        return TagViewHolder(ImageView(parent.context).apply { layoutParams = ViewGroup.LayoutParams(-1, height) })
    }

    // Shows the drawable named after the tag and keeps the tag for collectVisibleTags.
    override fun onBindViewHolder(holder: TagViewHolder, position: Int) = with(holder.itemView as ImageView) {
        // With 5 tags, position 12 gives 12 % 5 = 2, the third tag.
        tag = tags[position % tags.size]
        setImageResource(resources.getIdentifier(tag as String, "drawable", context.packageName))
    }
}
