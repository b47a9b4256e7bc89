/*
 * Shows the detail screen for one post: a photo pager sized to the cover image, a tab pager chosen
 * by the post's channel type, a title bar that fades in as the page scrolls, and a bottom bar for
 * collecting, liking, contact details and customer service. initView reads the post from a JSON
 * argument into a fragment-scoped PostDetailViewModel, which detailViewModel and postViewModel
 * both name, then registers LiveData observers and click listeners. Collect and like taps update
 * the cached post first, refresh the icons and counts, and only then send the request. Actions
 * that need a login open LoginActivity with a fromTag, and the matching sticky EventMessage
 * resumes the action when the user returns.
 */
package com.dratato.pd.app.post.ui.detail.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.get
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.dratato.pd.app.R
import app.model2.PostInformDTO
import com.dratato.pd.app.post.ui.common.fragment.BaseFragment
import com.dratato.pd.app.post.ui.detail.fragment.common.BasePostDetailFragment

import app.post.cache.ChannelCache

import app.binding.ImageBrowserBinding

import app.post.inform.InformPostDialog
import app.post.inform.RelationDialog

import app.common.ChannelType
import app.common.NetErrorType
import app.common.TabType

import events.PostEvent

import app.location.ShareHelper

import kotlin.math.abs

import app.image.PostListener

import post.event.EventMessage

import app.vo.PostInfo

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.ThreadMode

import user.UserManager

/**
 * Implements PostListener, so dialogs and adapters created with this fragment as listener report
 * back through onAction.
 */
class PostDetailMainFragment : BaseFragment(requireFinishOutEvent = true), PostListener {

    /**
     * Scoped to this fragment through ViewModelProvider(this) and built on first access, so it
     * must not be touched before the fragment is attached.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(this).get(PostDetailViewModel::class.java)
    }

    /**
     * 视图绑定
     */
    private lateinit var binding: ImageBrowserBinding

    /**
     * 适配器
     */
    private lateinit var photoAdapter: PhotoListAdapter

