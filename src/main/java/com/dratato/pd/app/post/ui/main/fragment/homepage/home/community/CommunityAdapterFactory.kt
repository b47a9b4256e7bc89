/*
 * Adapter that builds every row as a CommunityPhotoViewHolder, sharing one listener, Glide manager
 * and fixed image size across all of them.
 */
package com.dratato.pd.app.post.ui.main.fragment.homepage.home.community

import android.view.ViewGroup
import com.bumptech.glide.RequestManager
import com.dratato.pd.app.post.ui.common.fragment.ItemListAdapter
import app.image.PostListener

class CommunityAdapterFactory(
    private val glide: RequestManager,
    private val listener: PostListener,
    private val imageWidth: Int,
    private val imageHeight: Int
) : ItemListAdapter() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CommunityPhotoViewHolder {
        // viewType is ignored, so every position gets this holder.
        return CommunityPhotoViewHolder.create(parent, listener, imageWidth, imageHeight, glide)
    }
}
