/*
 * Renders a user profile screen from the user object held in an activity-scoped
 * PersonHomeViewModel, arranging the header differently for the signed-in owner and for visitors.
 * Follow and like taps flip the flag on the shared user object at once. The view model's result
 * LiveData then either roll the flag back on failure or adjust the counter and post an EventBus
 * event on success. Selecting a tab moves a swipe-disabled ViewPager2 to the page with the
 * matching tag and, 200 ms later, hands the current user to that page's fragment. Scrolling
 * accumulates a position in the view model that fades the title bar and status bar in.
 */
package com.dratato.pd.app.post.ui.person.fragment.home

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.android.material.tabs.TabLayout
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.CustomTabLayout
import com.dratato.pd.app.post.ui.common.fragment.BaseFragment
import com.dratato.pd.app.post.ui.person.fragment.PersonMainFragment
import com.dratato.pd.app.post.ui.person.fragment.home.community.CommunityFragment
import com.dratato.pd.app.post.ui.person.fragment.home.post.PersonPostFragment
import com.dratato.pd.app.post.ui.person.fragment.home.resume.ResumeFragment
import com.dratato.pd.app.post.ui.person.fragment.home.work.PersonWorkFragment
import app.binding.ProfileBinding
import app.common.NetErrorType
import app.image.PostListener
import app.location.ShareHelper
import app.popup2.PopupMenus
import app.ui.base.NavigationBaseActivity
import app.vo.UserVO
import likes.LikeEvent
import kotlin.math.abs
import org.greenrobot.eventbus.EventBus
import app.model.RefreshEvent
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import ui.popup.PopupMenuItem
import user.UserManager

class PersonHomeFragment : BaseFragment(true) {

    private lateinit var tabLayout: CustomTabLayout
    /**
     * Scoped to the activity, so the user object, tab position and request inputs are shared with
     * any other fragment of the same activity that uses this view model.
     */
    private val viewModel : PersonHomeViewModel by activityViewModels()
    private lateinit var adapter: PersonHomePagerAdapter
    private lateinit var binding: ProfileBinding

    /**
     * 创建并绑定布局
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated manually and then wrapped with ProfileBinding, so every view
        // access below goes through this binding.
        val view = inflater.inflate(R.layout.person_home_fragment, container, false)
        binding = ProfileBinding.bind(view)
        return view
    }

    /**
     * On each resume the owner's header is rebuilt from the UserManager copy, so edits saved
     * elsewhere show up when returning. A logged-out session closes the whole activity.
     */
    override fun onResume() {
        super.onResume()

        // 判断是否当前用户
        if (viewModel.isCurrentUser()){
            UserManager.getUserInfo()?.let { applyUserInfo(it) }
        }

        if (!UserManager.isLoggedIn()){
            requireActivity().finish()
        }
    }

    fun showToolbar(): Boolean {
        return false
    }

