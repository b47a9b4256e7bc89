/*
 * Creates the map view holders for one channel post type. The holder class depends only on the
 * post type's view type, so every row in an adapter uses the same holder. Each holder gets the
 * shared listener and Glide request manager. House holders also get the area remark registered for
 * the post type's code.
 */
package com.dratato.pd.app.post.ui.main.fragment.channel.home.map

import android.view.ViewGroup
import com.bumptech.glide.RequestManager
import com.dratato.pd.app.post.logic.dao.model.ChannelPostTypeDO
import com.dratato.pd.app.post.ui.common.fragment.ItemListAdapter
import app.common.TabType
import app.work.map.CarMapViewHolder
import app.work.map.CommunityMapViewHolder
import app.work.map.HouseMapViewHolder
import app.work.map.PostMapViewHolder
import app.work.map.PostWorkMapViewHolder
import app.work.map.SellMapViewHolder
import app.work.map.ServiceMapViewHolder
import app.image.PostListener
import app.location.ModuleRegistry
import app.vo.PostInfo

class PostTypeAdapter internal constructor(
    private val listener: PostListener,
    private val glide: RequestManager,
    private var postType: ChannelPostTypeDO
) : ItemListAdapter(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostMapViewHolder {

        // The viewType argument is ignored, and the choice is made from postType alone.
        when(postType.viewTypeEnum){
            TabType.WORK_1 -> {
                return PostWorkMapViewHolder.create(parent, listener, glide)
            }
            TabType.HOUSE_1 -> {
                // Uses an empty remark when no "area" module is registered for this post type
                // code.
                return HouseMapViewHolder.create(parent, listener, glide, ModuleRegistry.getModule(postType.code, "area")?.remark ?: "")
            }

            TabType.CAR_1 -> {
                return CarMapViewHolder.create(parent, listener, glide)
            }

            TabType.SERVICE_1 ->{
                return ServiceMapViewHolder.create(parent, listener, glide)
            }

            TabType.COMMUNITY_2 ->{
                return CommunityMapViewHolder.create(parent, listener, glide)
            }

            else -> {

                // Every view type not matched above, including null, falls back to the sell
                // holder.
                return SellMapViewHolder.create(parent, listener, glide)
            }

        }

    }



}
