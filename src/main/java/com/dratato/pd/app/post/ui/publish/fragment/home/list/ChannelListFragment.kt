/*
 * Lists the user's posts for one PostStatus as a paged list, using PagedListFragment for paging
 * and PublishListAdapter for rows. PublishHomeListViewModel supplies the paging flow and the
 * take-down and delete requests. retry is the common reload path: it shows loading, hides the
 * empty view and prepares new query parameters. It runs at start-up, on swipe refresh, after a
 * successful take-down or delete, and when a matching PostEditEvent arrives. Row actions reach
 * onAction as string ids and lead to the edit menu, the edit screen or a network request.
 */
package com.dratato.pd.app.post.ui.publish.fragment.home.list

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.common.NetErrorType
import app.common.PostStatus
import com.blankj.utilcode.util.GsonUtils
import com.dratato.pd.app.R
import com.dratato.pd.app.post.logic.dao.model.ChannelKindDO
import com.dratato.pd.app.post.ui.common.fragment.PagedListFragment
import com.dratato.pd.app.post.ui.publish.fragment.home.PublishHomeMainFragment
import com.dratato.pd.app.post.ui.publish.fragment.home.dialog.PostActionDialog
import app.vo.PostInfo
import app.post.event.PostEditEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.binding.ListRefreshBinding
import app.binding.NetStatusBinding

/**
 * The status passed in fixes both the adapter's row layout and the view model's network status for
 * this list.
 */
class ChannelListFragment(private val postStatus: PostStatus) : PagedListFragment(false) {
    companion object {
        fun newInstance(postStatus: PostStatus): ChannelListFragment {
            return ChannelListFragment(postStatus)
        }
    }

    private lateinit var viewBinding: ListRefreshBinding
    private lateinit var adapter: PublishListAdapter
    private val listViewModel: PublishHomeListViewModel by lazy {
        ViewModelProvider(this)[PublishHomeListViewModel::class.java]
    }
    /**
     * These overrides hand the base class the view model and the network status view it uses for
     * loading and error display.
     */
    override fun getViewModel(): PublishHomeListViewModel = listViewModel
    override fun getBinding(): NetStatusBinding = viewBinding.netStatusView

    override fun pagingFlow() = listViewModel.pagingFlow

    override fun retry() {
        toggleLoading(true)
        viewBinding.emptyView.root.visibility = View.GONE
        listViewModel.prepareParams()
    }

    /**
     * The empty view shows exactly when the finished list has zero items, and the list then
     * scrolls back to the top.
     */
    override fun onEndOfPagination(itemCount: Int) {
        setViewVisible(viewBinding.emptyView.root, itemCount == 0)
        listViewModel.isLoading2 = false
        viewBinding.recyclerView.scrollToPosition(0)
    }

    /**
     * The publish action runs only when the parent is a PublishHomeMainFragment; under any other
     * parent the click does nothing.
     */
    private fun openPublishPage() {
        val fragment = requireParentFragment()
        if (fragment is PublishHomeMainFragment) {
            fragment.onPublishClick()
        }
    }

    /**
     * Returns true when the action id was handled and false otherwise. values is cast to
     * PostInfo.
     */
    override fun onAction(id: String?, values: Any?): Boolean {
        // The known ids are "showEditMenu", "downPost", "editPost" and "deletePost", and any other
        // id returns false so the caller can handle it.
        when (id) {
            "showEditMenu" -> {
                showEditMenu(values as PostInfo)
            }
            "downPost" -> {
                toggleLoading(true)
                listViewModel.requestDownPost((values as PostInfo).id)
            }
            "editPost" -> {
                val postInfo = values as PostInfo
                // The edit screen is started by an action string, with isCreate set to false and
                // the whole post serialized as JSON.
                val intent = Intent("PostPublishEditActivity")
                intent.putExtra("isCreate", false)
                intent.putExtra("postEdit", GsonUtils.toJson(postInfo))
                intent.putExtra("postType", postInfo.type)
                startActivity(intent)
            }
            "deletePost" -> {
                toggleLoading(true)
                if (values is PostInfo) {
                    // The delete request pairs the post id with the delete code of the status
                    // obtained from the post's view code.
                    listViewModel.requestDelete(Pair(values.id,
                        PostStatus.fromViewCode(values.status).deleteCode))
                }
            }
            else -> {
                return false
            }
        }
        return true
    }

    private fun showEditMenu(postInfo: PostInfo) {
        val postStatus = PostStatus.fromViewCode(postInfo.status)
        // Only ON_LINE posts get a menu, with four entries: share, view, edit and take down.
        val menus = when(postStatus) {
            PostStatus.ON_LINE -> {
                listOf(getString(R.string.publish_menu_share),
                    getString(R.string.publish_menu_view),
                    getString(R.string.publish_menu_edit),
                    getString(R.string.button_down))
            }
            else -> {
                listOf()
            }
        }
        // For any other status the list is empty, so no dialog is shown.
        if (menus.isEmpty()) {
            return
        }
        PostActionDialog(postInfo, menus, this).show(
            parentFragmentManager, "SelectEditMenuDialog"
        )
    }

    /**
     * A null kind is passed through as is, and the list reloads without showing the loading state
     * that retry shows.
     */
    fun onChannelKindSelected(ckdo: ChannelKindDO?) {
        listViewModel.setChannelKind(ckdo)
        listViewModel.prepareParams()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.publish_home_list_fragment, container, false)
        viewBinding = ListRefreshBinding.bind(view)
        return view
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: PostEditEvent) {
        // A hidden list returns before removing the event, so the sticky event is still there when
        // the list is next shown.
        if (!this.isVisible) {
            return
        }
        // The list reloads when the edited post's status matches this list's status, and the
        // online list also reloads for UNKNOWN. For example, an OFF_LINE event reloads only the
        // OFF_LINE list.
        if (listViewModel.networkStatus == event.postStatusEnum) {
            retry()
        } else if (PostStatus.ON_LINE == listViewModel.networkStatus && PostStatus.UNKNOWN == event.postStatusEnum) {
            retry()
        }
        // The event is removed after a visible list has checked it, whether or not it reloaded.
        EventBus.getDefault().removeStickyEvent(event)
    }

    fun isLazyLoad() = false

    override fun initView(savedInstanceState: Bundle?) {
        adapter = PublishListAdapter(this, glideRequestManager)
        // The adapter's status must be set before the list is attached, because the adapter does
        // not refresh rows when its status changes.
        adapter.setStatus(postStatus)
        initAdapter(adapter, viewBinding.recyclerView, viewBinding.swipeRefresh)
        viewBinding.recyclerView.adapter = adapter
        listViewModel.setNetworkStatus(postStatus)

        // On success, retry reloads the list and keeps the loading state; on failure, the loading
        // state is hidden and a no-service status is shown.
        listViewModel.downPostResult.observe(viewLifecycleOwner) { result ->
            result.onSuccess {
                retry()
            }.onFailure {
                toggleLoading(false)
                dispatchStatus(NetErrorType.NO_SERVICES)
            }
        }
        listViewModel.deletePostResult.observe(viewLifecycleOwner) { result ->
            result.onSuccess {
                retry()
            }.onFailure {
                toggleLoading(false)
                dispatchStatus(NetErrorType.NO_SERVICES)
            }
        }

        viewBinding.swipeRefresh.setOnRefreshListener {
            retry()
        }
        viewBinding.emptyView.buttonPlus.setOnClickListener {
            openPublishPage()
        }
        // This performs the first load of the list.
        retry()
    }
}
