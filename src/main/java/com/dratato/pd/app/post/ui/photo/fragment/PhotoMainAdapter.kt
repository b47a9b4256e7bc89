package com.dratato.pd.app.post.ui.photo.fragment

import android.view.ViewGroup
import com.bumptech.glide.RequestManager
import app.image.PostListener
import com.dratato.pd.app.post.ui.common.fragment.ItemListAdapter

/**
 * PhotoMainAdapter 是用于显示图片列表的 RecyclerView 适配器。
 *
 * @param glide 用于加载图片的 Glide 请求管理器。
 * @param onItemClickListener 处理图片项点击事件的监听器。
 */
class PhotoMainAdapter(
    private val glide: RequestManager,
    private val onItemClickListener: PostListener,
) : ItemListAdapter() {

    /**
     * 创建 ViewHolder 实例。
     *
     * 这个方法用于创建每个图片项的视图持有者（ViewHolder）。
     *
     * @param parent 父视图组。
     * @param viewType 视图类型。
     * @return 创建的 ViewHolder 实例。
     */

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        // Every item uses the same holder type, so viewType is ignored; taps and flings go to the
        // given listener.
        return PhotoViewHolder.create(parent, glide, onItemClickListener)
    }


}
