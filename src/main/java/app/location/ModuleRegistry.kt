/*
 * Keeps a per-post-type registry of form fields parsed from post templates and turns them into
 * post modules. loadTemplate must run first for a post type: it creates that type's code map and
 * ordered list, and the other methods read or extend only those two collections. The map serves
 * lookups by field code, while the list keeps template order for getModules, getModuleCodes and
 * createModules.
 */
package app.location

import app.form.AddressModule
import app.form.FormField
import app.form.ImageField
import app.form.ImageItem
import app.form.NumberField
import app.form.NumberRangeField
import app.form.SelectField
import app.form.TextField
import app.form.TimeField
import app.form.TimeRangeField
import app.common.EditComponentType
import app.post.cache.ChannelCache
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dratato.pd.app.post.logic.dao.model.ChannelPostTypeDO
import com.dratato.pd.app.post.logic.dao.model.PostTemplateDO
import post.module.ImageModule
import post.module.NumberModule
import post.module.NumberRangeModule
import post.module.PostModule
import post.module.SelectModule
import post.module.TextModule
import post.module.TimeModule
import post.module.TimeRangeModule

object ModuleRegistry {
    /**
     * Field code to field, per post type; a repeated code keeps only the last field.
     */
    private val modulesByPostType: MutableMap<Int?, MutableMap<String, FormField>> = mutableMapOf()
    /**
     * The same fields per post type in template or insertion order; duplicates stay here even when
     * the map drops them.
     */
    private val orderedModulesByPostType: MutableMap<Int?, MutableList<FormField>> = mutableMapOf()

    /**
     * Does nothing unless loadTemplate has created this post type's collections; a non-null index
     * must be within 0..size, so index 3 on a two-field list throws.
     */
    fun addModule(postType: Int?, index: Int?, module: FormField) {
        modulesByPostType[postType]?.put(module.code, module)

        index?.let {
            orderedModulesByPostType[postType]?.add(index, module)
        } ?: run {
            orderedModulesByPostType[postType]?.add(module)
        }
    }

    fun getModule(postType: Int?, moduleCode: String): FormField? {
        return modulesByPostType[postType]?.get(moduleCode)
    }

    fun getModuleCodes(postType: Int?): List<String> {
        // Gives a new list of codes, while getModules hands out the registry's own list, which
        // later loads and adds will change.
        return orderedModulesByPostType[postType]?.map { it.code }?.toMutableList() ?: emptyList()
    }

    fun getModules(postType: Int?): List<FormField> {
        return orderedModulesByPostType[postType] ?: emptyList()
    }

    fun getFractionalDigit2(postType: Int?, moduleCode: String): Int {
        // Yields 0 when the code is missing or names a field that is not a NumberField.
        return (getModule(postType, moduleCode) as? NumberField)?.fractionalDigit ?: 0
    }

    fun containsModule(postType: Int?, moduleCode: String): Boolean {
        return modulesByPostType[postType]?.containsKey(moduleCode) ?: false
    }

    /**
     * Builds one module per recognised field in list order and drops unmatched field kinds, so a
     * template of image, text and an unknown field yields two modules.
     */
    fun createModules(postType: Int): List<PostModule> {
        if (!modulesByPostType.containsKey(postType)) {
            return emptyList()
        }

        // The post type must also be present in ChannelCache, since the !! throws when it is not.
        val cptdo: ChannelPostTypeDO = ChannelCache.getPostType(postType)!!
        val modules = mutableListOf<PostModule>()
        val formFields = orderedModulesByPostType[postType]!!
        formFields.forEach { formField ->
            val module = when (formField) {
                is ImageField -> ImageModule(formField.code, cptdo)
                is AddressModule -> post.module.AddressModule(
                    formField.code,
                    cptdo
                )

                is TimeRangeField -> TimeRangeModule(formField.code, cptdo)
                is NumberRangeField -> NumberRangeModule(formField.code, cptdo).apply {
                    // Two zeroed counts and two null items give each end of the range its own
                    // slot.
                    counts = arrayOf(0, 0)
                    items = listOf(null, null)
                }

                is TimeField -> TimeModule(formField.code, cptdo)
                is SelectField -> SelectModule(formField.code, cptdo)
                is NumberField -> {
                    NumberModule(formField.code, cptdo).apply {
                        // Only number fields with a non-blank unit code get the two counts used
                        // for the unit dropdown.
                        if (!StringUtils.isTrimEmpty(formField.unitCode)) {
                            //单位下拉
                            counts = arrayOf(0, 0)
                        }
                    }
                }

                is TextField -> TextModule(formField.code, cptdo)
                else -> null
            }
            module?.let {
                modules.add(it)
            }
        }
        return modules
    }


    fun isTypeEmpty(postType: Int?): Boolean {
        // Returns false for a post type that was never loaded; it is true only when a loaded
        // template produced no fields.
        return modulesByPostType[postType]?.isEmpty() ?: false
    }

    /**
     * Replaces any earlier fields for this post type, so loading the same type again starts from
     * empty collections.
     */
    fun loadTemplate(templateDO: PostTemplateDO) {
        modulesByPostType.remove(templateDO.postType)
        orderedModulesByPostType.remove(templateDO.postType)
        modulesByPostType[templateDO.postType] = mutableMapOf()
        orderedModulesByPostType[templateDO.postType] = mutableListOf()
        // The template must be a JSON array, or asJsonArray throws; elements that are not objects
        // are skipped.
        val jsonArray = JsonParser.parseString(templateDO.template).asJsonArray
        for (jsonElement in jsonArray) {
            if (jsonElement is JsonObject) {
                val type = EditComponentType.fromCode(jsonElement.get("type").asInt)
                val item = when (type) {
                    EditComponentType.IMAGE -> {
                        val imgModel =
                            GsonUtils.fromJson(jsonElement.toString(), ImageField::class.java)
                        val imageItems = mutableListOf<ImageItem>()
                        // Fills in one ImageItem per unit of the declared size, each linked to
                        // this field; a size of 3 gives three items.
                        for (index in 0 until imgModel.size) {
                            imageItems.add(ImageItem(imgModel))
                        }
                        imgModel.items = imageItems
                        imgModel
                    }

                    EditComponentType.ADDRESS -> {
                        GsonUtils.fromJson(jsonElement.toString(), AddressModule::class.java)
                    }

                    EditComponentType.TIME_RANGE -> {
                        GsonUtils.fromJson(jsonElement.toString(), TimeRangeField::class.java)
                    }

                    EditComponentType.NUMBER_RANGE -> {
                        GsonUtils.fromJson(jsonElement.toString(), NumberRangeField::class.java)
                    }

                    EditComponentType.TIME -> {
                        GsonUtils.fromJson(jsonElement.toString(), TimeField::class.java)
                    }

                    EditComponentType.SELECT -> {
                        GsonUtils.fromJson(jsonElement.toString(), SelectField::class.java)
                    }

                    EditComponentType.NUMBER -> {
                        GsonUtils.fromJson(jsonElement.toString(), NumberField::class.java)
                    }

                    EditComponentType.TEXT -> {
                        GsonUtils.fromJson(jsonElement.toString(), TextField::class.java)
                    }

                    else -> null
                }
                item?.let {
                    // The parsed enum is stored on the field so later code can switch on the type
                    // without reading the JSON again.
                    it.type = type
                    modulesByPostType[templateDO.postType]?.put(it.code, it)
                    orderedModulesByPostType[templateDO.postType]?.add(it)
                }
            }
        }
    }

}
