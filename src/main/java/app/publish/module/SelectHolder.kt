/*
 * Shows the chosen values of a select field as one line of dictionary names. A click anywhere on
 * the view reports "clickModule" with slot 0. bind() sets the titles, calls showEdit and fills in
 * the text from getDataList().
 */
package app.publish.module

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.binding.EditItemBinding
import app.common.util.Pair
import app.form.SelectField
import app.image.PostListener
import app.post.cache.PostDictCache
import com.blankj.utilcode.util.StringUtils
import com.dratato.pd.app.R
import post.module.SelectModule

/**
 * 功能描述：多选、单选、级联
 */
class SelectHolder(view: View, listener: PostListener, module: SelectField, moduleData: SelectModule) : BaseModuleHolder(view, listener, module, moduleData) {

    companion object SelectFactory {
        fun create(
            context: Context,
            listener: PostListener,
            module: SelectField,
            moduleData: SelectModule
        ): SelectHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.publish_edit_module_select, null)
            return SelectHolder(view, listener, module, moduleData)
        }
    }

    // binding
    val binding = EditItemBinding.bind(view)

    init {
        view.setOnClickListener {
            listener.onAction("clickModule", Pair(moduleData, 0))
        }
    }

    override fun bind() {
        val dataList = getDataList() as List<String>
        val select = module as SelectField

        binding.title.text = select.name
        // A non-blank remark is appended in parentheses, so name "Size" with remark "cm" gives
        // "Size(cm)".
        binding.editTitle.text = select.name.let {
            if (!StringUtils.isTrimEmpty(select.remark))
                "$it(${select.remark})"
            else
                it
        }
        showEdit(
            binding.background,
            binding.title,
            binding.editTitle,
            binding.editText,
            binding.icon
        )
        val instance = PostDictCache

        // Each stored value is mapped through getItemName and the names are joined with "/", so
        // two values give "nameA/nameB". With an empty list the text is not set here and keeps
        // whatever it held.
        if (dataList.isNotEmpty()) {
            binding.editText.text = dataList.joinToString("/") { instance.getItemName(it) }
        }
    }
}
