/*
 * Renders one editable profile row in a list and routes taps on it to a PostListener. The
 * constructor binds the row layout and installs a click handler that reads the item stored by
 * bindItem through the inherited data field, so a tap before any bind does nothing. Address rows
 * send "getLocation", industry rows send "showIndustryDialog" with the item, and every other row
 * sends "showEditDialog". bindItem fills the title and the value, swapping in a placeholder text
 * and color for blank values, and the Factory inflates the row layout for a new holder.
 */
package com.dratato.pd.app.post.ui.person.fragment.edit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.StringUtils
import com.dratato.pd.app.R
import app.binding.IconValueItemBinding
import app.image.PostListener
import app.post.cache.PostDictCache
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder
import app.resume.EditInputType
import app.resume.PersonResumeItem

class PersonEditViewHolder(view: View, listener: PostListener) : ItemViewHolder(view) {

    private val binding: IconValueItemBinding

    init {
        binding = IconValueItemBinding.bind(view)
        // The handler reads data when the tap happens rather than capturing an item, so a recycled
        // holder always acts on whatever bindItem stored last.
        view.setOnClickListener { v ->
            val item = data as PersonResumeItem?
            if (null != item) {
                if (item.type == EditInputType.TYPE_ADDRESS) {
                    // Address rows pass no item, so the receiver of "getLocation" gets no
                    // reference to the tapped row.
                    listener.onAction("getLocation", null)
                } else if (item.type == EditInputType.TYPE_INDUSTRY) {
                    listener.onAction("showIndustryDialog", item)
                } else {
                    listener.onAction("showEditDialog", item)
                }
            }
        }
    }

    /**
     * Entry point from the shared ItemViewHolder; the cast throws if obj is non-null and not a
     * PersonResumeItem.
     */
    override fun bind2(obj: Any?, position: Int, selected: Boolean) {
        bindItem(obj as PersonResumeItem?, position, selected)
    }

    fun bindItem(itemObj: PersonResumeItem?, position: Int, selected: Boolean) {
        // Stored before the null check, so a null item also clears what the click handler sees,
        // while the title keeps the text of the previous item.
        data = itemObj
        if (itemObj != null) {
            binding.title.setText(itemObj.titleRes)
        }
        // Whitespace-only values count as empty, so "  " shows the placeholder; a null item lands
        // here too.
        val isEmpty = StringUtils.isTrimEmpty(itemObj?.value)
        if (isEmpty) {
            binding.value.setText(getStringOrEmpty(R.string.person_resume_empty))
            binding.value.setTextColor(getColorValue(R.color.person_edit_not_value))
        } else {
            if (itemObj?.type == EditInputType.TYPE_INDUSTRY) {
                // Prefer the dictionary name of the industry, fall back to the raw value
                val value =
                    PostDictCache.getItemName(itemObj?.value)
                // If the cache gives a blank name, the raw stored value is shown instead.
                if (StringUtils.isTrimEmpty(value)) {
                    binding.value.text = itemObj?.value
                } else {
                    binding.value.text = value
                }
                binding.value.setTextColor(getColorValue(R.color.person_edit_has_value))
            } else {
                binding.value.text = itemObj?.value
                // Phone, email and website rows get a different color from other filled rows; rows
                // of any other type take the else branch.
                if (arrayOf(
                        EditInputType.TYPE_PHONE,
                        EditInputType.TYPE_EMAIL,
                        EditInputType.TYPE_WEBSITE
                    )
                        .contains(itemObj?.type)
                ) {
                    binding.value.setTextColor(getColorValue(R.color.publish_edit_doing))
                } else {
                    binding.value.setTextColor(getColorValue(R.color.person_edit_has_value))
                }
            }
        }
        // selected only controls the separator line; it does not highlight the row.
        binding.bottomLine.visibility = if (selected) View.GONE else View.VISIBLE
    }

    companion object Factory {
        fun create(parent: ViewGroup, listener: PostListener): PersonEditViewHolder {
            val view: View =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.person_edit_fragment_item, parent, false)
            return PersonEditViewHolder(view, listener)
        }
    }
}
