/*
 * Stores one post template per post type for lookup; when several templates share a post type, the
 * last one in the loaded list wins.
 */
package app.post.cache

import com.dratato.pd.app.post.logic.dao.model.PostTemplateDO

object PostTemplateCache {

    private val templateByType = linkedMapOf<Int, PostTemplateDO>()

    fun loadTemplates(list: List<PostTemplateDO>) {
        templateByType.clear()
        for (template in list) {
            templateByType[template.postType] = template
        }
    }

    fun getTemplate(postType: Int): PostTemplateDO? = templateByType[postType]
}
