/*
 * Base fragment that connects a paging adapter to a RecyclerView and turns the adapter's refresh
 * load state into UI. While a refresh runs, the loading indicator shows. When it ends, the
 * subclass hears about the end of pagination. If it fails, the failure is shown either in the
 * status panel, when the list is empty, or through dispatchStatus, when rows exist. Subclasses
 * supply the data flow, the status binding and retry. The loading flag and the last error status
 * live in the shared StatusViewModel. initAdapter both wires the listeners and starts collecting
 * the flow, so it should run once per view.
 */
package com.dratato.pd.app.post.ui.common.fragment

import android.content.Intent
import android.graphics.Rect
import android.provider.Settings
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.dratato.pd.app.R
import app.binding.NetStatusBinding
import app.common.NetErrorType as ErrorType
import app.image.PostListener
import kotlinx.coroutines.flow.Flow

abstract class PagedListFragment(toolbarEnabled: Boolean) : BaseFragment(toolbarEnabled),
    PostListener {

    // Whether the loading indicator is shown while a refresh is running
    var showLoading = true

    /**
     * May return null; every use below is null-safe.
     */
    abstract fun getBinding(): NetStatusBinding?
    abstract fun pagingFlow(): Flow<PagingData<out Any>>
    /**
     * Called at most once per load cycle, guarded by the view model's isLoading2 flag.
     */
    abstract fun onEndOfPagination(itemCount: Int)
    abstract fun retry()

    /**
     * Each use casts this to StatusViewModel, so the fragment's view model must be one.
     */
    private val viewModel @JvmName("statusViewModel") get() = getViewModel()

    protected fun toggleLoading(show: Boolean) = showProgressBar(show)

    fun initAdapter(
        adapter: BasePagingAdapter<*, *>,
        recyclerView: RecyclerView,
        layout: SwipeRefreshLayout? = null,
        itemDecoration: RecyclerView.ItemDecoration? = null
    ) {

        // Pull-to-refresh delegates to the subclass; the load-state listener below clears the
        // spinner.
        layout?.setOnRefreshListener {
            retry()
        }

        itemDecoration?.let {
            recyclerView.addItemDecoration(itemDecoration)
        }



        recyclerView.adapter = adapter.withLoadStateHeaderAndFooter(
            header = NetworkStateAdapter(adapter),
            footer = NetworkStateAdapter(adapter)
        )

        // Only the refresh state is examined; append and prepend matter only inside the NotLoading
        // branch.
        adapter.addLoadStateListener { loadState ->

            when (val refresh = loadState.refresh) {
                is LoadState.NotLoading -> {
                    // Waits until at least one edge is idle before treating the refresh as
                    // finished.
                    if (loadState.append is LoadState.NotLoading || loadState.prepend is LoadState.NotLoading) {
                        layout?.isRefreshing = false
                        toggleLoading(false)
                        // isLoading2 works as a one-shot flag: Loading sets it, and it is cleared
                        // here. Example: Loading sets it true, then NotLoading with
                        // append.endOfPaginationReached calls onEndOfPagination(itemCount) and
                        // clears it, so later NotLoading events skip the callback.
                        if ((viewModel as StatusViewModel).isLoading2 && (loadState.append.endOfPaginationReached || loadState.prepend.endOfPaginationReached)) {
                            (viewModel as StatusViewModel).isLoading2 = false
                            onEndOfPagination(adapter.itemCount)
                        }
                    }
                }
                is LoadState.Loading -> {
                    // Hides any status panel left from an earlier error.
                    getBinding()?.root?.visibility = View.GONE
                    toggleLoading(showLoading)

                    (viewModel as StatusViewModel).isLoading2 = true
                    // The swipe spinner is dropped as soon as loading starts; toggleLoading alone
                    // shows progress.
                    layout?.isRefreshing = false
                }
                is LoadState.Error -> {
                    layout?.isRefreshing = false
                    toggleLoading(false)
                    // A null message becomes empty, which falls through to TIMEOUT.
                    val msg = refresh.error.message ?: ""
                    // Map the failure message to the status shown to the user
                    val status = when {
                        // Exact match only; any other wording is not treated as a request error.
                        msg == "request error" -> ErrorType.REQUEST_ERROR
                        // A failed host lookup becomes NO_CONNECT when the device is offline,
                        // otherwise NO_SERVICES.
                        msg.contains("No address associated with hostname") -> {
                            if (!NetworkUtils.isConnected()) {
                                ErrorType.NO_CONNECT
                            } else {
                                ErrorType.NO_SERVICES
                            }
                        }
                        else -> {
                            // Every unmatched message, including an empty one, is reported as a
                            // timeout.
                            ErrorType.TIMEOUT
                        }
                    }
                    showError(adapter, status)
                    if ((viewModel as StatusViewModel).isLoading2) {
                        (viewModel as StatusViewModel).isLoading2 = false
                    }
                }
            }
        }

        // Each new PagingData replaces the adapter's content. The unchecked cast assumes the
        // flow's items match the adapter's item type.
        lifecycleScope.launchWhenCreated {
            pagingFlow().collect {
                @Suppress("UNCHECKED_CAST")
                (adapter as BasePagingAdapter<Any, *>).submitData(it as PagingData<Any>)
            }
        }
    }


    /**
     * Only NO_CONNECT opens the system settings screen; every other status retries the load.
     */
    fun onErrorAction(status: ErrorType) {
        when (status) {
            ErrorType.NO_CONNECT -> {
                startActivity(Intent(Settings.ACTION_SETTINGS))
            }
            else -> {
                retry()
            }
        }
    }


    fun setViewVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }


    /**
     * With rows present, the panel stays hidden and the status is dispatched unless it is NULL.
     * With no rows, the panel shows text and button labels chosen per status. Statuses without a
     * case, such as NULL, keep the previous text. Either way, the status is recorded and the
     * loading flag is cleared.
     */
    private fun showError(adapter: BasePagingAdapter<*, *>, status: ErrorType) {
        LogUtils.d("----showError----status:$status")
        if (adapter.itemCount > 0) {
            if (status != ErrorType.NULL)
                dispatchStatus(status)
        } else {
            val statusBinding = getBinding()
            statusBinding?.root?.visibility = View.VISIBLE

            statusBinding?.statusIcon?.let {
                it.setImageResource(R.drawable.icon_refresh_big)
            }


            when (status) {
                ErrorType.NO_CONNECT -> {
                    statusBinding?.statusText?.let {
                        it.setText(R.string.net_status_error_no_connect)
                    }
                    statusBinding?.statusButton?.let {
                        it.setText(R.string.net_status_error_no_connect_button)
                    }
                }
                ErrorType.TIMEOUT -> {
                    statusBinding?.statusText?.let {
                        it.setText(R.string.net_status_error_timeout)
                    }
                    statusBinding?.statusButton?.let {
                        it.setText(R.string.net_status_error_timeout_button)
                    }
                }
                ErrorType.NO_SERVICES -> {
                    statusBinding?.statusText?.let {
                        it.setText(R.string.net_status_error_no_service)
                    }
                    statusBinding?.statusButton?.let {
                        it.setText(R.string.net_status_error_no_service_button)
                    }
                }
                ErrorType.REQUEST_ERROR -> {
                    statusBinding?.statusText?.let {
                        it.setText(R.string.net_status_error_request_error)
                    }
                    statusBinding?.statusButton?.let {
                        // REQUEST_ERROR reuses the no-service button label.
                        it.setText(R.string.net_status_error_no_service_button)
                    }
                }
                else -> {
                }
            }

            if (status == ErrorType.NO_CONNECT) {
                showNetworkError()
            }

            // The click handler captures this call's status, so a later error replaces it.
            statusBinding?.statusButton?.let {
                it.setOnClickListener { view ->
                    onErrorAction(status)
                }
            }

        }

        (viewModel as StatusViewModel).status = status
        (viewModel as StatusViewModel).isLoading2 = false

    }


    /**
     * Splits a horizontal gap between two columns: even positions get half of sideSpacing on the
     * right and odd positions half on the left. Example: sideSpacing 5 at density 2 gives dp2px
     * 10, so each side gets 5 px and the gap is 10 px.
     */
    class SpacingItemDecoration(
        private val sideSpacing: Int = 5,
        private val bottomSpacing: Int = 0
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // For a view being removed this is NO_POSITION (-1); -1 % 2 is -1 in Kotlin, so no
            // side offset is applied.
            val index = parent.getChildAdapterPosition(view)

            when (index % 2) {
                0 -> {
                    outRect.right = ConvertUtils.dp2px(sideSpacing.toFloat()) / 2
                }
                1 -> {
                    outRect.left = ConvertUtils.dp2px(sideSpacing.toFloat()) / 2
                }
                else -> {
                }
            }

            // Bottom spacing applies to every item regardless of column.
            outRect.bottom = ConvertUtils.dp2px(bottomSpacing.toFloat())
        }
    }

}
