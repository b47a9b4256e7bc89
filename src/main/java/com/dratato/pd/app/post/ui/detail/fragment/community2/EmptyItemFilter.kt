/*
 * Returns true, meaning the row is removed, when a WorkItem's title or value is null or only
 * whitespace.
 */
package com.dratato.pd.app.post.ui.detail.fragment.community2

import com.blankj.utilcode.util.StringUtils
import app.item.WorkItem
import java.util.function.Predicate

object EmptyItemFilter : Predicate<WorkItem> {
    override fun test(item: WorkItem): Boolean {
        return StringUtils.isTrimEmpty(item.value) || StringUtils.isTrimEmpty(item.title)
    }
}
