package com.dratato.pd.app.post.ui.main.fragment.channel.home.map

import android.view.ViewGroup
import com.bumptech.glide.l_2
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
    private val glide: l_2,
    private var postType: ChannelPostTypeDO
) : ItemListAdapter<PostInfo,PostMapViewHolder<*>>(){

    /**
     * The holder type depends on postType, not on viewType, so every item in this adapter gets the
     * same holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostMapViewHolder<*> {

        when(postType.viewTypeEnum){
            TabType.WORK_1 -> {
                return PostWorkMapViewHolder.FACTORY.create(parent, listener, glide)
            }
            TabType.HOUSE_1 -> {
                // House holders receive the "area" module remark for this post type code, or an
                // empty string when no such module is registered.
                return HouseMapViewHolder.FACTORY.create(parent, listener, glide, ModuleRegistry.instance.getModule(postType.code, "area")?.remark ?: "")
            }

            TabType.CAR_1 -> {
                return CarMapViewHolder.FACTORY.create(parent, listener, glide)
            }

            TabType.SERVICE_1 ->{
                return ServiceMapViewHolder.FACTORY.create(parent, listener, glide)
            }

            TabType.COMMUNITY_2 ->{
                return CommunityMapViewHolder.FACTORY.create(parent, listener, glide)
            }

            else -> {

                // Any tab type not listed above, including future ones, falls back to the sell
                // layout.
                return SellMapViewHolder.FACTORY.create(parent, listener, glide)
            }

        }

    }



}
