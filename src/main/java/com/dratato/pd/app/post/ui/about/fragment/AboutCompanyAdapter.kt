/*
 * Every row, whatever its view type, gets an AccountSecurityViewHolder built with this adapter's
 * listener, so all rows share one listener.
 */
package com.dratato.pd.app.post.ui.about.fragment

import android.view.ViewGroup
import app.image.PostListener
import com.dratato.pd.app.post.ui.common.fragment.ItemListAdapter

class AboutCompanyAdapter(val listener: PostListener) : ItemListAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountSecurityViewHolder = AccountSecurityViewHolder.create(parent, listener)
}