    /**
     * 适配器
     */
    private lateinit var pagerAdapter: DetailViewTypeFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.post_detail_main_fragment, container, false)
        binding = ImageBrowserBinding.bind(view)
        return view
    }

    /**
     * 登录返回后继续操作：显示联系方式或重新加载帖子信息
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventMessage) {
        // Each tag matches a fromTag put on a LoginActivity intent in initView, so the tap that
        // needed a login continues here.
        when (event.tag) {
            "relationDialog", "collectPost",
            "likePost", "CommunityFocusUser" -> {
                if (event.tag == "relationDialog") {
                    // The phone number is required to show the dialog, while the email may be
                    // null.
                    val phone = detailViewModel.getPostDetail()?.getValue("phone")
                    val email = detailViewModel.getPostDetail()?.getValue("email")
                    if (!StringUtils.isTrimEmpty(phone)) {
                        RelationDialog(phone!!,
                            email,
                            getString(R.string.detail_relation_title),
                            this
                        ).show(parentFragmentManager, "relationDialog")
                    }
                } else {
                    // Re-submits the current id through setPostId, the same call initView makes to
                    // load a post that is not a preview, so the collect, like or focus state is
                    // fetched again after login.
                    detailViewModel.setPostId(detailViewModel.getPostId())
                }
                // The event is sticky, so it is removed once handled; otherwise it would be
                // delivered again at the next registration.
                EventBus.getDefault().removeStickyEvent(event)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Both branches refresh the content. A preview also hides the collect icon and the bottom
        // bar, since those actions need a published post.
        if (!detailViewModel.isPreview()) {
            refreshPostContent()
        } else {
            binding.collectImage.visibility = View.GONE
            binding.bottomBar.root.visibility = View.GONE
            // 刷新数据
            refreshPostContent()
        }
    }

    /**
     * Always false; no branch of this class switches on it.
     */
    val isUseStaticLayout: Boolean
        get() = false

    override fun initView(savedInstanceState: Bundle?) {
        // isPreview and postInfo are both required arguments; postInfo is a JSON string that Gson
        // turns into a PostInfo.
        val isPreview = requireArguments().getBoolean("isPreview", false)
        val postInfo = GsonUtils.fromJson(requireArguments().getString("postInfo", ""), PostInfo::class.java)
        // 保存数据
        detailViewModel.setPostDetail(postInfo)
        // The liked flag is used by refreshPostContent as a one-shot trigger to build the photo
        // pager; it is set true here and cleared at the end of the first refresh.
        detailViewModel.setLiked(true)
        // 动态生成tab页签
        val postType = ChannelCache.getPostType(postInfo.type)
        // When ChannelCache knows no type for this post, no tab adapter is created.
        postType?.let { setupPagerAdapter(it.viewTypeEnum) }
        // 调整顶部距离
        adjustTitleBarHeight()
        // 作品页面背景色
        if (postType?.kindEnum == ChannelType.WORK) {
            binding.scrollView.setBackgroundColor(ColorUtils.getColor(R.color.main_background))
        }
        // 滚动标题栏和标签页签
        binding.scrollView.setOnScrollChangeListener { _, _: Int, scrollY: Int, _: Int, oldScrollY: Int ->
            updateScrollBackground(scrollY > oldScrollY, abs(scrollY - oldScrollY))
        }
        // 切换页面
        binding.photoViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Stores the page in the view model so that showPhoto can open the full-screen
                // browser at the same image.
                updatePageIndicator(position)
            }
        })
        // 帖子变更监听，用于修改收藏状态与统计信息概述
        detailViewModel.getPostDetailResult().observe(viewLifecycleOwner, { result ->
            showProgressBar(false)
            // A failed load only hides the progress bar, leaving the screen as it was.
            result.getOrNull()?.let {
                postViewModel.setPostDetail(it)
                refreshPostContent()
                refreshCollectIcons()
                refreshLikeIcon()
            }
        })
        // 预览时不重新加载帖子
        detailViewModel.setPreview(isPreview)
        if (!isPreview) {
            // A preview keeps the post passed in the arguments, because no request is started for
            // it.
            postViewModel.setPostId(postInfo.id)
        }
        // 添加收藏结果
        detailViewModel.getAddCollectResult().observe(viewLifecycleOwner, { result ->
            showProgressBar(false)
            // The collect state was already flipped in toggleCollect, so a failure only reports
            // the error status.
            if (result.isFailure) {
                dispatchStatus(NetErrorType.NO_SERVICES)
            } else {
                refreshCollectIcons()
            }
        })
        // 删除收藏结果
        detailViewModel.getDeleteCollectResult().observe(viewLifecycleOwner, { result ->
            showProgressBar(false)
            if (result.isFailure) {
                dispatchStatus(NetErrorType.NO_SERVICES)
            } else {
                refreshCollectIcons()
            }
        })
        // 添加点赞结果
        detailViewModel.getAddLikesResult().observe(viewLifecycleOwner, { result ->
            showProgressBar(false)
            if (result.isFailure) {
                dispatchStatus(NetErrorType.NO_SERVICES)
            } else {
                // On success the icon is redrawn from the post's isLike field, which toggleLike
                // has already changed.
                refreshLikeIcon()
            }
        })
        // 删除点赞结果
        detailViewModel.getDeleteLikesResult().observe(viewLifecycleOwner, { result ->
            showProgressBar(false)
            if (result.isFailure) {
                dispatchStatus(NetErrorType.NO_SERVICES)
            } else {
                refreshLikeIcon()
            }
        })
        // 举报
        detailViewModel.getInformResult().observe(viewLifecycleOwner, { result ->
            showProgressBar(false)
            if (result.isSuccess) {
                val data = result.getOrNull()
                // A null createTime means the report was accepted. Otherwise the failure string is
                // used as the TimeUtils date pattern, so the earlier report time is written into
                // that message.
                if (data?.createTime == null) {
                    showToast(R.string.detail_inform_success)
                } else {
                    val message = TimeUtils.date2String(data.createTime,
                        getString(R.string.detail_inform_failure))
                    showMessage(message, true)
                }
            } else {
                dispatchStatus(NetErrorType.NO_SERVICES)
            }
        })
        // 收藏帖子
        binding.collectImage.setOnClickListener {
            if (UserManager.isLogin()) {
                toggleCollect()
            } else {
                // Opens the login screen by intent action. overridePendingTransition(0, 0) turns
                // off the transition animation, and fromTag tells onEvent what to resume after
                // login.
                Intent("LoginActivity").also {
                    it.putExtra("fromTag", "collectPost")
                    startActivity(it)
                    requireActivity().overridePendingTransition(0, 0)
                }
            }
        }
        // 收藏帖子
        binding.bottomBar.collectButton.setOnClickListener {
            if (UserManager.isLogin()) {
                toggleCollect()
            } else {
                Intent("LoginActivity").also {
                    it.putExtra("fromTag", "collectPost")
                    startActivity(it)
                    requireActivity().overridePendingTransition(0, 0)
                }
            }
        }
        // 点赞帖子
        binding.bottomBar.likeButton.setOnClickListener {
            if (UserManager.isLogin()) {
                toggleLike()
            } else {
                Intent("LoginActivity").also {
                    it.putExtra("fromTag", "likePost")
                    startActivity(it)
                    requireActivity().overridePendingTransition(0, 0)
                }
            }
        }
        // 查看关系
        binding.bottomBar.phoneButton.setOnClickListener {
            if (UserManager.isLogin()) {
                val phone = detailViewModel.getPostDetail()?.getValue("phone")
                val email = detailViewModel.getPostDetail()?.getValue("email")
                // Nothing is shown when the post has no phone number, or only whitespace.
                if (StringUtils.isTrimEmpty(phone)) return@setOnClickListener
                RelationDialog(phone!!,
                    email,
                    getString(R.string.detail_relation_title),
                    this
                ).show(parentFragmentManager, "relationDialog")
            } else {
                Intent("LoginActivity").also {
                    it.putExtra("fromTag", "relationDialog")
                    startActivity(it)
                    requireActivity().overridePendingTransition(0, 0)
                }
            }
        }
        // 获取用户简介信息
        detailViewModel.getUserProfileResult().observe(viewLifecycleOwner, { result ->
            if (result.isSuccess) {
                // The fetched profile is attached to the user object of the cached post, so later
                // reads of that post see it.
                val user = detailViewModel.getPostDetail()?.user
                if (user != null) {
                    user.profile = result.getOrNull()
                }
            } else {
                dispatchStatus(NetErrorType.NO_SERVICES)
            }
        })
        // 发起客服
        binding.bottomBar.wechatButton.setOnClickListener { openService() }
        // 发起客服
        binding.bottomBar.weiboButton.setOnClickListener { openService() }
        // 退出页面
        binding.buttonQuit.setOnClickListener { requireActivity().finish() }
    }

    /**
     * Returns true when the action was handled here; any other action returns false.
     */
    override fun onAction(action: String?, data: Any?): Boolean {
        when (action) {
            // 封装的图片浏览器
            "showPhoto" -> {
                Intent("PhotoActivity").also {
                    it.putExtra("imageUrls", postViewModel.getPostDetail()?.imageUrls?.toTypedArray())
                    it.putExtra("position", detailViewModel.getPage())
                    startActivity(it)
                }
                return true
            }
            // 举报
            "showInform" -> {
                // The non-null assertion expects the post id to be set before the report dialog
                // can be opened.
                val postId = detailViewModel.getPostId()!!
                InformPostDialog(postId, getString(R.string.detail_relation_inform), this)
                    .show(parentFragmentManager, "informDialog")
                return true
            }
            // 提交举报内容
            "informPost" -> {
                showProgressBar(true)
                // The report dialog is expected to pass a PostInformDTO as data for this action.
                val informPost = data as PostInformDTO
                detailViewModel.setInform(informPost)
                return true
            }
        }
        return false
    }

    /**
     * 更新封面的图片大小
     */
    private fun updateImageHeight(imageWidth: Int, imageHeight: Int) {
        // A 1 by 1 size is taken as "no cover image", and the whole photo pager is hidden.
        if (imageWidth == 1 && imageHeight == 1) {
            binding.photoViewPager.visibility = View.GONE
        } else {
            binding.photoViewPager.visibility = View.VISIBLE
            val screenWidth = ScreenUtils.getScreenWidth()
            val layoutParams = binding.photoViewPager.layoutParams
            val imageRatio = imageWidth.toFloat() / imageHeight
            // The ratio thresholds match the clamped heights: 828/618 is about 1.3398 and 828/1035
            // is 0.8, so the height changes smoothly at both edges. With a 1080 px screen, a
            // 2000x1000 image gets 1080*618/828 = 806, a 600x1000 image gets 1350, and a square
            // image gets 1080.
            layoutParams.height = when {
                // 大于横幅最大值，使用限制高度
                imageRatio > 1.3398058f -> screenWidth * 618 / 828
                // 小于竖幅最小值，使用限制高度
                imageRatio < 0.8f -> screenWidth * 1035 / 828
                // 按图片比例计算高度
                else -> screenWidth * imageHeight / imageWidth
            }
            binding.photoViewPager.layoutParams = layoutParams
        }
    }

    /**
     * 调整状态栏及工具栏
     */
    private fun adjustTitleBarHeight() {
        val layoutParams = binding.statusBar.layoutParams
        val statusBarHeight = BarUtils.getStatusBarHeight()
        val titleBarHeight = ConvertUtils.dp2px(44f)
        // Takes the larger of the real status bar height and 44 dp, so the top area is always tall
        // enough for the title bar.
        layoutParams.height = if (statusBarHeight < titleBarHeight) titleBarHeight else statusBarHeight
        binding.statusBar.layoutParams = layoutParams
    }

    /**
     * 创建照片列表适配器
     */
    private fun setupPhotoAdapter(postInfo: PostInfo) {
        val imageSize = postInfo.imageSize
        val imageWidth = imageSize.first
        val imageHeight = imageSize.second
        // A new adapter is built on every call, using the post's stored image size.
        photoAdapter = PhotoListAdapter(glideRequestManager, this, imageWidth, imageHeight)
        binding.photoViewPager.adapter = photoAdapter
    }

    /**
     * 设置页面切换器
     */
    private fun setupPagerAdapter(viewType: TabType) {
        // Swiping is turned off, so the tab pager changes page only through code.
        binding.fragmentViewPager.isUserInputEnabled = false
        pagerAdapter = DetailViewTypeFragment(viewType, this)
        binding.fragmentViewPager.adapter = pagerAdapter
    }

    /**
     * 更新滚动后的背景与工具栏
     */
    private fun updateScrollBackground(isUp: Boolean, scrollY: Int) {
        LogUtils.d("isUp:${isUp},scrollY:$scrollY")
        if (isUp) {
            // The view model's comment count holds the running scroll offset: each scroll event
            // adds or subtracts its delta depending on direction.
            detailViewModel.setCommentCount(detailViewModel.getCommentCount() + scrollY)
        } else {
            detailViewModel.setCommentCount(detailViewModel.getCommentCount() - scrollY)
        }
        // The offset is capped at 0xff and used as the two-digit alpha channel. An offset of 0x80
        // gives #80ffffff, a half-transparent white bar, and the title text fades in at the same
        // rate.
        val alpha = String.format("%02x", if (detailViewModel.getCommentCount() <= 0xff) detailViewModel.getCommentCount() else 0xff)
        binding.statusBar.setBackgroundColor(Color.parseColor("#${alpha}ffffff"))
        binding.topBar.setBackgroundColor(Color.parseColor("#${alpha}ffffff"))
        binding.title.setTextColor(Color.parseColor("#${alpha}000000"))
    }

    /**
     * 收藏或取消收藏
     */
    private fun toggleCollect() {
        // 更新收藏状态
        val postInfo = detailViewModel.getPostDetail()!!
        // Optimistic update: the flag and the count change before the server answers, and the
        // observers only redraw or report an error.
        postInfo.isCollect = !postInfo.isCollect
        if (postInfo.isCollect) {
            postInfo.collectCount += 1
        } else {
            postInfo.collectCount -= 1
        }
        // 发送收藏数据
        EventBus.getDefault().postSticky(PostEvent(postInfo.id, postInfo.isCollect))
        // 刷新收藏
        refreshCollectIcons()
        // 刷新详情统计
        refreshDetailFragment()
        showProgressBar(true)
        if (postInfo.isCollect) {
            detailViewModel.setAddCollectId(postInfo.id)
        } else {
            detailViewModel.setDeleteCollectId(postInfo.id)
        }
    }

    /**
     * 点赞或取消点赞
     */
    private fun toggleLike() {
        // 更新点赞状态
        val postInfo = detailViewModel.getPostDetail()!!
        // Same optimistic pattern as toggleCollect, except that no PostEvent is posted for likes.
        postInfo.isLike = !postInfo.isLike
        if (postInfo.isLike) {
            postInfo.likeCount += 1
        } else {
            postInfo.likeCount -= 1
        }
        // 刷新点赞
        refreshLikeIcon()
        // 刷新详情统计
        refreshDetailFragment()
        showProgressBar(true)
        if (postInfo.isLike) {
            detailViewModel.setAddLikesId(postInfo.id)
        } else {
            detailViewModel.setDeleteLikesId(postInfo.id)
        }
    }

    /**
     * 更新页码指示器
     */
    private fun updatePageIndicator(position: Int) {
        detailViewModel.setPage(position)
        // Each child of the indicator layout is one dot; only the dot at position gets the
        // selected shape.
        for (index in 0 until binding.photoPagerIndex.root.childCount) {
            binding.photoPagerIndex.root[index].background = AppCompatResources.getDrawable(requireContext(),
                if (index == position) R.drawable.viewpager_index_selected_shape else R.drawable.viewpager_index_unselected_shape)
        }
    }

    /**
     * 刷新帖子内容
     */
    private fun refreshPostContent() {
        val postInfo = detailViewModel.getPostDetail() ?: return
        // True only on the first refresh after initView, so the photo pager is built once and
        // later refreshes leave it alone.
        val isLoadInfo = detailViewModel.isLiked()
        // Only a post that is not deleted and has status 0 is shown, or the editor's preview,
        // whose post has no status yet. Any other post gets the failure view.
        if (postInfo.deleted != 1 && (postInfo.status == 0 || detailViewModel.isPreview())) {
            binding.mainView.visibility = View.VISIBLE
            binding.failureView.root.visibility = View.GONE

            // 设置标题
            binding.title.text = postInfo.title

            if (isLoadInfo) {
                // 设置预览图片
                val pair = postInfo.imageSize
                updateImageHeight(pair.first, pair.second)
                // 创建图片预览适配器
                setupPhotoAdapter(postInfo)
                // setupPhotoAdapter assigns photoAdapter just before this call, so the lateinit
                // field is always set by the time items are added.
                photoAdapter.setItems(postInfo.imageUrls.toList())
                updatePhotoIndicator(postInfo)
            }

            // 获取作者信息
            val user = postInfo.user
            // 加载作者简介信息
            if (UserManager.isLogin() && user != null) {
                // The author's profile is requested only for logged-in users; the result is
                // handled by the getUserProfileResult observer.
                postViewModel.setUserId(user.id)
            }
        } else {
            binding.mainView.visibility = View.GONE
            binding.failureView.root.visibility = View.VISIBLE

            // 设置返回按钮及消息提示
            binding.failureView.backButton.setOnClickListener { requireActivity().finish() }
            // A deleted post takes priority over its status. Status 4 shows the offline text,
            // status 5 the audit-block text, and any other status leaves the message empty.
            binding.failureView.messageText.text = if (postInfo.deleted == 1) getString(R.string.post_deleted) else {
                when (postInfo.status) {
                    4 -> getString(R.string.post_offline)
                    5 -> getString(R.string.post_audit_block)
                    else -> ""
                }
            }

            // 取消收藏
            showProgressBar(true)
            // A post that cannot be shown is also removed from the user's collection, which shows
            // the progress bar until the delete result arrives.
            detailViewModel.setDeleteCollectId(postInfo.id)
        }
        // Clears the one-shot flag set in initView, so a later refresh does not rebuild the photo
        // pager.
        detailViewModel.setLiked(false)
    }

    /**
     * 刷新收藏图标
     */
    private fun refreshCollectIcons() {
        // Both collect views, the floating icon and the bottom bar button, are kept in the same
        // state.
        val isCollect = detailViewModel.getPostDetail()!!.isCollect
        if (isCollect) {
            binding.collectImage.setImageResource(R.drawable.button_collect_selected)
            binding.bottomBar.collectButton.setImageResource(R.drawable.bottom_collect_selected)
        } else {
            binding.collectImage.setImageResource(R.drawable.button_collect_unselected)
            binding.bottomBar.collectButton.setImageResource(R.drawable.bottom_collect_unselected)
        }
    }

    /**
     * 刷新点赞图标
     */
    private fun refreshLikeIcon() {
        val isLike = detailViewModel.getPostDetail()!!.isLike
        if (isLike) {
            binding.bottomBar.likeButton.setImageResource(R.drawable.bottom_like_selected)
        } else {
            binding.bottomBar.likeButton.setImageResource(R.drawable.bottom_like_unselected)
        }
    }

    /**
     * 打开客服
     */
    private fun openService() {
        // Hands the service URL to ShareHelper.share; both the WeChat and Weibo buttons call this.
        ShareHelper.share(requireContext(), UserManager.getServiceUrl())
    }

    /**
     * 更新页码指示器
     */
    private fun updatePhotoIndicator(it: PostInfo) {
        // The dots are fixed children of the layout. With five dots and three images, dots 3 and 4
        // are hidden, and a single image hides the whole indicator.
        if (it.imageUrls.size > 1) {
            binding.photoPagerIndex.root.visibility = View.VISIBLE
            for (index in 0 until binding.photoPagerIndex.root.childCount) {
                if (index >= it.imageUrls.size) {
                    binding.photoPagerIndex.root[index].visibility = View.GONE
                }
            }
        } else {
            binding.photoPagerIndex.root.visibility = View.GONE
        }
    }

    /**
     * 刷新详情
     */
    private fun refreshDetailFragment() {
        // Only the first tab page shows the collect and like counts, and it rebinds them only when
        // it is a BasePostDetailFragment.
        val fragment = pagerAdapter.getFragment(0)
        if (fragment is BasePostDetailFragment<*>) {
            fragment.bindCounts()
        }
    }

    /**
     * Both properties resolve to the same lazily created instance, so state set through either
     * name is shared.
     */
    private val detailViewModel by viewModelLazy
    val postViewModel: PostDetailViewModel
        get() = detailViewModel
}
