/*
 * Base row holder that subclasses fill in through bind2, with helpers that read strings and colors
 * from resources.
 */
package com.dratato.pd.app.post.ui.common.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils

abstract class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var data: Any? = null
    abstract fun bind2(item: Any?, position: Int, isLastPosition: Boolean)


    fun getStringOrEmpty(resId: Int): String {
        // Resource id 0 yields an empty string and skips the lookup.
        return if (resId == 0) "" else StringUtils.getString(resId)
    }

    fun getColorValue(resId: Int): Int {
        return ColorUtils.getColor(resId)
    }
}
