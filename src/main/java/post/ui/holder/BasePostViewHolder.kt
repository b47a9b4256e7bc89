/*
 * Base list-item holder that sends clicks on the whole item view to a PostListener as a detail
 * request, and formats the bound post's price for subclasses.
 */
package post.ui.holder

import android.view.View
import com.blankj.utilcode.util.StringUtils
import app.image.PostListener
import app.location.ModuleRegistry
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder
import app.vo.PostInfo

abstract class BasePostViewHolder(view: View, listener: PostListener): ItemViewHolder(view) {

    init {
        view.setOnClickListener {
            this.onItemClick(this, listener, it)
        }
    }

    private fun onItemClick(holder: BasePostViewHolder, listener: PostListener, view: View) {
        val info = holder.data as PostInfo?
        if (info != null && !StringUtils.isTrimEmpty(info.title)) {
            listener.onAction("showPostDetail", info)
        }
    }

    fun getPriceText(): String {
        val info = data as PostInfo?
        if (info != null) {
            // Decimal places come from the registry for the post's type and its price field; no
            // data or a null price yields an empty string.
            val digit2 = ModuleRegistry.getFractionalDigit2((data!! as PostInfo).type, "price")
            info.getPrice(digit2)?.let { return it }
        }
        return ""
    }
}
