/*
 * Builds the sell page's contact rows from the post's name and company fields, skipping any field
 * whose module is disabled.
 */
package com.dratato.pd.app.post.ui.detail.fragment.sell

import android.app.Application
import app.item.SellItem
import com.dratato.pd.app.post.ui.detail.fragment.common.PostDetailViewModel

class SellDetailViewModel(application: Application) :
    PostDetailViewModel(application) {
    /**
     * Recomputed on every read; the linked set keeps name ahead of company.
     */
    val contactItems: List<SellItem>
        get() {
            val list = mutableListOf<SellItem>()
            val keys = linkedSetOf("name", "company")
            for (key in keys) {
                if (!isModuleEnabled(key)) continue
                val name = moduleName(key)
                val value = post.getValue(key)
                // A module named Name gives the title Name： with a full-width colon.
                list.add(SellItem("${name}：", value))
            }
            return list
        }
}
