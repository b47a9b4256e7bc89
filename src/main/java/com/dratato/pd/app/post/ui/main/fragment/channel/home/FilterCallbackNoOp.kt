/*
 * Completion callback that does nothing, passed when saving filter lists.
 */
package com.dratato.pd.app.post.ui.main.fragment.channel.home

internal object FilterCallbackNoOp : () -> Unit {
    override fun invoke() { /* no-op */
    }
}
