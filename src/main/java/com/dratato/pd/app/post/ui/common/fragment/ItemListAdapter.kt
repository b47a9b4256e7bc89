/*
 * RecyclerView adapter over an untyped item list that hands each row's item, its index and a
 * last-row flag to an ItemViewHolder.
 */
package com.dratato.pd.app.post.ui.common.fragment

import androidx.recyclerview.widget.RecyclerView

abstract class ItemListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = ArrayList<Any>()

    open fun bindItem(holder: ItemViewHolder, position: Int) {
        // With three items, position 2 gets isLastPosition true and positions 0 and 1 get false.
        holder.bind2(
            items[position],
            position,
            isLastPosition = position == items.size - 1
        )
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list don't
     * show until setItems runs again.
     */
    fun setItems(items: List<Any>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    fun getItem(position: Int): Any {
        return items[position]
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder the subclass creates must be an ItemViewHolder, or this cast throws.
        bindItem(holder as ItemViewHolder, position)
    }
}
