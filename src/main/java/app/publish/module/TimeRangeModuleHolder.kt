/*
 * Binds a time-range field of the publish form into a row that shows the start and end values
 * joined by a dash. Tapping the row sends "clickModule" with the module data and index 0. bind
 * uses the base class showEdit to choose colours and whether the label and value are visible.
 */
package app.publish.module

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.binding.EditItemBinding2
import app.common.util.Pair
import app.form.TimeRangeField
import app.image.PostListener
import com.blankj.utilcode.util.StringUtils
import com.dratato.pd.app.R
import post.module.TimeRangeModule

class TimeRangeModuleHolder(
    view: View,
    listener: PostListener,
    module: TimeRangeField,
    moduleData: TimeRangeModule
) : BaseModuleHolder(view, listener, module, moduleData) {

    private val binding: EditItemBinding2 = EditItemBinding2.bind(view)

    init {
        view.setOnClickListener {
            listener.onAction("clickModule", Pair(moduleData, 0))
        }
    }

    override fun bind() {
        val module = module as TimeRangeField

        binding.title.text = module.name

        // A blank remark leaves just the name; otherwise the remark follows the name in
        // parentheses.
        binding.editTitle.text =
            if (StringUtils.isTrimEmpty(module.remark)) module.name else "${module.name}(${module.remark})"

        showEdit(
            binding.background,
            binding.title,
            binding.editTitle,
            binding.editText
        )

        //数据填充
        val dataList = getDataList()
        // A non-empty list is read as a start string at index 0 and an end string at index 1; for
        // example, "09:00" and "18:00" show as "09:00 - 18:00". An empty list leaves whatever text
        // the value already has.
        if (dataList.isNotEmpty()) {
            binding.editText.text = "${dataList[0] as String} - ${dataList[1] as String}"
        }
    }

    companion object {
        fun create(
            context: Context,
            listener: PostListener,
            module: TimeRangeField,
            moduleData: TimeRangeModule
        ): TimeRangeModuleHolder {
            return TimeRangeModuleHolder(
                LayoutInflater.from(context).inflate(R.layout.publish_edit_module_time_range, null),
                listener,
                module,
                moduleData
            )
        }
    }

}
