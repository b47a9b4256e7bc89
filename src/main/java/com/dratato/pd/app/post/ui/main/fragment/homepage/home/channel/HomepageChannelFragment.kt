/*
 * Two-pane channel picker: a list of kinds beside the post types of the chosen kind. Clicks from
 * both adapters return through onAction. Choosing a kind goes through applyKind, which records it
 * in the view model and rebuilds both lists. Choosing a post type leaves this screen via the
 * parent HomeFragment or an EventBus event. A sticky ChannelChangeDictEvent reloads the lists and
 * reapplies the current kind.
 */
package com.dratato.pd.app.post.ui.main.fragment.homepage.home.channel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.binding.ItemListBinding
import app.post.cache.ChannelCache
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.dratato.pd.app.R
import com.dratato.pd.app.post.logic.dao.model.ChannelKindDO
import com.dratato.pd.app.post.logic.dao.model.ChannelPostTypeDO
import com.dratato.pd.app.post.ui.common.fragment.BaseFragment
import com.dratato.pd.app.post.ui.main.fragment.homepage.home.HomeFragment
import post.event.ChangeChannelEvent
import post.event.ChannelChangeDictEvent
import app.image.PostListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomepageChannelFragment : BaseFragment(true), PostListener {

    companion object {

        fun newInstance(): HomepageChannelFragment {
            return HomepageChannelFragment()
        }
    }

    private lateinit var binding: ItemListBinding

    private lateinit var typeAdapter: ChannelTypeAdapter
    private lateinit var itemAdapter: ChannelItemAdapter

    /**
     * Resolved on first use through the fragment's ViewModelProvider, so the view model and its
     * selectedKind outlive configuration changes.
     */
    private val viewModelDelegate = lazy {
        ViewModelProvider(this).get(ChannelViewModel::class.java)
    }

    private val viewModel: ChannelViewModel by viewModelDelegate

    /**
     * selectedKind must be set before getTypeItems so that the new kind is the row flagged as
     * highlighted. The kind list then gets a fixed width of 157 dp converted to pixels, and
     * reassigning layoutParams makes the view lay out again.
     */
    private fun applyKind(ckdo: ChannelKindDO) {
        viewModel.selectedKind = ckdo.kindEnum
        typeAdapter.setItems(viewModel.getTypeItems())
        itemAdapter.setItems(viewModel.getItemsByKind(ckdo.code))
        val layoutParams = binding.recyclerViewType.layoutParams
        layoutParams.width = ConvertUtils.dp2px(157.0f)
        binding.recyclerViewType.layoutParams = layoutParams
    }


    override fun onAction(code: String?, data: Any?): Boolean {
        return when (code) {
            "selectKind" -> {
                // data must be a kind code present in ChannelCache; an unknown code makes the !!
                // throw.
                val ckdo = ChannelCache.getKindByCode(data as String)!!
                applyKind(ckdo)
                true
            }

            "selectPostType" -> {
                val cptdo = data as ChannelPostTypeDO
                if (cptdo.code == 5) {
                    // 交由父页面切换tab
                    val parent = parentFragment
                    if (parent is HomeFragment) {
                        parent.selectTabAndScroll(true, 0)
                    }
                } else {
                    // 其他类型通过事件通知切换频道
                    EventBus.getDefault()
                        .post(ChangeChannelEvent(cptdo, "HomepageChannel", false, ""));
                }

                true
            }

            else -> false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.post_homepage_channel_fragment, container, false
        )
        binding = ItemListBinding.bind(view)
        return view
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public fun onEvent(event: ChannelChangeDictEvent) {
        LogUtils.d("----ChangeDictEvent----")
        typeAdapter.setItems(viewModel.getTypeItems())
        itemAdapter.setItems(emptyList())
        for (ckdo in viewModel.getTypeItems()) {
            if (ckdo.first.kindEnum == viewModel.selectedKind) {
                applyKind(ckdo.first)
                break
            }
        }
        // Removing the sticky copy keeps the same dictionary change from being delivered again to
        // a later subscriber.
        EventBus.getDefault().removeStickyEvent(event)
    }


    fun isOptionEnabled() = false

    /**
     * Both adapters are created with this fragment as listener before any kind is applied, because
     * applyKind writes to both.
     */
    override fun initView(savedInstanceState: Bundle?) {

        typeAdapter = ChannelTypeAdapter(this)
        binding.recyclerViewType.adapter = typeAdapter
        typeAdapter.setItems(viewModel.getTypeItems())

        itemAdapter = ChannelItemAdapter(this)
        binding.recyclerViewItem.adapter = itemAdapter

        // 默认选中 work 类别，没有时选中 house 类别
        if (ChannelCache.containsKindCode("work")) {
            val ckdo = ChannelCache.getKindByCode("work")
            if (ckdo != null) {
                applyKind(ckdo)
            }
        } else {
            val ckdo = ChannelCache.getKindByCode("house")
            if (ckdo != null) {
                applyKind(ckdo)
            }
        }
    }
}