    @SuppressLint("SetTextI18n", "UseKtx")
    private fun bindUserInfo(userInfo: UserVO) {
        if (userInfo.avatar != null) {
            loadAvatar(binding.avatar, userInfo.avatar!!)
        }
        if (StringUtils.isTrimEmpty(userInfo.profile?.profile)) {
            binding.resume.visibility = View.GONE
        } else {
            binding.resume.text = userInfo.profile?.profile
            binding.resume.visibility = View.VISIBLE
        }
        binding.nickname.text = userInfo.nickname
        binding.location.text = userInfo.location
        binding.shortCode.text = userInfo.shortCode
        binding.title.text = userInfo.nickname
        binding.registerTime.text = TimeUtils.date2String(userInfo.createTime, getString(R.string.person_resume_register_time))

        // Owner and visitor layouts differ in three places: the edit button, the visitor bar, and
        // the icon and action of the top-right button.
        if (viewModel.isCurrentUser()) {
            // 当前用户
            if (StringUtils.isTrimEmpty(userInfo.avatar) || StringUtils.isTrimEmpty(userInfo.location)) {
                // 新用户没有头像或者位置，简历信息没有完善

                binding.buttonEdit.setText(R.string.person_create_button);
            } else {
                binding.buttonEdit.setText(R.string.person_edit_button)
            }

            binding.buttonEdit.visibility = View.VISIBLE
            binding.otherBar.visibility = View.GONE
            binding.buttonSetting.setImageResource(R.drawable.button_setting)
        } else {
            // 他人访问
            binding.buttonEdit.visibility = View.GONE
            binding.otherBar.visibility = View.VISIBLE
            binding.buttonSetting.setImageResource(R.drawable.button_right_top_menu)
        }

        // 简历编辑按钮点击事件
        binding.buttonEdit.setOnClickListener {
            // Editing is delegated to the parent fragment. If this fragment is hosted by anything
            // other than PersonMainFragment, the tap does nothing.
            val parentFragment = parentFragment
            if (parentFragment is PersonMainFragment) {
                parentFragment.showEdit()
            }
        }

        // 关注按钮点击事件
        binding.buttonFocus.setOnClickListener {
            // Optimistic toggle: the flag and the button label change before the request is made.
            // The addFocusResult or deleteFocusResult observer in initView restores the flag if
            // the request fails.
            userInfo.isFocus = !userInfo.isFocus
            showProgressBar(true)
            updateFocusButton()
            if (userInfo.isFocus) {
                viewModel.setAddFocusInput(userInfo.id)
            } else {
                viewModel.setDeleteFocusInput(userInfo.id)
            }
        }

        // 喜欢按钮点击事件
        binding.buttonLike.setOnClickListener {
            // The like toggle works the same way, with addLikesResult and deleteLikesResult
            // performing the rollback and the count update.
            userInfo.isLike = !userInfo.isLike
            showProgressBar(true)
            updateLikeButton()
            if (userInfo.isLike) {
                viewModel.setAddLikesInput(userInfo.id)
            } else {
                viewModel.setDeleteLikesInput(userInfo.id)
            }
        }

        // 设置按钮点击事件
        binding.buttonSetting.setOnClickListener {
            if (viewModel.isCurrentUser()) {
                // 查看系统设置
                val intent = Intent("AboutActivity")
                intent.putExtra("isFromSetting", true)
                startActivity(intent)
                requireActivity().overridePendingTransition(0, 0) // 去掉Activity切换的动画
            } else {
                // 弹出菜单
                showSettingMenu()
            }
        }

        // 点击头像，显示大图
        binding.avatar.setOnClickListener {
            val intent = Intent("PhotoActivity")
            // With no avatar, the viewer is given a "drawable:" string built from a resource id
            // instead of a URL, so the enlarged image falls back to the default background.
            val avatarUrl = (if (StringUtils.isTrimEmpty(userInfo.avatar)) {
                "drawable:" + R.drawable.person_background
            } else {
                userInfo.avatar
            })
            intent.putExtra("imageUrls", arrayOf(avatarUrl))
            startActivity(intent)
        }

        // 点击ShortCode，复制到拷贝板
        binding.shortCode.setOnClickListener {
            ClipboardUtils.copyText(userInfo.shortCode)
            showToast(R.string.person_main_copy_short_code)
        }
        updateFocusButton()
        updateLikeButton()
    }

    /**
     * 更新关注按钮的显示文字
     */
    private fun updateFocusButton() {
        // The label is derived from the view model copy, not from a parameter, so rollbacks in the
        // result observers only need to reset the flag and call this.
        if (viewModel.userInfo?.isFocus == true) {
            binding.buttonFocus.setText(getString(R.string.person_main_delete_focus))
        } else {
            binding.buttonFocus.setText(getString(R.string.person_main_add_focus))
        }
    }

