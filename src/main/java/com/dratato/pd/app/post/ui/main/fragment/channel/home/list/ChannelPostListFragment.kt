/*
 * Shows a paged list of posts for one channel post type, nested inside a ChannelHomeFragment that
 * owns search state and the list/map toggle. initView passes the post type to PostListViewModel,
 * then builds the adapter and layout. queryPosts submits a copied query, and its results reach the
 * list through pagingFlow. When paging ends, onEndOfPagination shows either the rows or an empty
 * view whose buttons call back into the home fragment.
 */
package com.dratato.pd.app.post.ui.main.fragment.channel.home.list

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.GsonUtils
import com.dratato.pd.app.R
import app.binding.NetStatusBinding
import app.binding.ListRefreshBinding2
import app.common.ChannelType
import app.common.NetErrorType
import app.location.MapLocationManager
import app.model2.PostQueryDTO
import com.dratato.pd.app.post.logic.dao.model.ChannelPostTypeDO
import com.dratato.pd.app.post.ui.common.fragment.PagedListFragment
import com.dratato.pd.app.post.ui.main.fragment.channel.home.ChannelHomeFragment

class ChannelPostListFragment(
    private val postType: ChannelPostTypeDO,
    private val locationUtils: MapLocationManager
) : PagedListFragment(
    false,
) {

    private lateinit var adapter: ChannelPostAdapter
    private lateinit var binding: ListRefreshBinding2
    private val postListViewModel by lazy {
        ViewModelProvider(this)[PostListViewModel::class.java]
    }

    /**
     * A single shared instance lets setupLayout remove the same decoration it added.
     */
    private val spacingDecoration = PagedListFragment.SpacingItemDecoration()

    class ChannelSpanSizeLookup(private val listAdapter: ChannelPostAdapter) : GridLayoutManager.SpanSizeLookup() {
        // Header rows span both grid columns, posts take one.
        override fun getSpanSize(position: Int): Int {
            val itemType = listAdapter.getItemViewType(position)
            return if (itemType == 0) 1 else 2
        }
    }

    private val homeFragment: ChannelHomeFragment
        get() {
            // This fragment must sit two levels below a ChannelHomeFragment. requireParentFragment
            // throws when a parent is missing, and the cast throws for any other type.
            return requireParentFragment().requireParentFragment() as ChannelHomeFragment
        }

    override fun onEndOfPagination(size: Int) {
        val emptyBinding = binding.emptyView
        // A positive size hides the empty view and redraws every row.
        if (size > 0) {
            emptyBinding.root.isInvisible = true
            adapter.notifyDataSetChanged()
        } else {
            emptyBinding.root.isInvisible = false
            emptyBinding.imageView.setImageResource(R.drawable.icon_search_big)
            val hasNextPage = homeFragment.hasNextPage()
            var searchTitle: String

            // The message is picked in order: an active search title wins over hasNextPage, which
            // wins over the no-filter text.
            if (homeFragment.hasSearchTitle()) {
                emptyBinding.textView.setText(R.string.post_not_find_by_search_desc)
                emptyBinding.clearButton.setText(R.string.list_button_empty_refresh)
            } else if (hasNextPage) {
                emptyBinding.textView.setText(R.string.post_not_find_by_filter_desc)
                emptyBinding.clearButton.setText(R.string.post_not_find_by_filter_button)
            } else {
                emptyBinding.textView.setText(R.string.post_not_find_by_no_filter_desc)
                emptyBinding.clearButton.setText(this.getString(R.string.list_button_empty_refresh))
            }
            emptyBinding.clearButton.setOnClickListener {
                emptyBinding.root.isInvisible = true
                // hasNextPage is captured when the empty view is shown, not when the button is
                // tapped.
                homeFragment.setRecommendMode(hasNextPage)
            }

            // The map hint depends on how far the map is zoomed.
            val zoomLevel = locationUtils.lastMapZoomLevel
            // Example: zoom 16 shows the too-big hint, zoom 3 the too-small hint, and zoom 10 the
            // empty-data hint. Exactly 15.1 and 3.4 fall into the too-big and too-small cases.
            searchTitle = if (zoomLevel >= 15.1) {
                getString(R.string.post_not_find_map_zoom_too_big)
            } else if (zoomLevel <= 3.4) {
                getString(R.string.post_not_find_map_zoom_too_small)
            } else {
                getString(R.string.post_not_find_map_data_empty)
            }
            emptyBinding.mapButton.text = searchTitle
            emptyBinding.mapButton.setOnClickListener {
                emptyBinding.root.isInvisible = true
                homeFragment.toggleListMap()
            }
        }
        // Runs for both outcomes, so the status and loading state are cleared whether rows arrived
        // or not.
        getViewModel().status = NetErrorType.NULL
        getViewModel().isLoading2 = false
        toggleLoading(false)
    }

    override fun getBinding(): NetStatusBinding {
        return binding.netStatusView
    }

    override fun getViewModel(): PostListViewModel {
        return postListViewModel
    }

    override fun pagingFlow() = getViewModel().pagingData

    override fun retry() {
        // Retry is delegated to homeFragment.queryByClearMap instead of this fragment's view
        // model.
        homeFragment.queryByClearMap()
    }

    override fun onAction(event: String?, data: Any?): Boolean {
        // Returns true when the event is handled here and false for unknown events.
        // "showPostDetail" with null data still counts as handled but opens nothing.
        var result = true
        if (event == "showPostDetail") {
            if (data != null) {
                // Starts an activity by the action string "PostDetailActivity" and passes the post
                // as a JSON string extra named "postInfo".
                val intent = Intent("PostDetailActivity")
                intent.putExtra("postInfo", GsonUtils.toJson(data))
                startActivity(intent)
            }
        } else if (event == "gotoMap") {
            homeFragment.toggleListMap()
        } else {
            result = false
        }
        return result
    }

    fun queryPosts(queryDTO: PostQueryDTO) {
        // The round trip through JSON gives an independent copy, so later edits to queryDTO by the
        // caller do not change the submitted request.
        val tempQuery = GsonUtils.fromJson(GsonUtils.toJson(queryDTO), PostQueryDTO::class.java)
        postListViewModel.submitRequest(tempQuery)
    }

    private fun setupList(postType: ChannelPostTypeDO) {
        // The adapter must exist before setupLayout runs, because setupLayout hands it to
        // ChannelSpanSizeLookup; reading the lateinit field earlier would throw.
        adapter = ChannelPostAdapter(
            listener = this,
            glide = glideRequestManager,
            postType = postType
        )
        setupLayout(postType)
        initAdapter(adapter, binding.recyclerView, binding.swipeRefresh)
    }

    private fun setupLayout(postType: ChannelPostTypeDO) {
        when (postType.kindEnum) {
            ChannelType.SELL -> {
                binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2).apply {
                    spanSizeLookup = ChannelSpanSizeLookup(adapter)
                }
                binding.recyclerView.addItemDecoration(spacingDecoration)
                postListViewModel.hasNextPage = true
                binding.recyclerView.setBackgroundColor(ColorUtils.getColor(R.color.white))
            }
            else -> {
                binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
                // Removing the shared decoration keeps grid spacing off the linear list. Removing
                // one that was never added does nothing.
                binding.recyclerView.removeItemDecoration(spacingDecoration)
                postListViewModel.hasNextPage = false
                binding.recyclerView.setBackgroundColor(ColorUtils.getColor(R.color.main_background))
            }
        }
        binding.recyclerView.invalidate()
    }

    fun useToolbar(): Boolean {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.post_channel_list_fragment, container, false)
        // initView and the other methods read binding, so they must run after this method.
        binding = ListRefreshBinding2.bind(view)
        return view
    }

    override fun initView(savedInstanceState: Bundle?) {
        postListViewModel.postType = postType
        setupList(postType)
    }
}
