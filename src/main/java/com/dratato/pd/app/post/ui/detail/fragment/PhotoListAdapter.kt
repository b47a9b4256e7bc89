/*
 * Creates photo rows for a post detail screen; every PhotoViewHolder it makes shares one Glide
 * RequestManager, one click listener and the fixed image width and height used to size the view.
 */
package com.dratato.pd.app.post.ui.detail.fragment

import android.view.ViewGroup
import com.bumptech.glide.RequestManager
import app.image.PostListener
import com.dratato.pd.app.post.ui.common.fragment.ItemListAdapter

internal class PhotoListAdapter(
    private val requestManager: RequestManager,
    private val listener:PostListener,
    private val imageWidth:Int,
    private val imageHeight:Int
): ItemListAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        return PhotoViewHolder.create(parent,listener,imageWidth,imageHeight,requestManager)
    }

}
