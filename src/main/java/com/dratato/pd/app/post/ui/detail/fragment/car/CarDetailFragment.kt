/*
 * Shows the detail screen for a car post by inflating a layout, binding it, and filling it from
 * the post held by CarViewModel. Price, unit, title, category, address, publish time and counts
 * are written into views, and contact and facts lists are passed to their adapters. The view model
 * is created lazily and handed to the base class through getViewModel. bindDetail needs
 * onCreateView to have set binding and initView to have created both adapters, since all three are
 * lateinit and throw if read before assignment.
 */
package com.dratato.pd.app.post.ui.detail.fragment.car

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.binding.HouseDetailBinding
import app.post.cache.PostDictCache
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.detail.fragment.common.BasePostDetailFragment

class CarDetailFragment : BasePostDetailFragment<CarViewModel>() {

    companion object {
        fun create(): CarDetailFragment {
            return CarDetailFragment()
        }
    }

    lateinit var binding: HouseDetailBinding
    lateinit var contractAdapter: ContactAdapter
    lateinit var factsAdapter: FactsAdapter

    /**
     * Created on first access and scoped to this fragment, so the same CarViewModel instance comes
     * back for as long as the fragment's ViewModel store lives.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(this)[CarViewModel::class.java]
    }

    /**
     * Renames the JVM getter so this property does not clash with the getViewModel() override,
     * which would otherwise have the same JVM signature.
     */
    @get:JvmName("carViewModel")
    private val viewModel: CarViewModel
        get() = viewModelLazy.value

    override fun getViewModel(): CarViewModel {
        return viewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.post_car_detail_fragment, container, false)
        binding = HouseDetailBinding.bind(view)
        return view
    }


    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Both adapters must exist before bindDetail assigns them to their lists.
        contractAdapter = ContactAdapter()
        factsAdapter = FactsAdapter()
    }

    /**
     * Refreshes only the collect and like counts, which bindDetail also writes as part of the full
     * bind.
     */
    override fun bindCounts() {
        val post = viewModel.post
        binding.collectCount.text = post.collectCount.toString()
        binding.likeCount.text = post.likeCount.toString()
    }

    override fun bindDetail() {
        val post = viewModel.post
        // The "price" module's state is passed to getPrice, which decides how the price is
        // formatted.
        binding.price.text = post.getPrice(viewModel.moduleState("price"))
        val dictCache = PostDictCache
        // The unit's dictionary name gets a leading slash, so a unit named "day" shows as "/day".
        binding.priceUnit.text = "/" + dictCache.getItemName(post.priceUnit)
        binding.year.text = post.getValue("year")
        binding.title.text = post.title
        binding.category.text = dictCache.getItemName(post.getValue("category"))
        binding.address.text = post.address
        binding.publishTime.text = post.getPublishTime(requireContext())
        binding.browseCount.text = post.viewCount.toString()
        binding.collectCount.text = post.collectCount.toString()
        binding.likeCount.text = post.likeCount.toString()
        binding.basicContractView.adapter = contractAdapter
        contractAdapter.setItems(viewModel.buildContactInfo())

        val description = post.getValue("title") + "——" + post.getValue("carDesc")
        binding.description.setText(description)
        val user = post.user
        if (user != null) {
            val avatar = user.avatar
            // The avatar is loaded only when both the user and the avatar are non-null; otherwise
            // the profile photo view is left unchanged.
            if (avatar != null) {
                super.loadAvatar(binding.profilePhoto, avatar)
            }

        }
        binding.profilePhoto.setOnClickListener(this::onProfileClick)
        binding.profilePhoto.visibility = View.INVISIBLE

        //setup facts
        binding.basicFactsView.adapter = factsAdapter
        factsAdapter.setItems(viewModel.buildCarFacts())

        // Tapping the address opens navigation through the base class.
        binding.address.setOnClickListener(this::onActionClick)
    }

    private fun onProfileClick(view: View) {
        openPersonPage()
    }

    private fun onActionClick(view: View) {
        openNavigation()
    }


}