    /**
     * 更新喜欢按钮的显示图标和文字
     */
    private fun updateLikeButton() {
        if (viewModel.userInfo?.isLike == true) {
            binding.buttonLike.setImageResource(R.drawable.button_like_selected)
            binding.buttonLikeName.setText(getString(R.string.person_main_delete_likes))
        } else {
            binding.buttonLike.setImageResource(R.drawable.button_like_unselected)
            binding.buttonLikeName.setText(getString(R.string.person_main_add_likes))
        }
    }

    /**
     * 显示设置菜单
     */
    private fun showSettingMenu() {
        // The popup is anchored to the settings button with an 87 dp offset, and its items come
        // from the view model. Any item that is a PopupMenuItem triggers sharing and consumes the
        // event. Other objects return false and are not consumed.
        PopupMenus.showPopupMenu(
            requireContext(),
            viewModel.getShareMenuItemsList(),
            false,
            binding.buttonSetting,
            ConvertUtils.dp2px(87f),
            object : PostListener {
                override fun onAction(action: String?, `object`: Any?): Boolean {
                    when (`object`) {
                        is PopupMenuItem -> {
                            shareUser()
                            return true
                        }

                        else -> return false
                    }
                }
            }
        )
    }

    /**
     * 分享当前用户
     */
    private fun shareUser() {
        // The shared URL comes from UserManager, not from the profile being viewed.
        ShareHelper.share(requireContext(), UserManager.getShareUrl())
    }

    /**
     * 应用用户信息
     */
    private fun applyUserInfo(userInfo: UserVO) {
        // Storing the object before binding is required, because the button update helpers read
        // viewModel.userInfo rather than their argument.
        viewModel.userInfo = userInfo
        bindUserInfo(userInfo)
    }

    /**
     * 更新关注数量
     */
    private fun updateFocusCount(isFocus: Boolean) {
        // Counts change only after a confirmed result. A decrement at zero is skipped, so the
        // count cannot go negative through here, and a null user makes this a no-op.
        viewModel.userInfo?.let { userInfo ->
            if (isFocus) {
                userInfo.focusCount++
            } else if (userInfo.focusCount > 0) {
                userInfo.focusCount--
            }
        }
    }

    /**
     * 更新喜欢数量
     */
    private fun updateLikeCount(isLike: Boolean) {
        viewModel.userInfo?.let { userInfo ->
            if (isLike) {
                userInfo.likeCount++
            } else if (userInfo.likeCount > 0) {
                userInfo.likeCount--
            }
        }
    }

    /**
     * 加载头像
     */
    private fun loadAvatar(imageView: ImageView, avatarUrl: String) {
        // The image is cropped to a circle, and the profile-photo drawable is shown until loading
        // finishes.
        glideRequestManager
            .load(avatarUrl)
            .placeholder(R.drawable.button_profile_photo)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(imageView)
    }

    /**
     * 初始化界面
     */
    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        // The tab listener calls selectTab, which needs the adapter. That is harmless here because
        // no tab is selected until selectTabAt(1) runs near the end, after initViewPager.
        initTabLayout()
        initViewPager()
        setupScrollListeners()

        // 获取用户详情
        viewModel.userDetail.observe(viewLifecycleOwner) { result ->
            showProgressBar(false)
            // A failed detail load only hides the progress bar, and any previously bound data
            // stays on screen. A success whose value is null makes checkNotNull throw.
            if (result.isSuccess) {
                val userInfo = result.getOrNull()
                checkNotNull(userInfo)

                // 处理用户详情
                if (UserManager.isSameUser(userInfo.id)){
                    // When the profile belongs to the signed-in user, the fresh data also
                    // refreshes the UserManager copy, which onResume later rebinds from.
                    UserManager.updateUserInfo(userInfo)
                }
                applyUserInfo(userInfo)
            }
        }

        // 点击返回键
        binding.buttonExitCover.setOnClickListener {
            requireActivity().finish()
        }

