/*
 * Builds the service page's detail rows from five post fields, formatting each field its own way
 * and dropping rows with a blank title or value.
 */
package com.dratato.pd.app.post.ui.detail.fragment.service

import android.app.Application
import app.item.ServiceItem
import app.post.cache.PostDictCache
import com.blankj.utilcode.util.StringUtils
import com.dratato.pd.app.post.ui.detail.fragment.common.PostDetailViewModel

class ServiceDetailViewModel(application: Application) :
    PostDetailViewModel(application) {
    val detailItems: List<ServiceItem>
        get() {
            val list = mutableListOf<ServiceItem>()
            // This order is the row order, and fields whose module is disabled are skipped.
            val keys = linkedSetOf("discount", "openTime", "restTime", "company", "name")
            for (key in keys) {
                if (!isModuleEnabled(key)) continue
                val name = moduleName(key)
                // restTime and discount hold several values shown as looked-up names joined by
                // slashes, e.g. values named Sat and Sun give Sat/Sun.
                val value = when (key) {
                    "restTime", "discount" -> post.getValues(key)
                        .joinToString(separator = "/") { key ->
                            PostDictCache.getItemName(key)
                        }

                    "openTime" -> {
                        // Opening time is a start and end pair, e.g. 09:00 and 18:00 give
                        // 09:00-18:00, and no values give an empty string.
                        val value = post.getValues(key)
                        if (value.isEmpty()) {
                            ""
                        } else {
                            value[0] + "-" + value[1];
                        }
                    }

                    else -> post.getValue(key)
                }
                list.add(ServiceItem("${name}：", value))
            }
            // Removes rows whose value or title is blank after trimming, such as an empty opening
            // time.
            list.removeIf { item: ServiceItem ->
                StringUtils.isTrimEmpty(
                    item.value
                ) || StringUtils.isTrimEmpty(item.title)
            }
            return list
        }
}
