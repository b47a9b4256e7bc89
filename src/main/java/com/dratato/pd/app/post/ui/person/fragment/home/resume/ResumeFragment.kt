/*
 * Shows a user's profile as a list of title/value rows, and opens the dialer, the browser or a
 * mail app when a phone, website or email value is tapped. On each resume it picks a user from the
 * activity-scoped PersonHomeViewModel and passes it to its own ResumeViewModel. That view model's
 * LiveData, observed in initView, rebuilds the rows and puts them in the adapter. initView reads
 * binding, so onCreateView must have set binding before initView runs.
 */
package com.dratato.pd.app.post.ui.person.fragment.home.resume

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.binding.RecyclerOnlyBinding
import app.image.PostListener
import app.resume.EditInputType
import app.vo.UserVO
import com.blankj.utilcode.util.StringUtils
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.fragment.BaseFragment
import com.dratato.pd.app.post.ui.person.fragment.home.PersonHomeViewModel
import user.UserManager

class ResumeFragment : BaseFragment( false), PostListener {

    companion object {

        fun newInstance(): ResumeFragment {
            return ResumeFragment()
        }
    }

    lateinit var binding: RecyclerOnlyBinding

    /**
     * Scoped to this fragment rather than the activity, so each ResumeFragment keeps its own copy
     * of the user data.
     */
    private val viewModel: ResumeViewModel by lazy { ViewModelProvider(this).get(ResumeViewModel::class.java) }


    fun bindUserInfo(userInfo: UserVO) {

        viewModel.setUserInfo(userInfo)

    }

    /**
     * Called from each row's value click with the row type's name and its raw value. Returns true
     * for the phone, website and email types even when nothing was launched, and false for any
     * other action.
     */
    override fun onAction(action: String?, value: Any?): Boolean {
        when(action) {
            EditInputType.TYPE_PHONE.name -> {
                // Non-string or blank values are ignored, so an empty phone field opens no dialer.
                if (value is String && !StringUtils.isTrimEmpty(value)) {
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$value"))
                    startActivity(intent)
                }
                return true
            }
            EditInputType.TYPE_WEBSITE.name -> {
                if(value is String) {
                    val website = value
                    if (!StringUtils.isTrimEmpty(website)) {
                        var url = if(website.startsWith("http://") || website.startsWith("https://")) {
                            website
                        } else {
                            "https://" + website
                        }

                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                    }
                }
                return true
            }
            EditInputType.TYPE_EMAIL.name -> {

                // ACTION_SENDTO with a mailto URI limits the choice to mail apps. The subject and
                // body extras are empty strings.
                val intent = Intent(Intent.ACTION_SENDTO)
                intent.data = Uri.parse("mailto:$value")
                intent.putExtra(Intent.EXTRA_SUBJECT, "") // 主题
                intent.putExtra(Intent.EXTRA_TEXT, "") // 正文

                // 调用系统邮箱
                try {
                    // When no app can handle the intent, the ActivityNotFoundException is
                    // swallowed and the tap does nothing.
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                }
                return true
            }

        }
        return false
    }



    fun hasToolbar(): Boolean {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.person_resume_fragment, container, false)
        binding = RecyclerOnlyBinding.bind(view)
        return view
    }

    override fun onResume() {
        super.onResume()
        // 他人的主页显示被查看的用户，自己的主页才重读当前用户
        val home: PersonHomeViewModel by activityViewModels()
        // For the current user, the !! throws if UserManager returns no user. For another user's
        // page, a null userInfo returns early and binds nothing.
        val userInfo = if (home.isCurrentUser()) UserManager.getCurrentUser()!! else home.userInfo ?: return

        bindUserInfo(userInfo)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 初始化简历条目列表视图
        val adapter = ResumeAdapter(this)
        binding.recyclerView.adapter = adapter
        // 获取当前用户的信息数据，生成简历条目并显示
        viewModel.userInfoData.observe(viewLifecycleOwner) {
            adapter.setItems(viewModel.buildResumeItems(it))
        }

    }

}
