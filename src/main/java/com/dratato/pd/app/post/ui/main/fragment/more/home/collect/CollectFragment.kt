/*
 * Shows the logged-in user's collected posts in a pull-to-refresh paged list and handles the row
 * actions. initView builds the adapter, observes delete results and starts the first load through
 * retry. retry asks the view model for a refresh when a user is logged in, and otherwise goes
 * straight to the empty state. Row clicks arrive in onAction: one opens a detail screen with the
 * post as JSON, the other removes a collect, and a successful removal reloads the list. A sticky
 * PostEvent, or a resume while the user-visible flag is set, also reloads the list.
 */
package com.dratato.pd.app.post.ui.main.fragment.more.home.collect

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.paging.PagingData
import com.blankj.utilcode.util.GsonUtils
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.fragment.PagedListFragment
import app.binding.NetStatusBinding
import app.binding.RecyclerRefreshBinding
import events.PostEvent
import kotlinx.coroutines.flow.Flow
import app.vo.PostInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.model.RefreshEvent
import app.common.NetErrorType
import user.UserManager

class CollectFragment : PagedListFragment(false) {

    companion object {
        fun newInstance(): CollectFragment {
            return CollectFragment()
        }
    }

    private lateinit var binding: RecyclerRefreshBinding

    private lateinit var adapter: CollectAdapter

    /**
     * Kotlin would compile this property's getter to getViewModel(), which clashes with the
     * overriding function below, so the getter is renamed. activityViewModels makes the fragment
     * share one instance with its host activity.
     */
    @get:JvmName("collectViewModel")
    val viewModel: CollectViewModel by activityViewModels()

    override fun initView(savedInstanceState: Bundle?) {
        adapter = CollectAdapter(this, glideRequestManager)
        initAdapter(adapter, binding.recyclerView, binding.swipeRefresh)

        getViewModel().deleteResult.observe(viewLifecycleOwner, Observer {
            // The loading indicator is cleared before branching, so it is hidden after both
            // success and failure.
            toggleLoading(false)
            if (it.isSuccess) {
                retry()
            } else {
                dispatchStatus(NetErrorType.NO_SERVICES)
            }
        })
        retry()

    }

    fun isFlagEnabled(): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.more_collect_fragment, container, false)
        binding = RecyclerRefreshBinding.bind(rootView)
        return rootView
    }

    override fun onAction(action: String?, data: Any?): Boolean {
        var handled = true
        when (action) {
            "showPostDetail" -> {
                // The post goes through Gson as a JSON string extra named postInfo, and the
                // activity is resolved from the action string.
                val postJson = Intent("PostDetailActivity").putExtra("postInfo", GsonUtils.toJson(data))
                startActivity(postJson)
            }
            "deleteCollect" -> {
                // The cast expects the post id that the row's delete button sends.
                deleteCollect(data as Long)
            }
            else -> handled = false
        }
        return handled
    }

    /**
     * The empty view is shown when nobody is logged in or the list has no items. For example, a
     * logged-in user with count 3 gets the list, and the same user with count 0 gets the empty
     * view.
     */
    override fun onEndOfPagination(count: Int) {
        if (UserManager.isLogin() && count > 0) {
            binding.emptyView.root.visibility = View.GONE
        } else {
            binding.emptyView.root.visibility = View.VISIBLE
            binding.emptyView.emptyIcon.setImageResource(R.drawable.more_collect_empty)
            binding.emptyView.emptyText.setText(R.string.more_collect_empty)
            // Stop the refresh indicator after a short delay
            Handler().postDelayed({
                binding.swipeRefresh.isRefreshing = false
            },1000)
        }
        // The loading flag is reset on both branches, so the next load can start.
        getViewModel().isLoading2 = false
    }

    override fun getBinding(): NetStatusBinding {
        return binding.netStatusView
    }

    override fun retry() {
        if (UserManager.isLogin()) {
            viewModel.requestRefresh(RefreshEvent())
        } else {
            // When nobody is logged in, no request is made, and passing 0 shows the empty view
            // directly.
            onEndOfPagination(0)
        }
    }

    override fun pagingFlow(): Flow<PagingData<PostInfo>> {
        return viewModel.pagingData
    }

    override fun getViewModel(): CollectViewModel {
        return viewModel
    }

    private fun deleteCollect(id: Long) {
        toggleLoading(true)
        getViewModel().requestDelete(id)
    }

    /**
     * Because the subscription is sticky, an event posted before this fragment registered is still
     * delivered. It runs on the main thread because retry touches the UI.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: PostEvent) {
        retry()
        // Consume the sticky event so it is not delivered again
        EventBus.getDefault().removeStickyEvent(event)
    }

    override fun onResume() {
        super.onResume()
        // The reload happens once per visibility flag, and the flag is then reset so later resumes
        // do not reload again.
        if(isUserVisible()) {
            retry()
            setUserVisible(false)
        }
    }

}
