/*
 * Shows a user's recommended posts in a paged, swipe-to-refresh list. setUserInfo stores the user
 * on the view model and calls loadRecommendPosts, which publishes new query parameters, and
 * pagingFlow hands the view model's cached paging stream to the base list fragment. binding is
 * lateinit, so onCreateView must run before initView, retry or onEndOfPagination touch it. Taps on
 * items come back through onAction and open a detail screen with the post sent as JSON, while
 * scroll deltas are summed into the view model's position.
 */
package com.dratato.pd.app.post.ui.person.fragment.home.post

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.dratato.pd.app.R
import app.binding.NetStatusBinding
import app.binding.SwipeListBinding
import com.dratato.pd.app.post.ui.common.fragment.PagedListFragment
import app.vo.PostInfo
import app.vo.UserVO
import kotlinx.coroutines.flow.Flow
import kotlin.math.abs

class PersonPostFragment :
    PagedListFragment(false) {
    private var adapter: PostListAdapter? = null

    private lateinit var binding: SwipeListBinding
    /**
     * Resolved from the provider on first access and scoped to this fragment, so the same instance
     * survives configuration changes.
     */
    private val viewModel32 by lazy {
        ViewModelProvider(this).get(PersonPostViewModel::class.java)
    }

    companion object {
        fun newInstance(): PersonPostFragment {
            return PersonPostFragment()
        }
    }

    /**
     * Renaming the JVM getter keeps this property from clashing with the getViewModel() override
     * below, which has the same JVM signature.
     */
    @get:JvmName("personPostViewModel")
    val viewModel: PersonPostViewModel
        get() = viewModel32

    override fun getViewModel(): PersonPostViewModel = viewModel32


    /**
     * The empty view shows only when pagination ends with zero items; a count of 3 hides it.
     */
    override fun onEndOfPagination(count: Int) {

        setViewVisible(binding.emptyView.root, count == 0)

        viewModel.isLoading2 = false
    }

    override fun pagingFlow(): Flow<PagingData<PostInfo>> {
        return viewModel32.pagingData
    }

    override fun getBinding(): NetStatusBinding? {
        return binding.netStatusView
    }

    /**
     * Hides the empty view and issues the query again; the view model's userInfo must already be
     * set or loadRecommendPosts throws.
     */
    override fun retry() {
        setViewVisible(binding.emptyView.root, false)
        viewModel32.loadRecommendPosts()
    }

    /**
     * Returns true only for showPostDetail; any other command returns false and is left to the
     * caller. The post is serialized with Gson and put under the postInfo extra of an intent with
     * the action string PostDetailActivity.
     */
    override fun onAction(command: String?, data: Any?): Boolean {
        if (command == "showPostDetail") {
            val intent = Intent("PostDetailActivity")
            val postInfoJson = GsonUtils.toJson(data)
            intent.putExtra("postInfo", postInfoJson)
            startActivity(intent)

            return true
        }

        return false
    }

    /**
     * Each call publishes fresh parameters, so paging restarts even when the same user is passed
     * again.
     */
    fun setUserInfo(userInfo: UserVO) {
        viewModel32.userInfo = userInfo
        viewModel32.loadRecommendPosts()
    }

    /**
     * scrollY arrives as a magnitude, and isUp supplies the sign, so position holds the running
     * signed total of vertical scrolling.
     */
    private fun updateScrollPosition(isUp: Boolean, scrollY: Int) {
        if (isUp) {
            viewModel32.position = viewModel32.position + scrollY

        } else {
            viewModel32.position = viewModel32.position - scrollY

        }
        LogUtils.d("isUp:${isUp},scrollY:${scrollY}")

    }


    fun autoLoad() = false
    override fun initView(savedInstanceState: Bundle?) {
        // The fragment is passed as the PostListener, so image taps in the view holders arrive at
        // onAction here.
        adapter = PostListAdapter(this, glideRequestManager)

        initAdapter(
            adapter!!, binding.recyclerView, binding.swipeRefresh, PagedListFragment.SpacingItemDecoration(
                bottomSpacing = 5
            )
        )
        // Feeds the signed vertical change into position: a dy of 20 adds 20, and a dy of -20
        // subtracts 20.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val isUp: Boolean = dy > 0
                val offsetY: Int = abs(dy)
                updateScrollPosition(isUp, offsetY)
            }
        })

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the view, and binding is
        // assigned inside apply so it is set before the view is returned.
        val view = inflater.inflate(R.layout.person_post_fragment, container, false).apply {
            binding = SwipeListBinding.bind(this)
        }


        return view
    }
}
