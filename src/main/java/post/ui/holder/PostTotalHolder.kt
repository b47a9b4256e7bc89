/*
 * Shows a bar with the post total and a map button. The map_post_count string has its "#count"
 * token replaced with item.total. Clicking the button sends the "gotoMap" action, with a null
 * argument, to the listener.
 */
package post.ui.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dratato.pd.app.R
import app.binding.TotalBarBinding
import app.image.PostListener
import app.vo.PostInfo

class PostTotalHolder(view: View, private val listener: PostListener) : BasePostViewHolder(
    view, listener
) {
    private val binding: TotalBarBinding
    override fun bind2(data: Any?, position: Int, selected: Boolean) {
        bindItem(data as PostInfo?, position, selected)
    }

    fun bindItem(item: PostInfo?, position: Int, selected: Boolean) {
        this.data = item
        // For example, a template "#count posts" with total 8 becomes "8 posts".
        binding.total.setText(getStringOrEmpty(R.string.map_post_count).replace("#count", "" + item?.total))
        // A new click listener replaces the previous one on every bind.
        binding.toMap.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                listener.onAction("gotoMap", null)
            }
        })
    }

    companion object {
        fun create(parent: ViewGroup, listener: PostListener): PostTotalHolder {
            val view: View = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.post_list_fragment_total_item, parent, false)
            return PostTotalHolder(view, listener)
        }
    }

    init {
        binding = TotalBarBinding.bind(view)
    }
}
