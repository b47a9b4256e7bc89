/*
 * Binds one address row. Binding stores the PublishMapAddressItem, fills the title and address
 * from its first PlaceInfo, and picks the check icon. A click sends the stored item's module data
 * to the listener as "selectLocation".
 */
package com.dratato.pd.app.post.ui.publish.fragment.edit.map

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder
import app.image.PostListener
import app.publish.PublishMapAddressItem
import app.model2.PlaceInfo
import app.binding.AddressItemBinding

class LocationViewHolder(view: View, listener: PostListener) : ItemViewHolder(view) {
    private val binding = AddressItemBinding.bind(view)

    fun onItemClick(listener: PostListener, view: View) {
        (data as PublishMapAddressItem?)?.moduleData?.let {
            listener.onAction("selectLocation", it)
        }
    }

    public override fun bind2(data: Any?, index: Int, selected: Boolean) {
        bindLocation(data as PublishMapAddressItem?, index, selected)
    }

    fun bindLocation(data: PublishMapAddressItem?, position: Int, selected: Boolean) {
        // Stored so that onItemClick reads the item from the latest bind.
        this.data = data
        // Only the first place is read. An empty items list throws from first(), while a null item
        // or null items gives a null address.
        val address = data?.moduleData?.items?.first() as PlaceInfo?
        binding.titleText.text = address?.title
        binding.address.text = address?.address
        // The icon is set even for empty rows, where checkView is hidden just below.
        val image = if (data?.isChecked == true) R.drawable.single_hook_selected
        else R.drawable.single_hook_unselected
        binding.checkView.setImageResource(image)
        // With no address only the empty view shows; otherwise the empty view is hidden and the
        // title, address and check icon show.
        if (address == null) {
            binding.emptyView.isVisible = true
            binding.titleText.isGone = true
            binding.address.isGone = true
            binding.checkView.isGone = true
        } else {
            binding.emptyView.isGone = true
            binding.titleText.isVisible = true
            binding.address.isVisible = true
            binding.checkView.isVisible = true
        }
    }

    companion object {
        fun create(parent: ViewGroup, listener: PostListener): LocationViewHolder {
            // attachToRoot is false because the RecyclerView adds the item view itself.
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.publish_map_address_item,
                parent, false
            )
            return LocationViewHolder(view, listener)
        }
    }

    init {
        // The click handler is set once per holder and reads whatever data the latest bind stored.
        itemView.setOnClickListener { view ->
            this.onItemClick(listener, view)
        }
    }
}
