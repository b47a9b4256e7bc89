/*
 * Displays a time form module as a tappable row that reports "clickModule" when clicked. bind sets
 * the plain name on title and the name plus remark on editTitle. It then lets showEdit switch the
 * views and shows the last stored value.
 */
package app.publish.module

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.StringUtils
import com.dratato.pd.app.R
import app.binding.EditItemBinding2
import app.common.util.Pair
import app.form.TimeField
import app.image.PostListener
import post.module.TimeModule

class TimeModuleHolder(view: View, listener: PostListener, module: TimeField, moduleData: TimeModule) : BaseModuleHolder(view, listener, module, moduleData) {

    companion object Factory {
        fun create(context: Context, listener: PostListener, module: TimeField, moduleData: TimeModule): TimeModuleHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.publish_edit_module_time, null)
            return TimeModuleHolder(view, listener, module, moduleData)
        }

        @JvmStatic
        private val onModuleClick = { listener: PostListener, moduleData: TimeModule, it: View ->
            listener.onAction("clickModule", Pair(moduleData, 0))
        }
    }

    private val binding = EditItemBinding2.bind(view)

    init {
        view.setOnClickListener { onModuleClick(listener, moduleData, it) }
    }

    override fun bind() {
        val timeModule = module as TimeField

        binding.title.text = timeModule.name
        var name = timeModule.name
        // With name "Start" and remark "local", editTitle shows "Start(local)". A blank remark
        // leaves just the name.
        if (!StringUtils.isTrimEmpty(timeModule.remark)) {
            name += "(" + timeModule.remark + ")"
        }
        binding.editTitle.text = name

        showEdit(binding.background, binding.title, binding.editTitle, binding.editText, binding.icon)

        val dataList = getDataList() as List<String>
        // Only the last stored entry is shown. An empty list leaves the current text unchanged.
        if (dataList.isNotEmpty()) {
            binding.editText.text = dataList.last()
        }
    }

}
