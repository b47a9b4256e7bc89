/*
 * Builds and edits the filters for one channel post type inside a ChannelFilterDialog. initView
 * hands the post type to the view model and loads that type's filter records. Loading builds
 * FilterItems, restores values from the parent's query (or from an empty query if a reset is
 * pending), and adds one dictionary or range section per item. filterHolders is filled in the same
 * order as viewModel.items, which onAction depends on. Child actions rebind sections and ask the
 * parent to refresh its reset button. selectedFilters turns the edited items back into
 * FilterValues.
 */
package com.dratato.pd.app.post.ui.main.fragment.channel.dialog.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.dratato.pd.app.R
import app.binding.LinearContainerBinding
import app.image.PostListener
import app.model.FilterItem
import app.model.FilterValue
import app.model2.PostQueryDTO
import com.dratato.pd.app.post.logic.dao.model.ChannelPostTypeDO
import com.dratato.pd.app.post.logic.dao.model.PostFilterDO
import com.dratato.pd.app.post.ui.common.fragment.BaseFragment
import com.dratato.pd.app.post.ui.main.fragment.channel.dialog.ChannelFilterDialog

class FilterDialogFragment(private val postType: ChannelPostTypeDO) : BaseFragment(false),
    PostListener {

    /**
     * Created on first use and scoped to this fragment.
     */
    private val viewModel: FilterViewModel by lazy {
        ViewModelProvider(this).get(FilterViewModel::class.java)
    }
    private lateinit var binding: LinearContainerBinding
    /**
     * Index i holds the section for viewModel.items[i].
     */
    private val filterHolders = mutableListOf<FilterItemHolder>()
    /**
     * Records a reset requested before the view existed, and is applied when the filters finish
     * loading.
     */
    private var needsReset = false

    companion object {
        fun newInstance(postType: ChannelPostTypeDO): FilterDialogFragment {
            return FilterDialogFragment(postType)
        }

        private fun handleFilterList(
            fragment: FilterDialogFragment,
            list: List<PostFilterDO>
        ) {
            fragment.applyFilters(list)
        }

        // Clears the range input state once the soft keyboard is hidden.
        private fun onKeyboardHidden(
            fragment: FilterDialogFragment,
            height: Int
        ) {
            // Height 0 means the soft keyboard has closed. In that case the input state of every
            // range item is zeroed and all sections redraw.
            if (height == 0) {
                for (it in fragment.viewModel.items) {
                    if (it.count == 1) {
                        it.state!![0] = 0
                        it.state!![1] = 0
                    }
                }
                fragment.refreshHolders()
            }
        }
    }

    val parentParams: PostQueryDTO?
        get() {
            // requireParentFragment throws if this fragment has no parent.
            var parent = requireParentFragment()
            if (parent is ChannelFilterDialog) {
                return parent.queryParams
            }
            return null
        }

    // Items with a value or with a bounded range.
    val selectedFilters: List<FilterValue>
        get() {
            if (!isViewCreated()) {
                return emptyList()
            }
            // For example, a range of [Long.MIN_VALUE, 100] is kept, an unbounded range is
            // dropped, and a value made only of spaces counts as empty.
            return viewModel.items.filter {
                !StringUtils.isTrimEmpty(it.value)
                        || (it.rangeValue!!.size == 2
                        && (it.rangeValue!![0] != Long.MIN_VALUE
                        || it.rangeValue!![1] != Long.MAX_VALUE)
                        )
            }.map {
                FilterValue(it.code, it.count, it.value, it.rangeValue)
            }
        }

    private fun applyFilters(list: List<PostFilterDO>) {
        viewModel.buildFilters(list)
        if (needsReset) {
            // An empty query holds no keys, so dictionary values become "" and every range becomes
            // unbounded.
            viewModel.applySavedParams(PostQueryDTO())
        } else {
            viewModel.applySavedParams(parentParams)
        }

        viewModel.items.forEach {
            binding.linearLayout.addView(createItemView(it))
        }
        needsReset = false
        val fragment = this
        // The listener is removed again in onDestroyView.
        KeyboardUtils.registerSoftInputChangedListener(requireActivity().window) {
            onKeyboardHidden(fragment, it)
        }
    }

    // count 0 is a dictionary filter, otherwise a numeric range filter.
    private fun createItemView(item: FilterItem): View {
        val itemView: View
        if (item.count == 0) {
            itemView = LayoutInflater
                .from(requireContext())
                .inflate(R.layout.post_channel_filter_dialog_filter_dict, null)
            // Each dictionary section gets its own adapter, with this fragment as the outer
            // listener.
            val adapter = DictAdapter(requireContext(), this)
            val dictHolder = DictFilterHolder(itemView, item, adapter)
            dictHolder.bind()
            filterHolders.add(dictHolder)
        } else {
            itemView = LayoutInflater
                .from(requireContext())
                .inflate(R.layout.post_channel_filter_dialog_filter_range, null)
            val rangeHolder = RangeFilterHolder(itemView, item, this)
            rangeHolder.bind()
            filterHolders.add(rangeHolder)
        }
        return itemView
    }

    private fun refreshHolders() {
        for (holder in filterHolders) {
            holder.bind()
        }
    }

    val filterViewModel: FilterViewModel
        get() = viewModel

    /**
     * Without a view there are no holders to redraw, so the reset is deferred through needsReset.
     */
    fun resetFilters() {
        if (!isViewCreated()) {
            needsReset = true
            return
        }
        viewModel.items.forEach {
            it.value = ""
            if (it.count == 1) {
                // Sets the range to unbounded and zeroes its state to the same length of two.
                it.rangeValue = arrayOf(Long.MIN_VALUE, Long.MAX_VALUE)
                it.state = Array(it.rangeValue!!.size) { _ -> 0 }
            }
        }
        refreshHolders()
    }

    private fun notifyParentFilterChanged() {
        val parent = requireParentFragment()
        if (parent is ChannelFilterDialog) {
            parent.updateResetButton()
        }
    }

    override fun onAction(type: String?, params: Any?): Boolean {
        var consumed = false
        if (type == "selectDictItem") {
            consumed = true
        } else if (type == "selectRange") {
            consumed = true
            // The range item whose code equals params keeps its state, and every other range item
            // is zeroed. All range sections then rebind, looked up by the shared index.
            viewModel.items.iterator().withIndex().forEach { item ->
                if (item.value.count == 1) {
                    if (item.value.code == params) {
                        filterHolders[item.index].bind()
                    } else {
                        item.value.state = Array(item.value.rangeValue!!.size) { 0 }
                        filterHolders[item.index].bind()
                    }
                }
            }
        }
        // The parent is notified for every action, including ones that are not consumed.
        notifyParentFilterChanged()
        return consumed
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.post_channel_filter_dialog_filter, container, false)
        binding = LinearContainerBinding.bind(v)
        return v
    }

    /**
     * The keyboard listener is removed before the view goes away, so it never touches a destroyed
     * layout.
     */
    override fun onDestroyView() {
        activity?.window?.let { KeyboardUtils.unregisterSoftInputChangedListener(it) }
        super.onDestroyView()
    }

    fun isLazyLoad(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewModel.setPostType(postType)
        // The loaded filter records go to handleFilterList, which builds the sections.
        runMaybe(
            "filterList", filterViewModel.createFilterObservable()
        ) {
            handleFilterList(this, it)
        }
    }

}
