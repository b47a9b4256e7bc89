/*
 * Builds the labelled contract rows for a work post from its enabled modules, resolving dictionary
 * codes to names, in the set's insertion order.
 */
package com.dratato.pd.app.post.ui.detail.fragment.work

import android.app.Application
import app.item.WorkItem
import app.post.cache.PostDictCache
import com.blankj.utilcode.util.StringUtils
import com.dratato.pd.app.post.ui.detail.fragment.common.PostDetailViewModel

class WorkDetailViewModel(application: Application) : PostDetailViewModel(application) {

	fun getContractItems(): MutableList<WorkItem> {
		val list = mutableListOf<WorkItem>()

		val modules = linkedSetOf("apply", "name", "company", "staffSize", "industry")
		modules.forEach { module ->
			if (isModuleEnabled(module)) {
				val label = moduleName(module) + "："
				// Multi-valued modules map each code through PostDictCache and join with a slash,
				// so two codes give "NameA/NameB".
				val value = when(module) {
					"apply", "staffSize", "industry" -> post.getValues(module).joinToString("/") { PostDictCache.getItemName(it) }
					else -> post.getValue(module)
				}
				list.add(WorkItem(label, value))
			}
		}
		// Drops rows whose title or value is blank after trimming.
		list.removeIf {
			StringUtils.isTrimEmpty(it.value) || StringUtils.isTrimEmpty(it.title)
		}

		return list
	}

}
