/*
 * Builds a ResumeViewHolder for every row whatever the view type, handing each one the listener
 * passed in so that taps on a row's value reach it.
 */
package com.dratato.pd.app.post.ui.person.fragment.home.resume

import android.view.ViewGroup
import app.image.PostListener
import com.dratato.pd.app.post.ui.common.fragment.ItemListAdapter

class ResumeAdapter(val listener: PostListener): ItemListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResumeViewHolder {
        return ResumeViewHolder.create(parent, listener)
    }

}
