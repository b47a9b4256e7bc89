/*
 * Base for the map cards, where a tap on the whole card sends the bound post to the listener as a
 * detail action; subclasses call the two helpers while binding.
 */
package app.work.map

import android.view.View
import androidx.viewbinding.ViewBinding
import app.image.PostListener
import app.location.ModuleRegistry
import app.vo.PostInfo
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder

abstract class PostMapViewHolder(
    itemView: View,
    listener: PostListener,
) : ItemViewHolder(itemView) {

    init {
        itemView.setOnClickListener {
            onCardClicked(this, listener, it)
        }
    }

    fun getPriceText() =
        (data as PostInfo?)?.run {
            getPrice(ModuleRegistry.getFractionalDigit2(type, "price"))
        } ?: ""

    fun fitWidthToScreen(binding: ViewBinding) {
        binding.root.layoutParams.run {
            // Screen width less 22 dp on each side: at 3x density, 1080 px minus 132 px gives 948
            // px.
            width = ScreenUtils.getAppScreenWidth() - ConvertUtils.dp2px(22f * 2)
            binding.root.layoutParams = this
        }
    }

    companion object {
        private fun onCardClicked(holder: PostMapViewHolder, listener: PostListener, view: View) {
            val post = (holder.data as PostInfo?) ?: return
            listener.onAction("showPostDetail", post)
        }
    }
}
