/*
 * Binds one address field of the publish form into a row: the field's name as the title, the name
 * plus remark as the raised label, and the chosen address as the value. Clicking the row sends a
 * "clickModule" action to the shared listener, carrying the module data and index 0. bind first
 * relies on the base class showEdit for colours and title/value switching, then sets the value
 * text itself.
 */
package app.publish.module

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.image.PostListener
import app.common.util.Pair
import app.model2.PlaceInfo
import com.blankj.utilcode.util.StringUtils
import com.dratato.pd.app.R
import app.binding.EditItemBinding2
import post.module.AddressModule

class AddressModuleHolder(
    view: View,
    listener: PostListener,
    module: app.form.AddressModule,
    moduleData: AddressModule
) : BaseModuleHolder(view, listener, module, moduleData) {

    private val binding: EditItemBinding2 = EditItemBinding2.bind(view)

    init {
        view.setOnClickListener {
            listener.onAction("clickModule", Pair(moduleData, 0))
        }
    }

    override fun bind() {

        val module = module as app.form.AddressModule

        binding.title.text = module.name

        // With name "Area" and remark "city" the label reads "Area(city)"; a blank remark shows
        // just the name.
        binding.editTitle.text =
            if (StringUtils.isTrimEmpty(module.remark)) module.name else "${module.name}(${module.remark})"

        showEdit(
            binding.background,
            binding.title,
            binding.editTitle,
            binding.editText,
            binding.icon
        )
        //数据填充
        val dataList = getDataList()
        // This overrides the value visibility that showEdit chose, so the value shows exactly when
        // there is at least one entry.
        if (dataList.isNotEmpty()) {
            binding.editText.visibility = View.VISIBLE
            // Only the last entry is shown, and every non-null entry must be a PlaceInfo.
            binding.editText.text = (dataList.last() as PlaceInfo?)?.address
        } else {
            binding.editText.visibility = View.INVISIBLE
        }

    }

    companion object {
        fun create(
            context: Context,
            listener: PostListener,
            module: app.form.AddressModule,
            moduleData: AddressModule
        ): AddressModuleHolder {
            // Inflating with no parent drops the root layout's parameters until the caller adds
            // the view to a container.
            return AddressModuleHolder(
                LayoutInflater.from(context).inflate(R.layout.publish_edit_module_address, null),
                listener,
                module,
                moduleData
            )
        }
    }

}
