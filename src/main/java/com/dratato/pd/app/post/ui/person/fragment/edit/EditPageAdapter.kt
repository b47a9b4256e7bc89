/*
 * A list adapter whose rows are all PersonEditViewHolder instances, built by its factory and each
 * given the adapter's PostListener.
 */
package com.dratato.pd.app.post.ui.person.fragment.edit

import android.view.ViewGroup
import app.image.PostListener
import com.dratato.pd.app.post.ui.common.fragment.ItemListAdapter

class EditPageAdapter(val listener: PostListener)
    : ItemListAdapter() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PersonEditViewHolder {
        return PersonEditViewHolder.Factory.create(parent,listener)
    }
}
