/*
 * Builds the title/value rows for the car detail screen's contact list and facts list from the
 * current post. Each list walks a fixed set of field keys in insertion order and keeps only keys
 * whose module is enabled, labelling each row with the module's name. Facts rows are formatted per
 * key, and rows with a blank title or value are then removed.
 */
package com.dratato.pd.app.post.ui.detail.fragment.car

import android.app.Application
import app.item.CarItem
import app.post.cache.PostDictCache
import com.blankj.utilcode.util.StringUtils
import com.dratato.pd.app.post.ui.detail.fragment.common.PostDetailViewModel

class CarViewModel(application: Application) : PostDetailViewModel(application) {
    fun buildContactInfo(): List<CarItem> {
        val items = ArrayList<CarItem>()
        // linkedSetOf keeps insertion order, so the name row always comes before the company row,
        // and each label ends with a full-width colon.
        for (p in linkedSetOf("name", "company")) {
            if (isModuleEnabled(p)) {
                items.add(CarItem(moduleName(p) + "：", post.getValue(p)))
            }
        }
        return items
    }


    fun buildCarFacts(): List<CarItem> {
        val items = ArrayList<CarItem>()
        for (p in linkedSetOf("title", "category", "carType", "year", "mileage", "gears", "power", "color")) {
            if (isModuleEnabled(p)) {
                val label = moduleName(p)
                // The module state is used as the precision for numeric fields such as mileage.
                val precision = moduleState(p)
                items.add(
                    CarItem(
                        label,
                        when (p) {
                            "mileage" -> post.getNumber(p, precision)?.first?.first()
                            "year" -> post.getValue(p)
                            "title" -> post.getValue(p)
                            else -> {
                                // A field can hold several values; each is mapped to its
                                // dictionary name and joined, so two colours become "name1/name2".
                                post.getValues(p).joinToString("/") { PostDictCache.getItemName(it) }
                            }
                        }
                    )
                )
            }
        }
        // drop rows whose title or value is blank
        items.removeIf { StringUtils.isTrimEmpty(it.value) || StringUtils.isTrimEmpty(it.title) }
        return items
    }


}
