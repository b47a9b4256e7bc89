/*
 * Binds one dictionary filter section by showing the filter's name and loading its options into a
 * DictAdapter shown in a wrapping list.
 */
package com.dratato.pd.app.post.ui.main.fragment.channel.dialog.filter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.RecyclerListBinding
import app.model.FilterItem
import com.dratato.pd.app.post.ui.common.WrapLayoutManager

class DictFilterHolder(
    view: View,
    data: FilterItem,
    private val adapter: DictAdapter
) : FilterItemHolder(data) {

    private val binding = RecyclerListBinding.bind(view)

    override fun bind() {
        binding.titleView.text = data.name
        binding.recyclerView.visibility = View.VISIBLE
        // With null options, setItems is not called and the adapter keeps its previous items.
        data.options?.let {
            adapter.setItems(it as List<Any>)
        }
        binding.recyclerView.adapter = adapter
        // A new layout manager is created on each bind, including rebinds after reset.
        binding.recyclerView.layoutManager = WrapLayoutManager().apply {
            this.isAutoMeasureEnabled = true
        }
    }

}
