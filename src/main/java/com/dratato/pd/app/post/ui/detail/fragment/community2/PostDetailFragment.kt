/*
 * Fills a post's detail screen from Community2DetailViewModel. bindDetail writes the text fields
 * and counts, loads the contract rows through ContractAdapter and resizes the header and top bar.
 * bindCounts refreshes only the collect and like counts. Both bind methods need binding, which
 * onCreateView sets, and bindDetail also needs contractAdapter, which initView creates. Taps on
 * the avatar and the address open the base class's person page and navigation.
 */
package com.dratato.pd.app.post.ui.detail.fragment.community2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.post.cache.PostDictCache
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.StringUtils
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.detail.fragment.common.BasePostDetailFragment
import app.binding.PostDetailBinding

class PostDetailFragment : BasePostDetailFragment<Community2DetailViewModel>() {

    companion object {
        @JvmField
        val FACTORY = Factory()
    }

    class Factory {

        fun create(): PostDetailFragment {
            return PostDetailFragment()
        }

    }

    /**
     * Created on first use and scoped to this fragment, so getViewModel and both bind methods
     * share one instance.
     */
    val detailViewModel by lazy { ViewModelProvider(this)[Community2DetailViewModel::class.java] }

    override fun getViewModel(): Community2DetailViewModel {
        return detailViewModel
    }

    lateinit var binding: PostDetailBinding
    lateinit var contractAdapter: ContractAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.post_community_2_detail_fragment, container, false).apply {
            binding = PostDetailBinding.bind(this)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        contractAdapter = ContractAdapter()
    }

    /**
     * Takes dp and converts to pixels; bindDetail passes 5f or 30f.
     */
    fun setHeaderHeight(height: Float) {
        val header = binding.header
        header.layoutParams = header.layoutParams.apply {
            this.height = ConvertUtils.dp2px(height)
        }
    }

    override fun bindCounts() {
        val post = detailViewModel.post
        binding.collectCount.text = post.collectCount.toString()
        binding.likeCount.text = post.likeCount.toString()
    }

    override fun bindDetail() {
        val post = detailViewModel.post
        binding.title.text = post.title
        val category = PostDictCache.getItemName(post.getValue("category"))
        binding.category.text = category
        val price = post.getPrice(detailViewModel.moduleState("price"))
        binding.price.text = price
        val priceUnitName = PostDictCache.getItemName(post.priceUnit)
        // A unit name such as "hour" becomes "/hour", while a blank name gives an empty suffix so
        // no slash is left after the price.
        val priceUnit = if (StringUtils.isTrimEmpty(priceUnitName)) "" else "/$priceUnitName"
        binding.priceUnit.text = priceUnit
        // When category, price and unit are all blank, the price row is hidden and the header
        // shrinks from 30dp to 5dp.
        if (StringUtils.isTrimEmpty(category) && StringUtils.isTrimEmpty(price) && StringUtils.isTrimEmpty(priceUnit)) {
            binding.priceLayout.visibility = View.GONE
            setHeaderHeight(5f)
        } else {
            binding.priceLayout.visibility = View.VISIBLE
            setHeaderHeight(30f)
        }
        binding.address.text = post.address
        binding.publishTime.text = post.getPublishTime(requireContext())
        binding.viewCount.text = post.viewCount.toString()
        binding.collectCount.text = post.collectCount.toString()
        binding.likeCount.text = post.likeCount.toString()
        val inviteDesc = post.getValue("inviteDesc")
        binding.inviteDesc.text = inviteDesc
        // The avatar is loaded only when both the user and its avatar are non-null.
        post.user?.avatar?.let { loadAvatar(binding.profilePhoto, it) }

        // Each bindDetail call reattaches the adapter and replaces its items with freshly built
        // rows.
        binding.contractList.adapter = contractAdapter
        contractAdapter.setItems(detailViewModel.getContractItems())

        binding.profilePhoto.setOnClickListener(::onProfileClick)
        // The avatar keeps its click listener but stays invisible, so it still takes layout space
        // without being seen.
        binding.profilePhoto.visibility = View.INVISIBLE
        binding.address.setOnClickListener(::onAddressClick)

        updateTopBar()
    }

    // The top bar is only shown when the post has no images
    fun updateTopBar() {
        val isWork = detailViewModel.post.imageUrls.size == 0
        if (isWork) {
            binding.topBar.visibility = View.VISIBLE
            binding.topBar.layoutParams = binding.topBar.layoutParams.apply {
                val statusBarHeight = BarUtils.getStatusBarHeight()
                val height = ConvertUtils.dp2px(44f)
                // The height is the status bar plus at least 44dp. For example, a 24px status bar
                // with 44dp at 132px gives 24 + 132 = 156px. A status bar taller than 44dp is
                // counted twice.
                this.height = statusBarHeight + if (statusBarHeight < height) {
                    height
                } else {
                    statusBarHeight
                }
            }
        } else {
            binding.topBar.visibility = View.GONE
        }
    }


    private fun onProfileClick(view: View) {
        openPersonPage()
    }

    private fun onAddressClick(view: View) {
        openNavigation()
    }
}
