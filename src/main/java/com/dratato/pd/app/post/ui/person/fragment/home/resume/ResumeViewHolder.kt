/*
 * Renders one resume row as a title and a value text, and reports taps on the value to the
 * listener. The Factory inflates the row layout. bind2 casts the generic data to a
 * PersonResumeItem, and bindItem stores it in data. The click handler is set once in init and
 * reads data at tap time, so it always sends the row that is currently bound.
 */
package com.dratato.pd.app.post.ui.person.fragment.home.resume

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.TitleValueBinding
import app.image.PostListener
import app.post.cache.PostDictCache
import app.resume.EditInputType
import app.resume.PersonResumeItem
import com.blankj.utilcode.util.StringUtils
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder

class ResumeViewHolder(view: View, listener: PostListener) : ItemViewHolder(view) {

    companion object Factory {

        fun create(parent: ViewGroup, listener: PostListener): ResumeViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.person_resume_fragment_item, parent, false)
            return ResumeViewHolder(view, listener)
        }
    }

    private val binding: TitleValueBinding = TitleValueBinding.bind(view)

    init {
        // Taps on a row whose data is null are ignored. The listener gets the type's name, which
        // matches the action strings ResumeFragment compares against.
        binding.value.setOnClickListener {
            (data as PersonResumeItem?)?.let { item ->
                listener.onAction(item.type.name, item.value)
            }
        }
    }

    override fun bind2(data: Any?, position: Int, isSelect: Boolean) {
        bindItem(data as PersonResumeItem?, position, isSelect)
    }
    fun bindItem(data: PersonResumeItem?, position: Int, isSelect: Boolean) {
        // 绑定简历条目并显示
        this.data = data
        data?.let {
            binding.title.setText(data.titleRes)
        }

        // Null or whitespace-only values show the placeholder string in the normal value colour.
        if(StringUtils.isTrimEmpty(data?.value)) {
            binding.value.setText(getStringOrEmpty(R.string.person_resume_empty))
            binding.value.setTextColor(getColorValue(R.color.person_resume_value))
        } else {
            if(data?.type == EditInputType.TYPE_INDUSTRY) {
                // Industry holds a dictionary key, so its name is looked up in PostDictCache. If
                // the lookup comes back blank, the raw key is shown instead.
                val value = PostDictCache.getItemName(data!!.value)
                if(StringUtils.isTrimEmpty(value)) {
                    binding.value.setText(data!!.value)
                } else {
                    binding.value.setText(value)

                }
                binding.value.setTextColor(getColorValue(R.color.person_resume_value))
            } else {
                binding.value.setText(data?.value)
                // Phone, email and website values get the publish_edit_doing colour. Every other
                // type uses the normal value colour.
                if(arrayOf(EditInputType.TYPE_PHONE, EditInputType.TYPE_EMAIL, EditInputType.TYPE_WEBSITE).contains(data?.type)) {
                    binding.value.setTextColor(getColorValue(R.color.publish_edit_doing))
                } else {
                    binding.value.setTextColor(getColorValue(R.color.person_resume_value))
                }
            }

        }

    }
}
