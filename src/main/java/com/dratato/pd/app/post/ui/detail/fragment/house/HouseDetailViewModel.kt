/*
 * Builds the HouseItem lists for the house detail screen from the current post and its module
 * settings. getBasicInfoItems gives labelled contact fields, getDetailItems gives formatted title
 * and value facts with blank rows dropped, and getInfrastructureItems gives one checkable row per
 * dictionary entry. Labels come from module names, and coded values become display names through
 * PostDictCache.
 */
package com.dratato.pd.app.post.ui.detail.fragment.house

import android.app.Application
import app.post.cache.PostDictCache
import com.blankj.utilcode.util.StringUtils
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.detail.fragment.common.PostDetailViewModel
import app.form.SelectField
import app.item.HouseItem

class HouseDetailViewModel(application: Application) : PostDetailViewModel(application) {
    fun getBasicInfoItems(): List<HouseItem> {
        val result = mutableListOf<HouseItem>()

        // The linked set keeps rows in this order. A disabled module adds no row, and each label
        // is the module name followed by a full-width colon.
        for (code in linkedSetOf("name", "company", "hourseNum")) {
            if (isModuleEnabled(code)) {
                val simpleField = (moduleName(code) + "：")
                result.add(HouseItem(simpleField, post.getValue(code)))
            }
        }

        return result
    }

    fun getDetailItems(): List<HouseItem> {
        val result = mutableListOf<HouseItem>()

        for (code in linkedSetOf(
            "title",
            "category",
            "bedroomCount",
            "bathRoomCount",
            "houseType",
            "fitment",
            "orientation",
            "floor",
            "area",
            "carport",
            "landscape",
            "cost",
            "cash",
            "propertyCosts",
            "year",
        )) {
            // Floor is never skipped here because its row uses the floor1 and totalFloor modules.
            // After the loop, any row with a blank title or value is removed, so a disabled floor1
            // with no floor data still drops out.
            if (code != "floor" && !isModuleEnabled(code)) {
                continue
            }

            val state = moduleState(code)

            val title = if (code == "floor") {
                if (isModuleEnabled("floor1")) moduleName("floor1") else getStringOrEmpty(R.string.detail_house_floor)
            } else {
                moduleName(code)
            }

            var value: String? = when (code) {
                "title" -> post.getValue(code)
                "propertyCosts", "area" -> {
                    val number = post.getNumber(code, state)?.first?.first()
                    "$number${findModuleItem(code)?.remark}"
                }
                "floor" -> {
                    // 有总楼层的话，显示 当前楼层/总楼层
                    val totalFloor = post.getNumber("totalFloor", moduleState("totalFloor"))?.first
                    // With a non-empty totalFloor the text is the current floor, a slash, then the
                    // total and the totalFloor remark, e.g. floor1 [5] and totalFloor [20] give
                    // "5/20" plus the remark, and an empty floor1 gives "/20". Otherwise the floor
                    // values become dictionary names joined by slashes.
                    if (totalFloor?.isNotEmpty() == true) {
                        val floor = post.getNumber("floor1", moduleState("floor1"))?.first
                        "${if (floor?.isEmpty() == true) "" else floor?.first()}/${if (totalFloor.isEmpty()) "" else totalFloor.first()}${findModuleItem("totalFloor")?.remark}"
                    } else {
                        // 没有总楼层的，直接写当前楼层
                        post.getValues(code).joinToString("/") {
                            PostDictCache.getItemName(it)
                        }
                    }
                }
                "year" -> post.getValue(code) + getStringOrEmpty(R.string.year)
                else -> post.getValues(code).joinToString("/") {
                    PostDictCache.getItemName(it)
                }
            }

            result.add(HouseItem(title, value))
        }

        // 如果label或者value为空的话，直接不显示
        result.removeIf { StringUtils.isTrimEmpty(it.value) || StringUtils.isTrimEmpty(it.title)}

        return result
    }

    fun getInfrastructureItems(): List<HouseItem> {
        val result = mutableListOf<HouseItem>()

        // Every dictionary entry of the infrastructure field becomes a row, in dictionary order. A
        // row is checked only when its code is among the post's infrastructure values, and the set
        // makes duplicate values harmless.
        val set = post.getValues("infrastructure").toSet()

        val field = findModuleItem("infrastructure") as SelectField
        val dictItems = PostDictCache.getItemsByDictCode(field.dictCode)

        val items = dictItems.map { item ->
            HouseItem(item.name, isChecked = set.contains(item.code))
        }

        result += items

        return result
    }
}
