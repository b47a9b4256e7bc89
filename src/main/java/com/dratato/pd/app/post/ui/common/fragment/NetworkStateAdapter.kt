/*
 * Shows paging load state as an extra list row: each LoadState is bound to a
 * NetworkStateViewHolder, and that holder's retry button calls retry() on the wrapped paging
 * adapter.
 */
package com.dratato.pd.app.post.ui.common.fragment

import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView

class NetworkStateAdapter<T:Any,VH : RecyclerView.ViewHolder>(private val adapterMain:BasePagingAdapter<T,VH>) :
    LoadStateAdapter<NetworkStateViewHolder>() {
    override fun onBindViewHolder(holder: NetworkStateViewHolder, loadState: LoadState) {
        holder.bindState(loadState)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        loadState: LoadState
    ): NetworkStateViewHolder {
        return NetworkStateViewHolder(parent,{
            adapterMain.retry()
        })
    }
}
