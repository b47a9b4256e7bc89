/*
 * Completion callback that does nothing, passed when saving sort lists.
 */
package com.dratato.pd.app.post.ui.main.fragment.channel.home

internal object SortCallbackNoOp : () -> Unit {
    override fun invoke() { /* no-op */
    }

}
