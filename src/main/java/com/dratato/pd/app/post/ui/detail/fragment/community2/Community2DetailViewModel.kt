/*
 * Builds the contract rows for a post's detail page. Each enabled module in the key set becomes a
 * row pairing its display name with the post's value for it, and rows with a blank title or value
 * are then dropped.
 */
package com.dratato.pd.app.post.ui.detail.fragment.community2

import android.app.Application
import app.item.WorkItem

class Community2DetailViewModel(application: Application) : com.dratato.pd.app.post.ui.detail.fragment.common.PostDetailViewModel(application) {


    fun getContractItems(): List<WorkItem> {
        val contractInformation = mutableListOf<WorkItem>()

        // The set holds only "name", so at most one row results, and none if that module is
        // disabled.
        linkedSetOf("name").forEach {
            if (isModuleEnabled(it)) {
                val title = "${moduleName(it)}："
                val name = post.getValue(it)
                contractInformation.add(WorkItem(title, name))
            }
        }
        contractInformation.removeIf(EmptyItemFilter)
        return contractInformation
    }
}
