/*
 * Shows the sort options for one channel post type inside a ChannelFilterDialog and tracks which
 * one is checked. initView loads the sorts through the view model, checks the one that matches the
 * parent's current sort code or else the first, and hands the list to the adapter. Row taps come
 * back through onAction, which rechecks the view model's list, redraws it and asks the parent to
 * update its reset button. The parent reads checkedValue, which stays null while the first sort is
 * checked.
 */
package com.dratato.pd.app.post.ui.main.fragment.channel.dialog.sort

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.binding.RecyclerOnlyBinding
import app.image.PostListener
import com.dratato.pd.app.R
import com.dratato.pd.app.post.logic.dao.model.ChannelPostTypeDO
import com.dratato.pd.app.post.logic.dao.model.PostSortDO
import com.dratato.pd.app.post.ui.common.fragment.BaseFragment
import com.dratato.pd.app.post.ui.main.fragment.channel.dialog.ChannelFilterDialog

class SortDialogFragment(private val postType: ChannelPostTypeDO) : BaseFragment(false),
    PostListener {

    private val viewModel by lazy { ViewModelProvider(this).get(SortViewModel::class.java) }
    val sortViewModel: SortViewModel get() = viewModel
    private lateinit var binding: RecyclerOnlyBinding
    private lateinit var adapter: SortAdapter

    companion object Factory {
        fun create(postType: ChannelPostTypeDO): SortDialogFragment {
            return SortDialogFragment(postType)
        }
    }

    fun isLazyLoad(): Boolean = false

    override fun initView(savedInstanceState: Bundle?) {
        // The post type must be set before loadSorts, which reads it with a non-null assertion.
        viewModel.setPostType(postType)
        //绑定控件
        setupRecyclerView()
        //读取默认排序
        runMaybe("sortList",
            sortViewModel.loadSorts(),
            {
                //加载
                viewModel.updateSortList(it)
                //是否有上级排序
                val sort = parentKeyword
                // With no parent sort code the first loaded sort is checked. Otherwise only sorts
                // whose value equals that code are checked, and if none match, nothing is checked.
                if (sort.isNullOrBlank()) {
                    //默认选中第一个
                    it.first().isChecked = true
                } else {
                    it.find { pt -> pt.value == sort }?.isChecked = true
                }
                //更新
                adapter.setItems(it)
            })
    }

    private val parentKeyword: String? get() {
        //父级
        val parent = requireParentFragment()
        if (parent is ChannelFilterDialog) {
            return parent.currentSortCode()
        }
        return null
    }

    private fun setupRecyclerView() {
        binding.recyclerView.let {
            adapter = SortAdapter(requireContext(), this)
            it.adapter = adapter
            it.isNestedScrollingEnabled = false
        }
    }

    fun selectFirst() {
        if (isViewCreated()) {
            viewModel.sortList.let {
                selectSort(it[0])
            }
        }
    }

    fun selectSort(data: PostSortDO) {
        // Every entry with the same value as data is checked and all others are unchecked, then
        // the whole list is redrawn.
        viewModel.sortList.forEach {
            it.isChecked = (it.value == data.value)
        }
        //刷新
        adapter.notifyDataSetChanged()
        //刷新父级
        refreshParent()
    }

    val checkedValue: String? get() {
        if (!isViewCreated()) return null
        viewModel.sortList.let {
            for (idx in 0 until it.size) {
                // Index 0 is skipped, so the result is null when the first sort is checked or
                // nothing is. For example, if the second sort is checked, its value is returned.
                if (idx == 0) continue
                val item = it[idx]
                if (item.isChecked) {
                    return item.value
                }
            }
        }
        return null
    }


    private fun refreshParent() {
        //父级刷新
        val parent = requireParentFragment()
        if (parent is ChannelFilterDialog) {
            parent.updateResetButton()
        }
    }

    /**
     * Only "clickSort" is handled, but every message is reported as consumed.
     */
    override fun onAction(msg: String?, args: Any?): Boolean {
        if (msg == "clickSort") {
            selectSort(args as PostSortDO)
        }
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.post_channel_filter_dialog_sort, container, false)
        binding = RecyclerOnlyBinding.bind(view)
        return view
    }
}