        // 添加关注
        viewModel.addFocusResult.observe(viewLifecycleOwner) { result ->
            showProgressBar(false)
            // Failure undoes the optimistic follow by setting the flag back to false. Success
            // raises focusCount and broadcasts the followed id, which must be non-null here or
            // checkNotNull throws.
            if (result.isFailure){
                dispatchStatus(NetErrorType.NO_SERVICES)
                viewModel.userInfo?.isFocus = false
                updateFocusButton()
            }else{
                updateFocusCount(true)
                val userId = viewModel.getAddFocusValue()
                checkNotNull(userId)
                EventBus.getDefault().post(RefreshEvent(userId, true))
            }
        }

        // 删除关注
        viewModel.deleteFocusResult.observe(viewLifecycleOwner) { result ->
            showProgressBar(false)
            // The mirror case of adding a follow: failure restores the flag to true, and success
            // lowers focusCount and posts a RefreshEvent with false.
            if (result.isFailure){
                dispatchStatus(NetErrorType.NO_SERVICES)
                viewModel.userInfo?.isFocus = true
                updateFocusButton()
            }else{
                updateFocusCount(false)
                val userId = viewModel.getDeleteFocusValue()
                checkNotNull(userId)
                EventBus.getDefault().post(RefreshEvent(userId, false))
            }
        }

        // 点赞
        viewModel.addLikesResult.observe(viewLifecycleOwner) { result ->
            showProgressBar(false)
            if (result.isFailure){
                dispatchStatus(NetErrorType.NO_SERVICES)
                viewModel.userInfo?.isLike = false
                updateLikeButton()
            }else{
                updateLikeCount(true)

                // Unlike the follow path, a null id here skips the broadcast instead of throwing.
                viewModel.getAddLikesValue()?.let { userId ->
                    EventBus.getDefault().post(LikeEvent(userId, true))
                }
            }
        }

        // 取消点赞
        viewModel.deleteLikesResult.observe(viewLifecycleOwner) { result ->
            showProgressBar(false)
            if (result.isFailure){
                dispatchStatus(NetErrorType.NO_SERVICES)
                viewModel.userInfo?.isLike = true
                updateLikeButton()
            }else{
                viewModel.getDeleteLikesValue()?.let { userId ->
                    EventBus.getDefault().post(LikeEvent(userId, false))
                }

                updateLikeCount(false)
            }
        }

        // 点击拷贝ShortCode
        binding.buttonShortCode.setOnClickListener {
            // Copies whatever text the short-code view currently shows, which is the value bound
            // by bindUserInfo.
            ClipboardUtils.copyText(binding.shortCode.text)
            showToast(R.string.person_main_copy_short_code)
        }

        // Binds any user already cached in the view model before the network request, so the
        // header is filled while the detail loads.
        viewModel.userInfo?.let { applyUserInfo(it) }

        tabLayout.selectTabAt(1) // 默认选中索引为1的Tab

