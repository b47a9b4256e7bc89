/*
 * Binds each row through the overridable bindItem, which hands bind2 the possibly null item, its
 * position and a last-row flag.
 */
package com.dratato.pd.app.post.ui.common.fragment

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

abstract class BasePagingAdapter<T : Any, VH : RecyclerView.ViewHolder>(diffCallback: DiffUtil.ItemCallback<T>)
    : PagingDataAdapter<T, VH>(diffCallback = diffCallback) {

    open fun bindItem(holder: ItemViewHolder, position: Int) {
        holder.bind2(getItem(position), position, itemCount-1 == position)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Every holder must be an ItemViewHolder, or this cast throws.
        bindItem(holder as ItemViewHolder, position)
    }

}
