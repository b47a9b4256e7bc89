/*
 * Shows one action-sheet label in a TextView. bind2 casts the data to String, and bindText stores
 * it back into data and sets the label.
 */
package com.dratato.pd.app.post.ui.publish.fragment.home.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.LabelBinding10
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder

/**
 * 底部弹窗菜单项的 ViewHolder
 */
class PostMenuItemHolder(
    view: View
) : ItemViewHolder(view) {
    private val binding10: LabelBinding10 = LabelBinding10.bind(view)
    override fun bind2(data: Any?, position: Int, selected: Boolean) {
        val text = data as String?
        bindText(text,position,selected)
    }

    /**
     * 绑定菜单数据
     */
    fun bindText(text:String?, position: Int, selected: Boolean) {
        data = text;
        // A null text leaves whatever label a recycled view last showed.
        if(text != null){
            binding10.label.setText(text);
        }
    }

    /**
     * ViewHolder 工厂类
     */
    companion object Factory {
        /**
         * Inflates bottom_dialog_menu_item unattached so the RecyclerView can attach it.
         */
        fun create(parent: ViewGroup): PostMenuItemHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.bottom_dialog_menu_item, parent, false)
            return PostMenuItemHolder(view)
        }
    }
}
