/*
 * Shows a three-column brand picker (type list, letter index, grouped item list), all built from
 * PostDictCache into lists held by BrandFilterViewModel. Every row click arrives in onAction as
 * "type", "item" or "index". Type and item clicks change the selected codes, rebuild the lists in
 * place and push them to the adapters. Index clicks only scroll. initView copies the selection
 * from the parent unless clearAdapters ran before the view existed.
 */
package com.dratato.pd.app.post.ui.main.fragment.channel.dialog.brand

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
import app.model.BrandItem
import app.post.cache.PostDictCache
import com.dratato.pd.app.post.ui.common.fragment.BaseFragment
import com.dratato.pd.app.post.ui.main.fragment.channel.dialog.ChannelFilterDialog

/**
 * 品牌筛选面板，包含品牌类别列表、品牌项目列表和字母索引导航。
 *
 * 布局 3 栏：
 *  - [typeAdapter]  展示品牌类别，选中后刷新项目列表和索引
 *  - [indexAdapter] 索引列表，点击后项目列表滚动到对应分组
 *  - [itemAdapter]  展示当前类别下的品牌项目
 *
 * 父 Fragment 为 [ChannelFilterDialog] 时，通过 [getParentType]/[getParentItem] 恢复选中状态，
 * 点击后通过 [notifyParent] 通知父窗口。
 */
class BrandFilterFragment : BaseFragment(false), PostListener {
  /**
   * Scoped to this fragment, so the selection and lists follow the fragment's ViewModel store
   * rather than its view.
   */
  private val viewModel by lazy { ViewModelProvider(this).get(BrandFilterViewModel::class.java) }
  private lateinit var binding: IndexItemTypeListBinding
  private lateinit var typeAdapter: TypeAdapter
  private lateinit var indexAdapter: IndexAdapter
  private lateinit var itemAdapter: ItemAdapter
  /**
   * Set when clearAdapters runs before the view exists. The next initView then keeps the cleared
   * selection instead of copying it from the parent, and resets the flag.
   */
  private var pendingRestore = false

  fun getParentType(): String? {
    // requireParentFragment throws if this is not a child fragment. Any parent other than
    // ChannelFilterDialog yields null.
    val parent = requireParentFragment()
    return if (parent is ChannelFilterDialog) parent.brandCode else null
  }

  fun getParentItem(): String? {
    val parent = requireParentFragment()
    return if (parent is ChannelFilterDialog) parent.industryCode else null
  }

  /**
   * 重新构建右侧品牌项列表和索引列表。
   * tag=true 的项为分组标签，其名称与索引列表中的值对应。
   */
  fun rebuildItemList() {
    // Without a type nothing is rebuilt, and the previous itemList and indexList stay as they
    // were.
    if (StringUtils.isTrimEmpty(viewModel.type)) {
      return
    }
    val items = PostDictCache.getItemsByDictCode(viewModel.type!!)
    val result = mutableListOf<BrandItem>()
    viewModel.indexList.clear()
    // The index always starts with "#", ahead of every tag.
    viewModel.indexList.add("#")
    val seenTags = mutableSetOf<String>()
    for (item in items) {
      val tag = item.tag
      // Items with a null or blank tag are dropped entirely, not listed ungrouped.
      if (tag.isNullOrBlank()) {
        continue
      }
      // A header row is added only the first time a tag is seen, so groups follow source order.
      // For example, tags B, B, C give [B header, item, item, C header, item] and index [#, B, C].
      // A tag that reappears later gets no second header.
      if (seenTags.add(tag)) {
        result.add(BrandItem(item.tag, item.tag, isTag = true))
        // The contains check only matters for a tag of "#", which is already in the index.
        if (!viewModel.indexList.contains(tag)) viewModel.indexList.add(tag)
      }
      // Only the item whose code equals viewModel.item is marked checked.
      result.add(BrandItem(item.code, item.name, item.code == viewModel.item))
    }
    viewModel.itemList.clear()
    viewModel.itemList.addAll(result)
  }

  fun loadTypeList() {
    viewModel.typeList.clear()
    // Types are the child dicts of this fixed code. Each one is checked when its code equals
    // viewModel.type.
    val items = PostDictCache.getChildDicts("004002")
    viewModel.typeList.addAll(items.map { BrandItem(it.code, it.name, it.code == viewModel.type) })
  }

  fun clearAdapters() {
    // Resets the selection. The type list keeps its entries but is unchecked and redrawn.
    viewModel.type = null
    viewModel.item = null
    if (!isViewCreated()) {
      pendingRestore = true
      return
    }
    for (i in viewModel.typeList) {
      i.isCheck = false
    }
    itemAdapter.clear()
    indexAdapter.clear()
    typeAdapter.notifyDataSetChanged()
  }

