/*
 * Shows one user's posts of the worker and work kinds as a swipe-to-refresh paged list. The host
 * calls setUserInfo, which stores the user in the view model and starts the first query. initView
 * hands the adapter, recycler view and refresh layout to PagedListFragment, which collects
 * pagingFlow and reports back through onEndOfPagination and retry. Taps on a row arrive in
 * onAction and open the post detail screen with the post serialized to JSON.
 */
package com.dratato.pd.app.post.ui.person.fragment.home.work

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagingData
import com.blankj.utilcode.util.GsonUtils
import com.dratato.pd.app.R
import app.binding.NetStatusBinding
import app.binding.SwipeListBinding2
import com.dratato.pd.app.post.ui.common.fragment.PagedListFragment
import app.vo.PostInfo
import app.vo.UserVO
import kotlinx.coroutines.flow.Flow

class PersonWorkFragment : PagedListFragment(false) {

    companion object {
        fun create(): PersonWorkFragment {
            return PersonWorkFragment()
        }
    }

    private val viewModelLazy = lazy { ViewModelProvider(this).get(PersonWorkViewModel::class.java) }
    @get:JvmName("workViewModel")
    private val viewModel: PersonWorkViewModel
        get() = viewModelLazy.value
    val viewModel2: PersonWorkViewModel
        get() = viewModel

    override fun getViewModel(): PersonWorkViewModel = viewModel

    /**
     * This must run before retry, since loadPosts dereferences the stored user with !! and throws
     * if none was set.
     */
    fun setUserInfo(userInfo: UserVO) {
        viewModel.setUserInfo(userInfo)
        viewModel.loadPosts()
    }

    override fun onAction(event: String?, data: Any?): Boolean {
        when (event) {
            "showPostDetail" -> {
                // The intent is an implicit one addressed by action string, and the detail screen
                // receives the post as JSON under the postInfo extra.
                val intent = Intent("PostDetailActivity")
                intent.putExtra("postInfo", GsonUtils.toJson(data))

                startActivity(intent)
                return true
            }
        }
        return false
    }

    private lateinit var binding: SwipeListBinding2
    private lateinit var adapter: PersonWorkAdapter

    fun isLazyLoad(): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.person_work_fragment, parent, false)
        binding = SwipeListBinding2.bind(view)
        return view
    }

    override fun initView(savedInstanceState: Bundle?) {
        adapter = PersonWorkAdapter(this, glideRequestManager)
        initAdapter(adapter, binding.recyclerView, binding.swipeRefresh, itemDecoration = PagedListFragment.SpacingItemDecoration())
    }

    override fun pagingFlow(): Flow<PagingData<PostInfo>> {
        return viewModel.pagingData2
    }

    override fun getBinding(): NetStatusBinding {
        return binding.netStatusView
    }

    /**
     * The empty view is shown only when paging ends with zero items, and the view model's loading
     * flag is cleared at the same point.
     */
    override fun onEndOfPagination(totalItemCount: Int) {
        setViewVisible(binding.emptyView.root, totalItemCount == 0)
        viewModel2.isLoading2 = false
    }

    /**
     * Hides the empty view and re-issues the same user's query, which restarts paging.
     */
    override fun retry() {
        setViewVisible(binding.emptyView.root, false)
        viewModel.loadPosts()
    }
}
