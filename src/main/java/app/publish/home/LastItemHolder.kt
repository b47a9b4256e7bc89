/*
 * Shows the closing row of the publish list: a single text line whose message depends on the bound
 * post's status. create inflates the row layout. bind2 casts the list item and passes it to
 * bindStatus, which stores it in data and picks one of three status messages.
 */
package app.publish.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.MessageBinding
import app.common.PostStatus
import app.vo.PostInfo
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder

class LastItemHolder(view: View) : ItemViewHolder(view) {
    val binding: MessageBinding = MessageBinding.bind(view)

    companion object {
        fun create(
            parent: ViewGroup
        ): LastItemHolder {
            val layout = R.layout.publish_home_list_fragment_item_last
            return LastItemHolder(
                LayoutInflater.from(parent.context).inflate(
                    layout, parent, false
                )
            )
        }
    }

    override fun bind2(item: Any?, type: Int, set: Boolean) {
        // The cast accepts null but throws ClassCastException for any item that is not a PostInfo.
        val post = item as PostInfo?
        bindStatus(post, type, set)
    }

    fun bindStatus(post: PostInfo?, type: Int, set: Boolean) {
        data = post
        val text = binding.message
        // Starts empty, so any status other than the three below writes an empty message and
        // clears text left over from an earlier bind of this recycled row.
        var message = ""
        when (PostStatus.fromViewCode(post?.status)) {
            PostStatus.ON_LINE -> {
                message = getStringOrEmpty(
                    R.string.publish_list_online_message
                )
            }

            PostStatus.OFF_LINE -> {
                message = getStringOrEmpty(
                    R.string.publish_list_offline_message
                )
            }

            PostStatus.AUDIT_BLOCK -> {
                message = getStringOrEmpty(
                    R.string.publish_list_audit_block_message
                )
            }

            else -> {}
        }
        text.setText(message)
    }
}