  fun scrollToSelectedIndex() {
    // Scrolls so the first checked item sits at the top, and does nothing when none is checked.
    // Throws if the layout manager is not a LinearLayoutManager.
    for ((index, i) in viewModel.itemList.withIndex()) {
      if (i.isCheck) {
        val layoutManager = binding.itemRecyclerView.layoutManager as LinearLayoutManager
        layoutManager.scrollToPositionWithOffset(index, 0)
        break
      }
    }
  }

  fun scrollToIndex(code: String) {
    for ((index, i) in viewModel.itemList.withIndex()) {
      // Matches header rows by name, so a code with no matching header leaves the list where it
      // is.
      if (i.isTag && i.name == code) {
        val layoutManager = binding.itemRecyclerView.layoutManager as LinearLayoutManager
        layoutManager.scrollToPositionWithOffset(index, 0)
        break
      }
    }
  }

  fun scrollToSelectedType() {
    for ((index, i) in viewModel.typeList.withIndex()) {
      if (i.isCheck) {
        val layoutManager = binding.typeRecyclerView.layoutManager as LinearLayoutManager
        layoutManager.scrollToPositionWithOffset(index, 0)
        break
      }
    }
  }

  /**
   * 返回选中的类别和项目；视图未创建或任一为空时返回 null。
   */
  fun getSelection(): Pair<String?, String?>? {
    if (!isViewCreated()) {
      return null
    }
    // isTrimEmpty treats whitespace-only codes as missing too.
    if (!StringUtils.isTrimEmpty(viewModel.type) &&
      !StringUtils.isTrimEmpty(viewModel.item)
    ) {
      return Pair(viewModel.type, viewModel.item)
    } else {
      return null
    }
  }

  /** 通知父窗口更新确认按钮（onItemClick 末尾调用） */
  fun notifyParent() {
    val parent = requireParentFragment()
    if (parent is ChannelFilterDialog) {
      parent.updateResetButton()
    }
  }

  override fun onAction(tag: String?, value: Any?): Boolean {
    LogUtils.d("----onItemClick----tag:$tag,value:$value")
    // notifyParent still runs afterwards for every tag, including unknown ones, which return
    // false.
    val result = when (tag) {
      "index" -> {
        if (viewModel.itemList.isNotEmpty()) {
          scrollToIndex(value as String)
        }
        true
      }

      // 切换品牌类别：清空已选项目，重建类别、项目和索引列表并刷新 Adapter
      "type" -> {
        viewModel.type = value as String
        // An empty string rather than null, so getSelection reports nothing until an item is
        // clicked.
        viewModel.item = ""
        // Reloading re-derives every type's isCheck from the new type, which moves the highlight.
        loadTypeList()
        typeAdapter.setItems(viewModel.typeList)
        rebuildItemList()
        itemAdapter.setItems(viewModel.itemList)
        indexAdapter.setItems(viewModel.indexList)
        true
      }

      // 选中品牌项并重建项目列表
      "item" -> {
        viewModel.item = value as String
        // The whole list is rebuilt so the previous item loses its check. The type and index lists
        // are unchanged.
        rebuildItemList()
        itemAdapter.setItems(viewModel.itemList)
        true
      }

      else -> false
    }
    notifyParent()
    return result
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
  ): View {
    val view = inflater.inflate(R.layout.post_channel_filter_dialog_brand, container, false)
    // binding is lateinit, and initView and the scroll methods need this to have run first.
    binding = IndexItemTypeListBinding.bind(view)
    return view
  }

  fun isLazyLoad(): Boolean {
    return false
  }

  override fun initView(bundle: Bundle?) {
    typeAdapter = TypeAdapter(requireContext(), this)
    indexAdapter = IndexAdapter(requireContext(), this)
    itemAdapter = ItemAdapter(requireContext(), this)
    binding.typeRecyclerView.adapter = typeAdapter
    binding.typeRecyclerView.isNestedScrollingEnabled = false
    binding.indexRecyclerView.adapter = indexAdapter
    binding.indexRecyclerView.isNestedScrollingEnabled = false
    binding.itemRecyclerView.adapter = itemAdapter
    binding.itemRecyclerView.isNestedScrollingEnabled = false
    if (!pendingRestore) {
      viewModel.type = getParentType()
      viewModel.item = getParentItem()
    }
    pendingRestore = false
    loadTypeList()
    typeAdapter.setItems(viewModel.typeList)
    // Scrolls to the checked type first, then builds that type's items and scrolls to the checked
    // item.
    if (!StringUtils.isTrimEmpty(viewModel.type)) {
      scrollToSelectedType()
      rebuildItemList()
      itemAdapter.setItems(viewModel.itemList)
      scrollToSelectedIndex()
    }
  }

  companion object {
    fun newInstance(): BrandFilterFragment = BrandFilterFragment()
  }
}
