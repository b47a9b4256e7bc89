/*
 * Shows the detail screen of a house post. onCreateView inflates the layout and keeps its binding,
 * and initView creates the three list adapters. bindCounts and bindDetail then copy values from
 * the view model's post into the views, and bindDetail fills the contact, facts and infrastructure
 * lists with HouseItem rows built by HouseDetailViewModel. Because the binding and the adapters
 * are lateinit, bindDetail works only after both onCreateView and initView have run.
 */
package com.dratato.pd.app.post.ui.detail.fragment.house

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.binding.ListingDetailBinding
import app.post.cache.PostDictCache
import com.blankj.utilcode.util.StringUtils
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.detail.fragment.common.BasePostDetailFragment
import app.location.ModuleRegistry

class HouseDetailFragment : BasePostDetailFragment<HouseDetailViewModel>() {
    /**
     * Built on first access through a ViewModelProvider scoped to this fragment, so houseViewModel
     * and getViewModel always return that one instance.
     */
    private val viewModelLazy: Lazy<HouseDetailViewModel> = lazy { ViewModelProvider(this)[HouseDetailViewModel::class.java] }

    private val houseViewModel: HouseDetailViewModel
        get() = viewModelLazy.value

    /**
     * Assigned in onCreateView, and the adapters in initView; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ListingDetailBinding
    lateinit var contractAdapter: ContactAdapter
    lateinit var factsAdapter: FactsAdapter
    lateinit var infrastructureAdapter: InfrastructureAdapter

    override fun getViewModel(): HouseDetailViewModel {
        return houseViewModel
    }

    companion object {
        fun create(): HouseDetailFragment {
            return HouseDetailFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.post_house_detail_fragment, container, false)
        binding = ListingDetailBinding.bind(view)

        return view
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        contractAdapter = ContactAdapter()
        factsAdapter = FactsAdapter()
        infrastructureAdapter = InfrastructureAdapter()
    }

    override fun bindCounts() {
        // 统计数据
        val post = houseViewModel.post

        binding.collectCount.text = post.collectCount.toString()
        binding.likeCount.text = post.likeCount.toString()
    }

    override fun bindDetail() {
        // 价格
        val post = houseViewModel.post
        binding.price.text = post.getPrice(houseViewModel.moduleState("price"))

        // 价格单位
        val priceUnitName = "/" + PostDictCache.getItemName(post.priceUnit)
        binding.priceUnit.text = priceUnitName

        // 房屋信息
        val moduleRegistry = ModuleRegistry
        // Visibility depends on whether the post's type registers each module, not on whether the
        // post holds a value.
        val bedroomVisible = moduleRegistry.containsModule(post.type, "bedroomCount")
        val bathroomVisible = moduleRegistry.containsModule(post.type, "bathRoomCount")
        var bedroom = PostDictCache.getItemName(post.getValue("bedroomCount"))
        val bathroom = PostDictCache.getItemName(post.getValue("bathRoomCount"))
        // Only the bathroom value shows when just the bathroom module exists, and only the bedroom
        // value when just the bedroom module exists. When both exist the text is
        // "bedroom/bathroom", e.g. "3/2". The third branch can only match when both are visible,
        // because a visible bedroom with a hidden bathroom is caught earlier. If no module exists,
        // or a value the chosen case needs is blank, the text is empty.
        val bedroomAndBathroom = if (!bedroomVisible && bathroomVisible && !StringUtils.isTrimEmpty(bathroom))
            bathroom
        else if (bedroomVisible && !bathroomVisible && !StringUtils.isTrimEmpty(bedroom))
            bedroom
        else if (bedroomVisible && !StringUtils.isTrimEmpty(bathroom) && !StringUtils.isTrimEmpty(bedroom))
            bedroom + "/" + bathroom
        else
            ""

        val category = PostDictCache.getItemName(post.getValue("category"))

        binding.category.text = category
        binding.bedroomCount.text = bedroomAndBathroom

        // 面积 和 地址
        val area = post.getNumber("area", houseViewModel.moduleState("area"))?.first?.first()
        val areaUnit = houseViewModel.findModuleItem("area")?.remark
        binding.area.text = "$area$areaUnit"
        binding.address.text = post.address

        // 浏览量和发布时间
        binding.publishTime.text = post.getPublishTime(requireContext())
        binding.browseCount.text = post.viewCount.toString()
        binding.collectCount.text = post.collectCount.toString()
        binding.likeCount.text = post.likeCount.toString()

        // 说明
        val description = post.getValue("title") + "——" + post.getValue("houseDesc")
        binding.description.setText(description)

        // 用户信息
        post.user?.avatar?.let {
            loadAvatar(binding.profilePhoto, it)
        }

        // 设置点击监听器
        binding.profilePhoto.setOnClickListener { openPersonPage() }
        binding.profilePhoto.visibility = View.INVISIBLE

        binding.basicContractView.adapter = contractAdapter
        // 设置联系方式
        contractAdapter.setItems(houseViewModel.getBasicInfoItems())

        binding.basicFactsView.adapter = factsAdapter
        factsAdapter.setItems(houseViewModel.getDetailItems())

        binding.infrastructureView.adapter = infrastructureAdapter
        // 设置其他设施
        infrastructureAdapter.setItems(houseViewModel.getInfrastructureItems())

        // 打开导航页面
        binding.address.setOnClickListener { openNavigation() }
    }
}
