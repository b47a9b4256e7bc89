/*
 * Shows a sell post's detail page: price, category and status names, address, publish time,
 * counts, a description and a contact list. It inflates the sell layout and binds it through
 * PostInfoBinding, then bindDetail fills every view from the view model's post, while bindCounts
 * refreshes only the collect and like counts. The contact adapter is created in initView and
 * attached in bindDetail, so initView must run before bindDetail or the lateinit adapter throws.
 */
package com.dratato.pd.app.post.ui.detail.fragment.sell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.binding.PostInfoBinding
import app.post.cache.PostDictCache
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.detail.fragment.common.BasePostDetailFragment
import app.vo.PostInfo

class SellDetailFragment : BasePostDetailFragment<SellDetailViewModel>() {
    /**
     * Scoped to this fragment through ViewModelProvider(this) and created on first access.
     */
    val detailViewModel by lazy { ViewModelProvider(this).get(SellDetailViewModel::class.java) }
    override fun getViewModel(): SellDetailViewModel = detailViewModel
    private lateinit var contractAdapter: SellContactAdapter

    private lateinit var binding: PostInfoBinding;

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.post_sell_detail_fragment, container, false);
        binding = PostInfoBinding.bind(root);
        return root;
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        contractAdapter = SellContactAdapter();
    }

    override fun bindCounts() {
        val postInfo: PostInfo = detailViewModel.post;
        binding.collectCount.text = postInfo.collectCount.toString();
        binding.likeCount.text = postInfo.likeCount.toString();
    }

    override fun bindDetail() {
        val postInfo: PostInfo = detailViewModel.post;

        binding.price.text = postInfo.getPrice(detailViewModel.moduleState("price"))
        // Category and status hold values that PostDictCache.getItemName looks up before they are
        // shown.
        binding.category.text =
            PostDictCache.getItemName(postInfo.getValue("category"))
        binding.status.text = PostDictCache.getItemName(postInfo.getValue("status"))
        binding.address.text = postInfo.address;
        binding.publishTime.text = postInfo.getPublishTime(requireContext());
        binding.browseCount.text = postInfo.viewCount.toString();
        binding.collectCount.text = postInfo.collectCount.toString();
        binding.likeCount.text = postInfo.likeCount.toString();

        // description
        val description = postInfo.getValue("title") + "——" + postInfo.getValue("sellDesc");
        // Title and sell description joined by a double dash, e.g. title Bike and description Used
        // become Bike——Used.
        binding.description.setText(description);

        // bind basic
        binding.basicContractView.setAdapter(contractAdapter);
        // The list is rebuilt from contactItems on every bindDetail call.
        contractAdapter.setItems(detailViewModel.contactItems)

        postInfo.user?.avatar?.let {
            loadAvatar(binding.profilePhoto, it);
        }
        binding.profilePhoto.setOnClickListener { openPersonPage() }
        // INVISIBLE hides the photo but keeps its layout space, even after an avatar has been
        // loaded.
        binding.profilePhoto.visibility = View.INVISIBLE;
        binding.address.setOnClickListener { openNavigation() }
    }

    companion object SellDetailFragmentFactory {
        fun create(): SellDetailFragment {
            return SellDetailFragment();
        }
    }
}
