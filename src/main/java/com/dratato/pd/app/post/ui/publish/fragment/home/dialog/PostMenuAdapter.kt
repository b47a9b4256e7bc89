/*
 * Adapter for the action-sheet menu, where each item is a label string shown by
 * PostMenuItemHolder. Both bind paths go through bindMenuItem, which runs the base binding and
 * then attaches a click listener. A tap passes the label to listener.onAction with a null value.
 */
package com.dratato.pd.app.post.ui.publish.fragment.home.dialog

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dratato.pd.app.post.ui.common.fragment.ItemListAdapter
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder
import app.image.PostListener

class PostMenuAdapter (
    private val context: Context,
    private val listener: PostListener
) : ItemListAdapter() {

    override fun bindItem(holder: ItemViewHolder, position: Int) {
        val holderCV = holder as PostMenuItemHolder;
        bindMenuItem(holderCV, position)
    }


    fun handleItemClick(position: Int) {
        // The stored item is cast to String, so only label strings should be set as items.
        val action = getItem(position) as String?
        listener.onAction(action, null)
    }


    fun bindMenuItem(holder: PostMenuItemHolder, position: Int) {
        // The base adapter binds the data first, then the click listener is attached to the whole
        // row.
        super.bindItem(holder, position)
        // 设置点击事件
        holder.itemView.setOnClickListener {
            handleItemClick(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostMenuItemHolder {
        return PostMenuItemHolder.Factory.create(parent);
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holderCV = holder as PostMenuItemHolder;
        bindMenuItem(holderCV, position)
    }

}
