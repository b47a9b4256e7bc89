/*
 * Shows one user's community posts as a paged list with swipe refresh and an empty view. Nothing
 * loads until setUserInfo stores the user in CommunityViewModel and builds the query. The
 * resulting paging flow reaches the base class through pagingFlow. Taps on items come back through
 * onAction, which opens the post detail screen with the post encoded as JSON.
 */
package com.dratato.pd.app.post.ui.person.fragment.home.community

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagingData
import com.blankj.utilcode.util.GsonUtils
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.fragment.PagedListFragment
import app.binding.SwipeListBinding2
import app.binding.NetStatusBinding
import kotlinx.coroutines.flow.Flow
import app.vo.PostInfo
import app.vo.UserVO

/**
 * 动态列表（本人或他人）。
 */
class CommunityFragment : PagedListFragment(false) {

    /**
     * Created on first access and scoped to this fragment's ViewModelStore, so it survives
     * configuration changes together with the fragment.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(this)[CommunityViewModel::class.java]
    }
    /**
     * The JvmName keeps this property's getter from clashing with the getViewModel override, since
     * both would otherwise compile to getViewModel().
     */
    @get:JvmName("communityViewModel")
    val viewModel: CommunityViewModel
        get() = viewModelLazy.value

    override fun getViewModel(): CommunityViewModel = viewModel
    private lateinit var binding: SwipeListBinding2
    private lateinit var adapter: CommunityPostAdapter
    val netStatusBinding: NetStatusBinding
        get() = binding.netStatusView

    override fun getBinding(): NetStatusBinding = netStatusBinding

    /**
     * Must run before the list can load, because loadCommunityPosts reads the stored user with !!
     * and throws if none is set.
     */
    fun setUserInfo(userInfo: UserVO) {
        viewModel.setUserInfo(userInfo)
        viewModel.loadCommunityPosts()
    }

    /**
     * 处理事件并决定是否拦截成功。
     */
    override fun onAction(event: String?, data: Any?): Boolean {
        // Only showPostDetail is consumed. Any other event, including null, returns false.
        var handled = true
        when (event) {
            "showPostDetail" -> {
                // The intent carries only an action string, so Android resolves the target from an
                // activity declaring that action. The post travels as Gson JSON under the postInfo
                // extra.
                val intent = Intent("PostDetailActivity")
                intent.putExtra("postInfo", GsonUtils.toJson(data))
                startActivity(intent)
            }

            else -> handled = false
        }

        return handled
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.person_community_fragment, container, false)
        // binding is lateinit and is read by initView, netStatusBinding and the paging callbacks,
        // so none of them may run before onCreateView.
        binding = SwipeListBinding2.bind(view)
        return view
    }

    /**
     * 初始化列表视图。
     */
    override fun initView(savedInstanceState: Bundle?) {
        // The fragment itself is passed as the adapter's PostListener, which is how item taps
        // reach onAction.
        adapter = CommunityPostAdapter(this, glideRequestManager)
        initAdapter(adapter, binding.recyclerView, binding.swipeRefresh, PagedListFragment.SpacingItemDecoration())
    }

    fun isFeatureEnabled(): Boolean {
        return false
    }

    override fun pagingFlow(): Flow<PagingData<PostInfo>> {
        return viewModel.pagingFlow
    }

    /**
     * 分页加载结束后，无数据时显示空视图。
     */
    override fun onEndOfPagination(count: Int) {
        // A count of zero shows the empty view, and any other count hides it. isLoading2 is
        // cleared once paging ends.
        setViewVisible(binding.emptyView.root, count == 0)
        viewModel.isLoading2 = false
    }

    /**
     * 重新加载动态列表。
     */
    override fun retry() {
        // Hides the empty view first, then rebuilds the query from the stored user. This again
        // requires setUserInfo to have been called.
        setViewVisible(binding.emptyView.root, false)
        viewModel.loadCommunityPosts()
    }

    companion object {
        fun newInstance(): CommunityFragment {
            return CommunityFragment()
        }
    }
}
