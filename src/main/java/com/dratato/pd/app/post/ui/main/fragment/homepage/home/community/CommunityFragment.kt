/*
 * Shows a paged, pull-to-refresh list of community posts driven by the query held in
 * CommunityViewModel. submitQuery sets that query, the view model turns it into paging data, and
 * PagedListFragment collects pagingFlow into the adapter built in initView. Row actions return
 * through onAction, which opens a post or a user profile. When the user is logged out, opening a
 * profile is a round trip: the user is parked in the view model, login starts, and a sticky
 * PostCommunity event finishes the jump.
 */
package com.dratato.pd.app.post.ui.main.fragment.homepage.home.community

import user.UserManager
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.fragment.PagedListFragment
import com.dratato.pd.app.post.ui.main.fragment.homepage.home.HomeFragment
import app.binding.ListRefreshBinding2
import app.binding.NetStatusBinding
import app.model2.PostQueryDTO
import post.event.EventMessage
import kotlinx.coroutines.flow.Flow
import app.common.NetErrorType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.vo.PostInfo
import app.vo.UserVO
import kotlin.math.abs

class CommunityFragment : PagedListFragment(false) {
    /**
     * JvmName gives the getter its own JVM name, so it does not clash with the getViewModel
     * override below.
     */
    @get:JvmName("communityViewModel")
    val viewModel: CommunityViewModel by lazy {
        ViewModelProvider(this).get(CommunityViewModel::class.java)
    }

    private lateinit var binding: ListRefreshBinding2
    private var adapter: CommunityPostAdapter?=null

    override fun pagingFlow(): Flow<PagingData<PostInfo>> {
        return viewModel.pagingData
    }

    override fun getBinding(): NetStatusBinding {
        return binding.netStatusView
    }

    fun autoRefresh(): Boolean {
        return false
    }

    override fun getViewModel(): CommunityViewModel {
        return viewModel
    }

    /**
     * Setting the current query again makes LiveData dispatch it anew, which restarts the paged
     * load. With no query yet, nothing happens.
     */
    override fun retry() {
        viewModel.query?.let {
            viewModel.query = it
        }
    }

    fun submitQuery(query: PostQueryDTO) {
        viewModel.query = query
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.post_community_list_fragment, container, false)
        binding = ListRefreshBinding2.bind(view)
        return view
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The fragment itself is the row listener, so row actions arrive in onAction. Items get an
        // 8 dp bottom gap.
        adapter = CommunityPostAdapter(this, glideRequestManager).also {
            initAdapter(it, binding.recyclerView, binding.swipeRefresh,
                SpacingItemDecoration(ConvertUtils.dp2px(8f)))
        }
        //获取滚动位置
        binding.recyclerView.setOnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
            onScrollChanged(view,scrollX,scrollY,oldScrollX,oldScrollY)
        }
    }

    /**
     * Returns false for any other action. For showUser, newValue must be a UserVO or the cast
     * throws.
     */
    override fun onAction(action: String?, newValue: Any?): Boolean {
        when (action) {
            "showUser" -> {
                openUserProfile(newValue as UserVO)
                return true
            }
            "showPostDetail" -> {
                // The post goes as JSON under postInfo to an activity reached by its action
                // string.
                val intent = Intent("PostDetailActivity")
                intent.putExtra("postInfo", GsonUtils.toJson(newValue))
                startActivity(intent)
                return true
            }
            else -> return false
        }
    }

    /**
     * Once paging ends, the empty view follows the item count, and the view model's status and
     * loading flag are reset.
     */
    override fun onEndOfPagination(itemCount: Int) {
        adjustEmptyState(itemCount)
        viewModel.status = NetErrorType.NULL
        viewModel.isLoading2 = false
    }

    override fun onDataRefresh() {
        binding.recyclerView.scrollToPosition(0)
    }

    /**
     * With zero items, the empty view's button asks the parent HomeFragment to publish. It does
     * nothing if the parent is some other type.
     */
    private fun adjustEmptyState(itemCount: Int) {
        binding.emptyView.apply {
            if (itemCount > 0) {
                // INVISIBLE rather than GONE keeps the empty view's space in the layout.
                root.visibility = View.INVISIBLE
            } else {
                root.visibility = View.VISIBLE
                imageView.setImageResource(R.drawable.icon_search_big)
                textView.setText(R.string.publish_online_empty)

                clearButton.apply {
                    setText(R.string.publish_free_button)
                    setOnClickListener {
                        onEmptyButtonClick(it)
                    }
                }
                mapButton.visibility = View.GONE
            }
        }
    }

    /**
     * Keeps viewModel.scrollY as a running sum: the scrollY received here is already a magnitude,
     * and isUp picks the sign.
     */
    private fun adjustScrollOffset(isUp :Boolean ,scrollY:Int) {
        if (isUp){
            viewModel.scrollY+=scrollY
        }else{
            viewModel.scrollY-=scrollY
        }
        LogUtils.d("isUp:$isUp,scrollY:$scrollY")
    }

    /**
     * A move from oldScrollY 100 to 140 adds 40, and a move from 140 back to 100 subtracts 40.
     */
    private fun onScrollChanged(view: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        //当前的滚动距离.
        val _scrollY = scrollY - oldScrollY
        val isUp = scrollY > oldScrollY
        adjustScrollOffset(isUp,abs(_scrollY))
    }

    private fun onEmptyButtonClick(v: View) {
        (parentFragment as? HomeFragment)?.publishPost()
    }

    /**
     * When logged out, the user is stored in the view model and login gets fromTag PostCommunity
     * so the later event can be matched. The zero transitions make the switch instant.
     */
    private fun openUserProfile(user: UserVO) {
        if (UserManager.isLoggedIn()) {
            val intent = Intent("PersonActivity")
            intent.putExtra("userInfo", GsonUtils.toJson(user))
            startActivity(intent)
        }else{
            viewModel.user = user
            val intent = Intent("LoginActivity")
            intent.putExtra("fromTag", "PostCommunity")
            startActivity(intent)
            requireActivity().overridePendingTransition(0,0)
        }
    }

    /**
     * Because it is sticky, a PostCommunity message posted before this fragment subscribes is
     * still delivered. Other tags are ignored and left on the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(eventMessage: EventMessage) {
        if (eventMessage.tag != "PostCommunity") {
            return
        }
        val intent = Intent("PersonActivity")
        intent.putExtra("userInfo", GsonUtils.toJson(viewModel.user))
        startActivity(intent)
        // Clearing the parked user and removing the sticky event stop the same message from
        // opening the profile again.
        viewModel.user = null
        EventBus.getDefault().removeStickyEvent(eventMessage)
    }

    /**
     * Adds the given spacing below every item and no other offset.
     */
    class SpacingItemDecoration(private val spacing: Int) :
            RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            with(outRect) {
                bottom = spacing
            }
        }
    }
}
