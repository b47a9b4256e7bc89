/*
 * Keeps the chosen type code and item code in IndustryViewModel and rebuilds both row lists from
 * PostDictCache whenever either code changes. initView seeds the codes from the parent
 * ChannelFilterDialog, using filterCode as the type and sortKeyword as the item. It skips that
 * step if a reset arrived before the view existed. It then fills the type list and, once a type is
 * known, the item list, and scrolls both to their checked rows. Row holders report taps through
 * onAction with the tags "type" and "item". The parent clears the choice through resetSelection
 * and reads it through getSelection.
 */
package com.dratato.pd.app.post.ui.main.fragment.channel.dialog.industry

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.dratato.pd.app.R
import app.binding.IndexItemTypeListBinding
import app.image.PostListener
import app.model.IndustryItem
import app.post.cache.PostDictCache
import com.dratato.pd.app.post.ui.common.fragment.BaseFragment
import com.dratato.pd.app.post.ui.main.fragment.channel.dialog.ChannelFilterDialog

/**
 * Two-level industry picker with a type list on one side and that type's items on the other. Every
 * choice triggers ChannelFilterDialog.updateResetButton().
 */
class IndustryFilterFragment : BaseFragment(false), PostListener {

    private val viewModel: IndustryViewModel by lazy { ViewModelProvider(this).get(IndustryViewModel::class.java) }

    private lateinit var binding: IndexItemTypeListBinding

    /**
     * Set by resetSelection when no view exists yet, so that the next initView keeps the cleared
     * codes instead of reloading them from the parent. It is consumed after one use.
     */
    var pendingRestore = false

    private lateinit var typeAdapter: IndustryTypeAdapter
    private lateinit var itemAdapter: IndustryItemAdapter

    companion object {
        fun create(): IndustryFilterFragment {
            return IndustryFilterFragment()
        }
    }

    fun shouldReload(): Boolean {
        return false
    }

    /**
     * Relies on binding having been assigned in onCreateView. Adapters are attached before any
     * data is loaded, and the lists are filled afterwards through setItems.
     */
    override fun initView(savedInstanceState: Bundle?) {
        typeAdapter = IndustryTypeAdapter(requireContext(), this@IndustryFilterFragment)
        itemAdapter = IndustryItemAdapter(requireContext(), this@IndustryFilterFragment)
        binding.typeRecyclerView.adapter = typeAdapter
        binding.typeRecyclerView.isNestedScrollingEnabled = false
        binding.itemRecyclerView.adapter = itemAdapter
        binding.itemRecyclerView.isNestedScrollingEnabled = false

        if (!pendingRestore) {
            viewModel.typeCode = getParentCode()
            viewModel.itemCode = getParentName()
        }
        pendingRestore = false

        // derive the type code from the item code by dropping its last three characters
        if (StringUtils.isTrimEmpty(viewModel.typeCode) && !StringUtils.isTrimEmpty(viewModel.itemCode)) {
            // For example, an item code "12345678" gives the type code "12345". An item code
            // shorter than three characters makes substring throw.
            viewModel.typeCode = viewModel.itemCode!!.substring(0, viewModel.itemCode!!.length - 3)
        }

        loadTypes()
        typeAdapter.setItems(viewModel.types)

        // Item rows exist only under a chosen type, so with no type the item list stays empty.
        if (!StringUtils.isTrimEmpty(viewModel.typeCode)) {
            scrollToSelectedType()
            rebuildItems()
            itemAdapter.setItems(viewModel.items)
            scrollToSelectedItem()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.post_channel_filter_dialog_industry, container, false)
        binding = IndexItemTypeListBinding.bind(view)
        return view
    }

    /**
     * requireParentFragment throws if this fragment has no parent fragment. A parent of any other
     * type yields null.
     */
    private fun getParentCode(): String? {
        val parent = requireParentFragment()
        return if (parent is ChannelFilterDialog) {
            parent.filterCode
        } else {
            null
        }
    }

    private fun getParentName(): String? {
        val parent = requireParentFragment()
        return if (parent is ChannelFilterDialog) {
            parent.sortKeyword
        } else {
            null
        }
    }

