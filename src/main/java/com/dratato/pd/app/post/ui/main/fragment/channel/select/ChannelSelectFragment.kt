/*
 * Shows a two-pane picker of channel kinds and their post types, both built by
 * ChannelSelectViewModel as (item, isSelected) pairs. Row clicks come back through onAction. A
 * kind tap rebuilds both lists. A post type tap either closes the picker or records the type and
 * posts a ChangeChannelEvent on the default EventBus.
 */
package com.dratato.pd.app.post.ui.main.fragment.channel.select

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ConvertUtils
import com.dratato.pd.app.R
import app.binding.ItemListBinding
import org.greenrobot.eventbus.EventBus
import app.image.ChannelSelectResult
import app.image.PostListener
import app.post.cache.ChannelCache
import post.event.ChangeChannelEvent
import com.dratato.pd.app.post.logic.dao.model.ChannelKindDO
import com.dratato.pd.app.post.logic.dao.model.ChannelPostTypeDO
import com.dratato.pd.app.post.ui.common.fragment.BaseFragment
import com.dratato.pd.app.post.ui.main.fragment.channel.ChannelMainFragment

/**
 * postType is the starting selection; fromChannel and searchTitle are only copied into each
 * ChangeChannelEvent this picker posts.
 */
class ChannelSelectFragment(
    private val postType: ChannelPostTypeDO,
    private val fromChannel:Boolean,
    private val searchTitle:String
) : BaseFragment(true), PostListener {

    private lateinit var typeAdapter: KindAdapter
    private lateinit var itemAdapter: PostTypeAdapter
    private lateinit var binding: ItemListBinding

    /**
     * Created on first use and scoped to this fragment, so the current kind and post type are held
     * in the view model rather than here.
     */
    private val viewModel: ChannelSelectViewModel by lazy {
        ViewModelProvider(this)[ChannelSelectViewModel::class.java]
    }

    /**
     * Moves the kind highlight by rebuilding the kind list, then loads that kind's post types,
     * each flagged against the unchanged selectPostType. The kind column is set to 157 dp in
     * pixels. initView must have created both adapters first.
     */
    private fun updateKind(ckdo: ChannelKindDO) {
        viewModel.selectChannelKind = ckdo
        typeAdapter.setItems(viewModel.getKindItems())
        itemAdapter.setItems(viewModel.getPostTypeItems(ckdo.kindEnum))
        val layoutParams = binding.recyclerViewType.layoutParams
        layoutParams.width = ConvertUtils.dp2px(157f)
        binding.recyclerViewType.layoutParams = layoutParams
    }

    override fun onAction(tag: String?, item: Any?): Boolean {
        when (tag) {
            "selectPostType" -> {
                val pt = item as ChannelPostTypeDO
                // Tapping the type already selected closes the picker with an empty result; any
                // other type becomes the selection and is broadcast, and the picker stays open.
                if (pt == viewModel.selectPostType) {
                    onBackPressed()
                } else {
                    viewModel.selectPostType = pt
                    EventBus.getDefault().post(ChangeChannelEvent(pt,"PostChannel",fromChannel,searchTitle))
                }
                return true
            }

            "selectKind" -> {
                // The kind row sends its code, so the kind is looked up again; an unknown code
                // changes nothing but still counts as handled.
                val kind = item as String
                val ckdo = ChannelCache.getKindByCode(kind)
                if (ckdo != null) {
                    updateKind(ckdo)
                }
                return true
            }
        }
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(
            R.layout.post_channel_select_fragment,
            container,
            false
        )
        this.binding = ItemListBinding.bind(view)
        return view
    }
    /**
     * 返回true表示已处理
     */
    override fun onBackPressed(): Boolean {
        // requireParentFragment throws when there is no parent fragment; a parent of another type
        // pops nothing and gives false.
        val rootFragment = requireParentFragment()
        if (rootFragment is ChannelMainFragment) {
            rootFragment.popFragment(ChannelSelectResult.NULL)
            return true
        }
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Throws if the cache has no kind for the starting post type. Both selections are set
        // before any list is filled because every row's highlight flag is compared against them.
        val ckdo = ChannelCache.getKindById(postType.kindId)!!
        viewModel.selectChannelKind = ckdo
        viewModel.selectPostType = postType
        typeAdapter = KindAdapter(this)
        binding.recyclerViewType.adapter = typeAdapter
        typeAdapter.setItems(viewModel.getKindItems())
        itemAdapter = PostTypeAdapter(this)
        binding.recyclerViewItem.adapter = itemAdapter
        binding.buttonExit.setOnClickListener { onBackPressed() }

        val ckdo1 = ChannelCache.getKindById(postType.kindId)
        if (ckdo1 != null) {
            updateKind(ckdo1)
        }

    }

}
