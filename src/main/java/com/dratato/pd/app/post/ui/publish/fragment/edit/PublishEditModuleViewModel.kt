/*
 * Keeps a post's modules in two structures that must stay in step: an ordered list for access by
 * position and a map keyed by moduleCode for lookup. Module definitions, required codes and
 * completeness all come from ModuleRegistry for the current postType code. reloadModules rebuilds
 * both structures from that registry.
 */
package com.dratato.pd.app.post.ui.publish.fragment.edit

import app.form.FormField

import android.app.Application
import app.location.ModuleRegistry
import com.dratato.pd.app.post.ui.common.fragment.PostTemplateViewModel
import post.module.PostModule

abstract class PublishEditModuleViewModel(application: Application) : PostTemplateViewModel(application) {

    private val moduleMap = mutableMapOf<String, PostModule>()
    private val moduleList = mutableListOf<PostModule>()

    fun addModule(index: Int?, moduleData: PostModule) {
        // A duplicate moduleCode replaces the map entry, but the list keeps both entries.
        moduleMap[moduleData.moduleCode] = moduleData;
        if (null != index) {
            // The index must be in 0..size, or add throws IndexOutOfBoundsException.
            moduleList.add(index, moduleData)
        } else {
            moduleList.add(moduleData)
        }
    }

    fun getRequiredModules(): List<String> {
        return ModuleRegistry.getModuleCodes(postType.code)
    }

    fun getModuleAt(index: Int): PostModule {
        return moduleList[index];
    }

    open fun getModuleByCode(code: String): PostModule? {
        return moduleMap[code];
    }

    fun getModules(): List<PostModule> {
        return moduleList;
    }

    fun getModuleItems(moduleCode: String): List<Any?>? {
        return moduleMap[moduleCode]?.items
    }

    fun getOptionalModules(): List<FormField> {
        return ModuleRegistry.getModules(postType.code)
    }

    fun reloadModules() {
        // Both are cleared together so that no stale code remains in the map.
        moduleList.clear()
        moduleMap.clear()
        moduleList.addAll(ModuleRegistry.createModules(postType.code))
        for (module in moduleList) {
            moduleMap[module.moduleCode] = module;
        }
    }

    fun isComplete(): Boolean {
        return ModuleRegistry.isTypeEmpty(postType.code);
    }

}
