/*
 * Shows a channel-selection form module as a tappable row. The factory inflates the row layout,
 * and the holder reports a "clickModule" action to the PostListener when the row is tapped. bind
 * puts the module name in both title views and lets the base class showEdit switch between them.
 * It then fills the value text by looking up the first stored entry in ChannelCache.
 */
package app.publish.module

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.dratato.pd.app.R
import app.binding.EditTextDialogBinding
import app.common.util.Pair
import app.form.ChannelModule
import app.image.PostListener
import app.post.cache.ChannelCache
import post.module.ChannelSelectModule

class ChannelSelectHolder(view: View, listener: PostListener, module: ChannelModule, moduleData: ChannelSelectModule) : BaseModuleHolder(view, listener, module, moduleData) {

    companion object Factory {
        fun create(context: Context, listener: PostListener, module: ChannelModule, moduleData: ChannelSelectModule): ChannelSelectHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.publish_edit_module_channel_select, null)
            return ChannelSelectHolder(view, listener, module, moduleData)
        }

        @JvmStatic
        private val onModuleClick = { listener: PostListener, moduleData: ChannelSelectModule, it: View ->
            listener.onAction("clickModule", Pair(moduleData, 0))
        }
    }

    val binding = EditTextDialogBinding.bind(view)

    init {
        view.setOnClickListener { onModuleClick(listener, moduleData, it) }
    }

    override fun bind() {
        val channelModule = module as ChannelModule
        binding.title.text = channelModule.name
        binding.editTitle.text = channelModule.name

        showEdit(binding.background, binding.title, binding.editTitle, binding.editText, binding.icon)

        // The first stored entry must be a numeric string, because Integer.parseInt throws
        // NumberFormatException otherwise. A null lookup result leaves the value text empty, and
        // an empty list leaves the text unchanged.
        val dataList = getDataList() as List<String>
        if (dataList.isNotEmpty()) {
            binding.editText.text = ChannelCache.getPostType(Integer.parseInt(dataList[0]))?.name
        }
    }

}
