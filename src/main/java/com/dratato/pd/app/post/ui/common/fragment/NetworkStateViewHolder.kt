/*
 * Inflates one load-state row and switches its progress bar, retry button and error text to match
 * the LoadState it is given, while a click on retry runs the callback passed in.
 */
package com.dratato.pd.app.post.ui.common.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import app.binding.ErrorRetryBinding
import com.dratato.pd.app.R

class NetworkStateViewHolder(
    parent: ViewGroup,private val retryCallback: () -> Unit
) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.network_state_item, parent, false)
    ) {
    private val binding = ErrorRetryBinding.bind(itemView)
    private val progressBar = binding.progressBar
    private val errorMessage = binding.errorMessage
    /**
     * The click listener is set once when the holder is created, so rebinding to another state
     * never adds a second listener.
     */
    private val retryButton =
        binding.retryButton.also {
            it.setOnClickListener {
                retryCallback()
            }
        }


    fun bindState(loadState: LoadState) {
        progressBar.isVisible = loadState is LoadState.Loading
        retryButton.isVisible = loadState is LoadState.Error
        val errorMsg = (loadState as? LoadState.Error)?.error?.message
        // Loading and NotLoading carry no message, so the text is hidden; an Error with a blank
        // message shows the retry button alone.
        errorMessage.isVisible = !errorMsg.isNullOrBlank()
        errorMessage.text = (loadState as? LoadState.Error)?.error?.message
    }

}
