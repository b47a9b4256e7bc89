/*
 * Holds one row of the car facts list, showing a CarItem's title as the key and its value in the
 * facts item layout. The base adapter calls bind2 with an untyped item, which is cast to CarItem
 * and passed to bindFact.
 */
package com.dratato.pd.app.post.ui.detail.fragment.car

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.KeyValueBinding
import app.item.CarItem
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder

class FactsViewHolder(view: View) : ItemViewHolder(view) {

    private val binding: KeyValueBinding = KeyValueBinding.bind(view)

    override fun bind2(data: Any?, position: Int, selected: Boolean) {
        // Throws ClassCastException if the adapter supplies anything other than a CarItem or null.
        bindFact(data as CarItem?, position, selected)
    }

    fun bindFact(item: CarItem?, position: Int, selected: Boolean) {
        // Stores the item in the inherited data field before filling the views; a null item clears
        // both texts.
        data = item
        binding.keyView.text = item?.title
        binding.valueView.text = item?.value
    }


    companion object {
        /**
         * Inflates the row without attaching it, since the RecyclerView adds it to the parent
         * itself.
         */
        fun from(parent: ViewGroup): FactsViewHolder {
            return FactsViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.post_car_detail_fragment_facts_item,
                    parent,
                    false
                )

            )
        }
    }
}
