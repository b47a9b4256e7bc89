/*
 * Ties a view model to one post type and its cached template, and answers module questions from
 * ModuleRegistry using postType.code plus a module code. initPostType must run before any other
 * member, because postType and template are lateinit.
 */
package com.dratato.pd.app.post.ui.common.fragment

import android.app.Application
import app.post.cache.PostTemplateCache
import com.blankj.utilcode.util.StringUtils
import com.dratato.pd.app.post.logic.dao.model.ChannelPostTypeDO
import com.dratato.pd.app.post.logic.dao.model.PostTemplateDO
import app.form.FormField
import app.location.ModuleRegistry

abstract class PostTemplateViewModel(application: Application) : StatusViewModel(application) {
    lateinit var postType: ChannelPostTypeDO

    lateinit var template: PostTemplateDO

    fun moduleName(code: String): String {
        val moduleItem = findModuleItem(code)
        // shortName is used unless it is blank or null. For example, shortName " " with name
        // "Price" gives "Price", and a missing module gives an empty string.
        return (if (StringUtils.isTrimEmpty(moduleItem?.shortName)) {
            moduleItem?.name
        } else {
            moduleItem?.shortName
        })
            ?: ""
    }

    fun findModuleItem(code: String): FormField? {
        return ModuleRegistry.getModule(postType.code, code)
    }

    fun moduleState(moduleCode: String): Int {
        return ModuleRegistry.getFractionalDigit2(postType.code, moduleCode)
    }

    fun isModuleEnabled(moduleCode: String): Boolean {
        return ModuleRegistry.containsModule(postType.code, moduleCode)
    }

    open fun saveTemplate(template: PostTemplateDO) {
        ModuleRegistry.loadTemplate(template)
    }

    fun initPostType(postType: ChannelPostTypeDO) {
        this.postType = postType
        // The !! throws if PostTemplateCache has no template for this code. saveTemplate then
        // loads the template into ModuleRegistry, unless a subclass overrides it.
        this.template = PostTemplateCache.getTemplate(postType.code)!!
        saveTemplate(this.template)
    }
}