    private fun notifyParentChanged() {
        val parent = requireParentFragment()
        if (parent is ChannelFilterDialog) {
            parent.updateResetButton()
        }
    }

    /**
     * Rebuilds the type rows from the dictionary children of "003004" and checks the row whose
     * code equals typeCode. A null typeCode checks none.
     */
    private fun loadTypes() {
        viewModel.types.clear()
        val dicts = PostDictCache.getChildDicts("003004")
        viewModel.types.addAll(dicts.map { dict ->
            IndustryItem(dict.code, dict.name, dict.code == viewModel.typeCode)
        })
    }

    /**
     * Prepends an "all" row with an empty code, checked when itemCode is blank, then one row per
     * dictionary item of the chosen type. For example, itemCode "" checks only the "all" row. With
     * a blank typeCode the existing rows are left untouched.
     */
    private fun rebuildItems() {
        if (StringUtils.isTrimEmpty(viewModel.typeCode)) {
            return
        }
        val items = PostDictCache.getItemsByDictCode(viewModel.typeCode!!)
        val allItems = mutableListOf<IndustryItem>()
        val text = getString(R.string.all)
        allItems.add(IndustryItem("", text, StringUtils.isTrimEmpty(viewModel.itemCode)))
        items.forEach { item ->
            allItems.add(IndustryItem(item.code, item.name, item.code == viewModel.itemCode))
        }
        viewModel.items.clear()
        viewModel.items.addAll(allItems)
    }

    /**
     * Clears both codes. Before the view exists it only arms pendingRestore. After that it
     * unchecks every type row, empties the item adapter and refreshes the type list.
     */
    fun resetSelection() {
        viewModel.typeCode = null
        viewModel.itemCode = null
        if (!isViewCreated()) {
            pendingRestore = true
            return
        }

        viewModel.types.forEach { it.isCheck = false }
        itemAdapter.clear()
        typeAdapter.notifyDataSetChanged()
    }

    /**
     * Returns null before the view exists or when both codes are blank. Otherwise it returns
     * (typeCode, itemCode). After choosing only a type, the result is (type, "") because onAction
     * resets itemCode to "".
     */
    fun getSelection(): Pair<String?, String?>? {
        if (!isViewCreated()) {
            return null
        }

        if (StringUtils.isTrimEmpty(viewModel.typeCode) && StringUtils.isTrimEmpty(viewModel.itemCode)) {
            return null
        }
        return Pair(viewModel.typeCode, viewModel.itemCode)
    }

    /**
     * Scrolls so the first checked type row is at the top. Nothing moves if no row is checked.
     */
    private fun scrollToSelectedType() {
        for (i in viewModel.types.indices) {
            val item = viewModel.types[i]
            if (!item.isCheck) {
                continue
            }
            val manager = binding.typeRecyclerView.layoutManager as LinearLayoutManager
            manager.scrollToPositionWithOffset(i, 0)
            break
        }
    }

    private fun scrollToSelectedItem() {
        for (i in viewModel.items.indices) {
            val item = viewModel.items[i]
            if (!item.isCheck) {
                continue
            }
            val manager = binding.itemRecyclerView.layoutManager as LinearLayoutManager
            manager.scrollToPositionWithOffset(i, 0)
            break
        }
    }

    /**
     * "type" selects a new type, resets itemCode to "" so that "all" is checked, and rebuilds both
     * lists. "item" rebuilds only the item list. Any other tag returns false. The parent is
     * notified for every tag, including unhandled ones.
     */
    override fun onAction(tag: String?, value: Any?): Boolean {
        LogUtils.d("----onItemClick----tag:${tag},value:${value}")
        var result = true
        if (tag == "type") {
            viewModel.typeCode = value as String
            viewModel.itemCode = ""
            loadTypes()
            typeAdapter.setItems(viewModel.types)
            rebuildItems()
            itemAdapter.setItems(viewModel.items)
        } else if (tag == "item") {
            viewModel.itemCode = value as String
            rebuildItems()
            itemAdapter.setItems(viewModel.items)
        } else {
            result = false
        }

        notifyParentChanged()
        return result
    }
}
