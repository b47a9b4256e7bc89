/*
 * Creates every PhotoItemHolder with the same listener, Glide manager and ImageModule, so all
 * slots read one shared image list.
 */
package app.publish.module

import android.view.ViewGroup
import com.bumptech.glide.RequestManager
import app.image.PostListener
import com.dratato.pd.app.post.ui.common.fragment.ItemListAdapter
import post.module.ImageModule

class PhotoAdapter(private val listener: PostListener, private val glide: RequestManager, private val moduleData: ImageModule) : ItemListAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoItemHolder {
        return PhotoItemHolder.create(parent, listener, glide, moduleData)
    }
}