        // Feeding the id starts the detail request that the userDetail observer above handles. The
        // observers are registered first so that the result is delivered to them.
        viewModel.setUserIdInput(viewModel.userInfo?.id)
    }

    /**
     * 初始化Tab
     */
    private fun initTabLayout() {
        tabLayout = binding.tabLayout
        val tabs = viewModel.createTabs()
        tabLayout.setTabData(tabs)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The view model keeps the selected index across view recreation. A null tab would
                // throw on the forced unwrap.
                val position = tab?.position!!
                viewModel.pageIndex = position

                selectTab(position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Tab未选中时的回调
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // Tab再次选中时的回调
            }
        })
    }

    /**
     * 初始化ViewPager2
     */
    private fun initViewPager() {
        adapter = PersonHomePagerAdapter(this)
        binding.viewPager.adapter = adapter
        // Swiping is disabled, so pages change only through switchTab.
        binding.viewPager.isUserInputEnabled = false
        super.increaseTouchSlop(binding.viewPager)
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Set when the pager enters the settling state. On the next page selection the tab
            // strip is moved to that position and the flag is cleared, so a page change that never
            // settles leaves the tab unchanged.
            private var dragIntentionally = false // 用于记录滑动是否是和TabLayout同步的
            override fun onPageScrollStateChanged(state: Int) { // ViewPage滑动时候的状态
                LogUtils.d("----onPageScrollStateChanged----state:$state")
                if (state == ViewPager2.SCROLL_STATE_SETTLING) { // state 1 滑动 2 释放
                    dragIntentionally = true
                }
            }

            override fun onPageSelected(position: Int) { // ViewPage滑动选中哪页
                LogUtils.d("----onPageSelected----position:$position")
                if (dragIntentionally) {
                    binding.tabLayout.selectTabAt(position)
                    dragIntentionally = false
                }
            }
        })
    }

    /**
     * 根据位置选择Tab
     */
    private fun selectTab(position: Int) {
        // The register-time line is hidden first and shown again only for the resume tab. A tag
        // matching none of the four cases leaves the pager where it was.
        binding.registerTime.isVisible = false
        val fragmentTag = adapter.getTag(position)
        when (fragmentTag) {
            "post" -> showPostTab()
            "resume" -> {
                binding.registerTime.isVisible = true
                showResumeTab()
            }
            "work" -> showWorkTab()
            "community" -> showCommunityTab()
        }
    }

    /**
     * 切换Tab
     */
    private fun switchTab(fragmentTag: String, smoothScroll: Boolean = false) {
        // Looks up the page index by tag, records the tag as current in the adapter, then jumps
        // without animation unless smoothScroll is set.
        val numTag = adapter.indexOfTag(fragmentTag)
        adapter.setCurrentFragmentByTag(fragmentTag)
        binding.viewPager.setCurrentItem(numTag, smoothScroll)
    }

    /**
     * 显示Post页面
     */
    private fun showPostTab() {
        switchTab("post")
        // The current fragment is read 200 ms later from the pager's message queue, not at once.
        // It receives the user only if it is a PersonPostFragment and the view model holds a user,
        // and nothing happens otherwise.
        binding.viewPager.postDelayed({
            // 获取当前 Fragment（PersonPostFragment）
            val currentFragment = adapter.currentFragment

            // 如果当前 Fragment 是 PersonPostFragment，则调用 setUserInfo
            if (currentFragment is PersonPostFragment) {
                viewModel.userInfo?.let { currentFragment.setUserInfo(it) }
            }
        }, 200)
    }

    /**
     * 显示Resume页面
     */
    private fun showResumeTab() {
        // The same delayed hand-off as the post tab, except that ResumeFragment is given the user
        // through bindUserInfo.
        switchTab("resume")
        binding.viewPager.postDelayed({
            // 获取当前 Fragment（ResumeFragment）
            val currentFragment = adapter.currentFragment

            // 如果当前 Fragment 是 ResumeFragment，则调用 bindUserInfo
            if (currentFragment is ResumeFragment) {
                viewModel.userInfo?.let { currentFragment.bindUserInfo(it) }
            }
        }, 200)
    }

    /**
     * 显示Work页面
     */
    private fun showWorkTab() {
        // The same delayed hand-off, targeting PersonWorkFragment.
        switchTab("work")
        binding.viewPager.postDelayed({
            // 获取当前 Fragment（PersonWorkFragment）
            val currentFragment = adapter.currentFragment

            // 如果当前 Fragment 是 PersonWorkFragment，则调用 setUserInfo
            if (currentFragment is PersonWorkFragment) {
                viewModel.userInfo?.let { currentFragment.setUserInfo(it) }
            }
        }, 200)
    }

    /**
     * 显示Community页面
     */
    private fun showCommunityTab() {
        // The same delayed hand-off, targeting CommunityFragment.
        switchTab("community")
        binding.viewPager.postDelayed({
            // 获取当前 Fragment（CommunityFragment）
            val currentFragment = adapter.currentFragment

            // 如果当前 Fragment 是 CommunityFragment，则调用 setUserInfo
            if (currentFragment is CommunityFragment) {
                viewModel.userInfo?.let { currentFragment.setUserInfo(it) }
            }
        }, 200)
    }

    /**
     * 更新背景透明度
     */
    private fun updateBarAlpha(up: Boolean, distance: Int) {
        // tabPosition accumulates scroll distance, rising when scrolling down the content and
        // falling when scrolling back.
        if (up) {
            viewModel.tabPosition += distance
        } else {
            viewModel.tabPosition -= distance
        }
        // The fraction of tabCount reached is scaled to 0–255 and then doubled, so the bar becomes
        // opaque at half of tabCount. For example, with tabCount 400 and tabPosition 100,
        // 100/400*255 = 63.75, which becomes 63 and then 126. At tabPosition 300, 191 doubles to
        // 382. Once tabPosition exceeds tabCount, the result is 510. Both of the last two are
        // clamped to 255 below.
        var alpha = (if (viewModel.tabPosition > viewModel.tabCount) 255 else (viewModel.tabPosition.toFloat() / viewModel.tabCount * 255).toInt()) * 2
        if (alpha > 255) {
            alpha = 255
        }
        var colorString = Integer.toHexString(alpha)
        // A single hex digit is zero-padded, for example 7 becomes "07", so the string always
        // forms a valid #AARRGGBB value.
        if (colorString.length < 2) {
            colorString = "0" + colorString
        }
        if (requireActivity() is NavigationBaseActivity) {
            // Above 128 the status bar takes the same translucent white as the title bar. At or
            // below 128 it goes back to the main background resource.
            if (alpha > 128) {
                (requireActivity() as NavigationBaseActivity).setStatusBarColor(Color.parseColor("#" + colorString + "ffffff"), false)
            } else {
                (requireActivity() as NavigationBaseActivity).setStatusBarColor(R.color.main_background)
            }
        }
        // The title bar fades in as white while the title text fades in as black at the same
        // alpha; 126 gives "#7effffff" and "#7e000000".
        binding.titleBar.setBackgroundColor(Color.parseColor("#$colorString" + "ffffff"))
        binding.title.setTextColor(Color.parseColor("#$colorString" + "000000"))
    }

    /**
     * 设置滚动监听
     */
    private fun setupScrollListeners() {
        // NestedScrollView滚动监听
        binding.scrollView.setOnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            val delta = abs(scrollY - oldScrollY)
            // The scroll direction is passed separately from the absolute delta, so updateBarAlpha
            // can add or subtract it.
            updateBarAlpha(scrollY - oldScrollY > 0, delta)
        }

        // 布局完成后计算高度
        binding.appBar.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // 获取标签栏的高度
                    val tabHeight = binding.tabLayout.layoutParams.height
                    // The title bar is taken as a fixed 44 dp, converted to pixels for the current
                    // density.
                    val titleBarHeight = ConvertUtils.dp2px(44f)

                    // tabCount为AppBar高度减去标题栏高度
                    viewModel.tabCount = binding.appBar.height - titleBarHeight

                    // 计算ViewPager的高度
                    val viewPagerHeight = ScreenUtils.getAppScreenHeight() - tabHeight - titleBarHeight

                    // 更新ViewPager的高度
                    val params = binding.viewPager.layoutParams
                    // Sizes the pager to fill the screen below the tab strip and the title bar.
                    params.height = viewPagerHeight
                    binding.viewPager.layoutParams = params

                    // The listener removes itself, so these heights are measured only once, on the
                    // first layout pass.
                    binding.appBar.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
    }

    companion object {
        /**
         * 获取一个fragment的实例
         */
        fun newInstance(): PersonHomeFragment {
            // Takes no arguments; the profile shown comes from the activity-scoped view model, not
            // from fragment arguments.
            return PersonHomeFragment()
        }
    }
}
