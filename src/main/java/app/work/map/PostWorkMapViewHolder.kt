/*
 * Shows one PostInfo as a list row with its title, category, price, unit, address and an optional
 * rounded image, and sends taps on the address to the PostListener as a "navigation" action.
 * Factory.create inflates the row and builds the holder. bind2 casts the untyped item and passes
 * it to bindData, which stores it in data. The address click handler reads that stored item later.
 */
package app.work.map

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.RequestManager
import com.dratato.pd.app.R
import app.binding.PostDetailBinding5
import app.image.PostListener
import app.image.RoundedCornersTransform
import app.post.cache.PostDictCache
import app.vo.PostInfo
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.engine.DiskCacheStrategy

class PostWorkMapViewHolder(
    view: View,
    listener: PostListener,
    private val glide: RequestManager
) : PostMapViewHolder(view, listener) {

    private val binding = PostDetailBinding5.bind(view)

    init {
        // The handler reads holder.data when the tap happens, so it uses whichever item was bound
        // last.
        binding.address.setOnClickListener { onNavigationClick(this, listener, it) }
    }

    /**
     * 地址: 点击时通知列表的事件处理进行导航
     *
     * @param holder 列表项的视图持有者
     * @param listener 列表内的事件处理
     * @param view 被点击的视图对象
     */
    private fun onNavigationClick(holder: PostWorkMapViewHolder, listener: PostListener, view: View) {
        // A nullable cast turns null into null rather than throwing. If nothing is bound yet, no
        // action is sent.
        val info = holder.data as PostInfo?
        if (null != info) {
            listener.onAction("navigation", info)
        }
    }

    /**
     * 填充数据的绑定
     *
     * @param data 要填入的数据对象
     * @param index 列表中的位置
     * @param isSelect 是否选中 (未使用)
     */
    override fun bind2(data: Any?, index: Int, isSelect: Boolean) {
        bindData(data as PostInfo?, index, isSelect)
    }

    /**
     * 填充帖子数据
     *
     * @param data 要显示的帖子
     * @param index 帖子所在列表中的位置
     * @param isSelect 是否选中
     */
    fun bindData(data: PostInfo?, index: Int, isSelect: Boolean) {
        fitWidthToScreen(binding)

        // The item is stored before the text is filled, so the address click handler can send this
        // item.
        this.data = data
        binding.title.text = data?.title
        binding.category.text = PostDictCache.getItemName(data?.getValue("category"))
        binding.price.text = getPriceText()
        // The unit name is shown after a slash, for example "/" followed by the dictionary name.
        binding.priceUnit.text = "/" + PostDictCache.getItemName(data?.priceUnit)
        binding.address.text = data?.address

        // 有无图片
        val url = data?.getImageUrl(0)
        // With no image, the image is hidden and the divider widens to 25dp. With an image, the
        // divider is 13dp.
        if (url.isNullOrBlank()) {
            binding.image.visibility = View.GONE
            setImageWidth(25f)
        } else {
            binding.image.visibility = View.VISIBLE
            setImageWidth(13f)
            // Both the memory cache and the disk cache are skipped, so each bind loads the URL
            // again. The placeholder shows while loading, and the corners are rounded by 5dp
            // converted to pixels.
            glide.load(url)
                .dontAnimate()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.placeholder_backup)
                .apply(RequestOptions.bitmapTransform(RoundedCornersTransform(ConvertUtils.dp2px(5f))))
                .into(binding.image)
        }
    }

    /**
     * 设置分隔视图的宽度
     *
     * @param width 宽度 (dp)
     */
    fun setImageWidth(width: Float) {
        // The layout params are read, changed, then assigned back, because a new width only takes
        // effect once the params are set on the view again.
        val layoutParams = binding.postSplitView.layoutParams
        layoutParams.width = ConvertUtils.dp2px(width)
        binding.postSplitView.layoutParams = layoutParams
    }


    companion object Factory {

        fun create(parent: ViewGroup, listener: PostListener, glide: RequestManager): PostWorkMapViewHolder {
            // Passing false for attachToRoot gives the view layout params from the parent without
            // adding it to the parent.
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.post_work_map_fragment_item, parent, false)

            return PostWorkMapViewHolder(view, listener, glide)
        }
    }
}
