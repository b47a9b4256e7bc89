/*
 * Holds a row of the about-company list that has no click handling and takes no listener. Binding
 * stores the item in data and only toggles the divider. No text from the AboutCompanyItem is
 * written into the views here, so the row shows whatever its layout already contains.
 */
package com.dratato.pd.app.post.ui.about.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dratato.pd.app.R
import app.about.AboutCompanyItem
import app.binding.DescriptionItemBinding
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder

class AboutValuesViewHolder(view: View) : ItemViewHolder(view) {
    val binding: DescriptionItemBinding = DescriptionItemBinding.bind(view)

    /**
     * A non-null value that is not an AboutCompanyItem throws ClassCastException. Null is accepted
     * and stored.
     */
    override fun bind2(data: Any?, position: Int, isLast: Boolean) {
        val music = data as AboutCompanyItem?
        bindValues(music, position, isLast)
    }

    fun bindValues(
        values: AboutCompanyItem?,
        position: Int,
        isLast: Boolean
    ) {
        this.data = values
        // The last row hides its divider, like the other row types of this list.
        binding.bottomLine.visibility = if (isLast) View.GONE else View.VISIBLE
    }

    companion object {
        fun create(parent: ViewGroup): AboutValuesViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(
                    R.layout.about_company_fragment_values_item,
                    parent,
                    false
                )
            return AboutValuesViewHolder(view)
        }
    }
}
