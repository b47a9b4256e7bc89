/*
 * Holds one row of the contact list, showing a CarItem's title and value in the contact item
 * layout. The base adapter calls bind2 with an untyped item, which is cast to CarItem and passed
 * to bindContact.
 */
package com.dratato.pd.app.post.ui.detail.fragment.car

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.TitleValueBinding7
import app.item.CarItem
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder

class ContactViewHolder(view: View) : ItemViewHolder(view) {

    private val binding = TitleValueBinding7.bind(view)

    override fun bind2(data: Any?, position: Int, selected: Boolean) {
        // Throws ClassCastException if the adapter supplies anything other than a CarItem or null.
        bindContact(data as CarItem?, position, selected)
    }

    fun bindContact(item: CarItem?, position: Int, selected: Boolean) {
        // Stores the item in the inherited data field before filling the views; a null item clears
        // both texts.
        data = item
        binding.title.text = item?.title
        binding.value.text = item?.value
    }


    companion object {
        /**
         * Inflates the row without attaching it, since the RecyclerView adds it to the parent
         * itself.
         */
        fun from(parent: ViewGroup): ContactViewHolder {
            return ContactViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.post_car_detail_fragment_contact_item,
                    parent,
                    false
                )

            )
        }
    }
}
