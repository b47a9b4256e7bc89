/*
 * Shows a service post's detail page: title, an optional discount, price with unit, address,
 * publish time, counts, a description and a list of service details. It inflates the service
 * layout into PostDetailBinding3, then bindDetail fills every view from the view model's post,
 * while bindCounts refreshes only the collect and like counts. initView creates the adapter that
 * bindDetail attaches, so it must run first or the lateinit adapter throws.
 */
package com.dratato.pd.app.post.ui.detail.fragment.service

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.binding.PostDetailBinding3
import app.location.ModuleRegistry
import app.post.cache.PostDictCache
import com.blankj.utilcode.util.StringUtils
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.detail.fragment.common.BasePostDetailFragment
import app.vo.PostInfo

class ServiceDetailFragment : BasePostDetailFragment<ServiceDetailViewModel>() {
    /**
     * Scoped to this fragment through ViewModelProvider(this) and created on first access.
     */
    val detailViewModel by lazy { ViewModelProvider(this).get(ServiceDetailViewModel::class.java) }
    override fun getViewModel(): ServiceDetailViewModel {
        return detailViewModel
    }

    private lateinit var contractAdapter: ServiceContactAdapter

    private lateinit var binding: PostDetailBinding3


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.post_service_detail_fragment, container, false);
        binding = PostDetailBinding3.bind(root);
        return root;
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        contractAdapter = ServiceContactAdapter();


    }

    override fun bindCounts() {
        val postInfo: PostInfo = detailViewModel.post;
        binding.collectCount.text = postInfo.collectCount.toString();
        binding.likeCount.text = postInfo.likeCount.toString();

    }

    override fun bindDetail() {
        val postInfo: PostInfo = detailViewModel.post;

        binding.title.text = postInfo.title;
        // The discount shows only when the post type registers a discount module and its looked-up
        // name is not blank after trimming; otherwise the point marker is removed from layout and
        // the text cleared.
        val hasDiscount = ModuleRegistry.containsModule(
            postInfo.type,
            "discount"
        )
        val discount = PostDictCache
            .getItemName(postInfo.getValue("discount"));
        if (hasDiscount && !StringUtils.isTrimEmpty(discount)) {
            binding.point.visibility = View.VISIBLE;
            binding.discount.text = discount;
        } else {
            binding.point.visibility = View.GONE;
            binding.discount.text = "";
        }

        binding.price.text = postInfo.getPrice(detailViewModel.moduleState("price"))
        // The unit name is prefixed with a slash, so a unit named hour shows as /hour after the
        // price.
        binding.priceUnit.text =
            "/" + PostDictCache.getItemName(postInfo.priceUnit)
        binding.address.text = postInfo.address;
        binding.publishTime.text = postInfo.getPublishTime(requireContext());
        binding.browseCount.text = postInfo.viewCount.toString();
        binding.collectCount.text = postInfo.collectCount.toString();
        binding.likeCount.text = postInfo.likeCount.toString();
        // Unlike the sell page, the description is only the service description field, without the
        // title.
        val description = postInfo.getValue("localServerDesc");
        binding.description.setText(description);


        // bind basic
        binding.basicContractView.setAdapter(contractAdapter);
        // Rows come from detailItems, so rows with a blank title or value are already filtered
        // out.
        contractAdapter.setItems(detailViewModel.detailItems)

        postInfo.user?.avatar?.let {
            loadAvatar(binding.profilePhoto, it);
        }
        binding.profilePhoto.setOnClickListener { openPersonPage() }
        // INVISIBLE hides the photo but keeps its layout space, even after an avatar has been
        // loaded.
        binding.profilePhoto.visibility = View.INVISIBLE;
        binding.address.setOnClickListener { openNavigation() }
    }

    companion object ServiceDetailFragmentFactory {
        fun create(): ServiceDetailFragment {
            return ServiceDetailFragment();
        }
    }
}
