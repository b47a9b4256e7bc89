/*
 * Shows a paged list of users, built on PagedListFragment, with paging data from an
 * activity-scoped FocusViewModel. Loads start through retry(). That call either posts a fresh
 * request to the view model or, when logged out, goes straight to the empty state. Row actions
 * arrive through onAction, switch on a loading indicator and call the view model, whose LiveData
 * results are observed in initView. Sticky EventBus events for likes and refreshes patch or reload
 * the list and are then removed so they fire once.
 */
package com.dratato.pd.app.post.ui.main.fragment.more.home.focus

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
import app.binding.RecyclerRefreshBinding
import app.binding.NetStatusBinding
import app.common.NetErrorType
import app.model.QueryUserFocusParams
import com.dratato.pd.app.post.ui.common.fragment.PagedListFragment
import app.vo.UserVO
import likes.LikeEvent
import app.model.RefreshEvent
import kotlinx.coroutines.flow.Flow
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import user.UserManager

class FocusFragment : PagedListFragment(false) {
    companion object {
        fun newInstance(): FocusFragment {
            return FocusFragment()
        }
    }

    private lateinit var binding: RecyclerRefreshBinding

    private lateinit var adapter: FocusAdapter

    override fun getBinding(): NetStatusBinding {
        return binding.netStatusView
    }

    /**
     * The JvmName rename keeps this property's generated getter from clashing with the
     * getViewModel() override below.
     */
    @get:JvmName("focusViewModel")
    val viewModel: FocusViewModel by activityViewModels()

    override fun getViewModel(): FocusViewModel = viewModel

    override fun pagingFlow(): Flow<PagingData<UserVO>> {
        return viewModel.pagingData
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: LikeEvent) {
        // Falls back to the first position when the user is not in the list
        var position = 0
        // Walks the adapter's currently loaded snapshot, skipping null placeholders, and sets
        // isLike on the matching item object in place.
        for ((index, item) in adapter.snapshot().withIndex()) {
            if (item != null && item.id == event.userId) {
                item.isLike = event.like
                position = index
                break
            }
        }
        adapter.notifyItemChanged(position)
        // The sticky event is consumed once handled
        EventBus.getDefault().removeStickyEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: RefreshEvent) {
        retry()
        EventBus.getDefault().removeStickyEvent(event)
    }

    /**
     * Receives the loaded item count. A logged-in user with at least one item hides the empty
     * view. Any other case, including a count of zero, shows the empty icon and text.
     */
    override fun onEndOfPagination(count: Int) {
        if (UserManager.isLoggedIn() && count > 0) {
            binding.emptyView.root.visibility = View.GONE
        } else {
            binding.emptyView.root.visibility = View.VISIBLE
            binding.emptyView.emptyIcon.setImageResource(R.drawable.more_focus_empty)
            binding.emptyView.emptyText.setText(R.string.more_focus_empty)
            Handler().postDelayed({ binding.swipeRefresh.isRefreshing = false }, 1000)
        }
        getViewModel().isLoading2 = false
    }

    /**
     * Each call sets a new QueryUserFocusParams, which restarts paging in the view model;
     * logged-out users never reach the repository.
     */
    override fun retry() {
        if (UserManager.isLoggedIn()) {
            viewModel.requestFeed(QueryUserFocusParams())
        } else {
            onEndOfPagination(0)
        }
    }

    /**
     * Returns true for the four handled actions and false otherwise. The like and focus actions
     * cast data to Long, so any other type throws a cast exception.
     */
    override fun onAction(action: String?, data: Any?): Boolean {
        return when (action) {
            "addUserLike" -> {
                toggleLoading(true)
                viewModel.addLike(data as Long)
                true
            }
            "deleteUserLike" -> {
                toggleLoading(true)
                viewModel.deleteLike(data as Long)
                true
            }
            "deleteUserFocus" -> {
                toggleLoading(true)
                viewModel.deleteFocus(data as Long)
                true
            }
            "showPerson" -> {
                // Opens the person screen through an implicit intent action, passing the clicked
                // data serialized to JSON under the userInfo extra.
                val intent = Intent("PersonActivity")
                intent.putExtra("userInfo", GsonUtils.toJson(data))
                startActivity(intent)
                true
            }
            else -> false
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.more_focus_fragment, container, false)
        binding = RecyclerRefreshBinding.bind(view)
        return view
    }

    override fun onResume() {
        super.onResume()
        // Reloads only when the visible flag is set and then clears it, so later resumes do not
        // refetch.
        if (isUserVisible()) {
            retry()
            setUserVisible(false)
        }
    }

    fun isOptionEnabled(): Boolean = false

    override fun initView(savedInstanceState: Bundle?) {
        adapter = FocusAdapter(this, glideRequestManager)
        initAdapter(
                adapter,
                binding.recyclerView,
                binding.swipeRefresh,
                PagedListFragment.SpacingItemDecoration(0, 9)
        )

        viewModel.addLikeResult.observe(viewLifecycleOwner, Observer {
            toggleLoading(false)
            it.onFailure {
                dispatchStatus(NetErrorType.NO_SERVICES)
            }
        })

        viewModel.deleteLikeResult.observe(viewLifecycleOwner, Observer {
            toggleLoading(false)
            it.onFailure {
                dispatchStatus(NetErrorType.NO_SERVICES)
            }
        })

        // A successful unfollow reloads the whole list instead of patching the row; a failure
        // hides the loading state and reports a service error.
        viewModel.deleteFocusResult.observe(viewLifecycleOwner, Observer {
            it.onSuccess {
                retry()
            }.onFailure {
                toggleLoading(false)
                dispatchStatus(NetErrorType.NO_SERVICES)
            }
        })
        retry()
    }
}
