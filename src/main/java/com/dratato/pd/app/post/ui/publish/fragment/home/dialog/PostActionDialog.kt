/*
 * Bottom sheet offering actions for a single post. It is its own PostListener: PostMenuAdapter
 * reports the tapped label, and onAction compares it with string resources, so menuItems must hold
 * those same strings. View and edit start activities with the post serialised to JSON. Take-down
 * and delete are forwarded to actionListener with the PostInfo.
 */
package com.dratato.pd.app.post.ui.publish.fragment.home.dialog

import android.content.Intent
import android.view.LayoutInflater
import app.binding.RecyclerListBinding2
import com.blankj.utilcode.util.GsonUtils
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.dialog.BottomDialogFragment
import app.image.PostListener
import app.location.ShareHelper
import user.UserManager
import app.vo.PostInfo

class PostActionDialog(
    private val postInfo: PostInfo,
    private val menuItems: List<String>,
    private val actionListener: PostListener
) : BottomDialogFragment("", R.drawable.bottom_dialog_bg_white, false,false,false), PostListener {
    private lateinit var adapter: PostMenuAdapter
    private lateinit var binding4: RecyclerListBinding2

    override fun setupViews() {
        // Inflated with no parent because addContentView places the view in the sheet.
        val contentView = LayoutInflater.from(context).inflate(R.layout.bottom_dialog_list, null)
        addContentView(contentView)

        binding4 = RecyclerListBinding2.bind(contentView)

        adapter = PostMenuAdapter(requireContext(), this as PostListener)
        binding4.recyclerView.adapter = adapter
        adapter.setItems(menuItems)

        setResetVisible(false)
    }

    override fun onSubmit() {
        // 不需要确认按钮
    }

    override fun onReset() {
        // 不需要处理
    }

    /**
     * 分享动态
     */
    fun sharePost() {
        // Shares the current user's share URL from UserManager; nothing from postInfo is sent.
        ShareHelper.share(requireContext(), UserManager.getShareUrl())
    }


    override fun onAction(type: String?, value: Any?): Boolean {
        var handled = false
        // Labels are matched against getString at tap time, so matching follows the current
        // locale; an unmatched label leaves handled false.
        when (type) {
            getString(R.string.publish_menu_share) -> {
                sharePost()
                handled = true
            }
            getString(R.string.publish_menu_view) -> {
                // Intents carry only an action string, so they resolve through intent filters; the
                // post is passed as JSON.
                val intent = Intent("PostDetailActivity").apply {
                    putExtra("postInfo", GsonUtils.toJson(postInfo))
                }
                startActivity(intent)
                handled = true
            }
            getString(R.string.publish_menu_edit) -> {
                val intent = Intent("PostPublishEditActivity").apply {
                    putExtra("isCreate", false)
                    putExtra("postEdit", GsonUtils.toJson(postInfo))
                    putExtra("postType", postInfo.type)
                }
                startActivity(intent)
                handled = true
            }
            getString(R.string.button_down) -> {
                actionListener.onAction("downPost",postInfo)
                handled = true
            }
            getString(R.string.button_delete) -> {
                actionListener.onAction("deletePost",postInfo)
                handled = true
            }
        }
        // The sheet is dismissed after every tap, whether or not the label matched.
        dismiss()
        return handled
    }
}
