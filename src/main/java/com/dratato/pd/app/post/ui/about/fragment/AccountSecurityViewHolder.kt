/*
 * Renders one account-security row and forwards taps on clickable rows. bindItem stores the item
 * in data and fills in the title and description. It then chooses one of two value displays: an
 * action area with coloured action text for clickable items, or a plain value text for items that
 * cannot be clicked. The click handler set up in init reads data back and sends a clickItem action
 * only for a non-null item whose canClick is true.
 */
package com.dratato.pd.app.post.ui.about.fragment

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.image.PostListener
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder
import app.binding.AccountSecurityItemBinding
import app.about.AboutAccountSecurityItem
import app.about.SettingItemType

class AccountSecurityViewHolder(view: View, listener: PostListener) : ItemViewHolder(view) {

    companion object {
        fun create(parent: ViewGroup, listener: PostListener): AccountSecurityViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.about_account_security_fragment_item, parent, false)
            return AccountSecurityViewHolder(view, listener)
        }

        private fun onItemClick(holder: AccountSecurityViewHolder, listener: PostListener, view: View) {
            val data = holder.data as AboutAccountSecurityItem?
            if (data != null && data.canClick) {
                listener.onAction("clickItem", data)
            }
        }
    }

    val binding = AccountSecurityItemBinding.bind(view)

    init {
        view.setOnClickListener { onItemClick(this, listener, it) }
    }

    override fun bind2(data: Any?, position: Int, isSelect: Boolean) {
        bindItem(data as AboutAccountSecurityItem?, position, isSelect)
    }

    fun bindItem(item: AboutAccountSecurityItem?, position: Int, isSelect: Boolean) {
        data = item

        item?.titleRes?.let { binding.titleText.setText(it) }

        // The text is cleared first so that a recycled row whose new item has no descRes does not
        // keep the previous description.
        binding.valueText.setText("")
        if (item?.descRes != null) {
            binding.valueText.setText(item.descRes)
        }

        // The close-account row hides both the action icon and the action text, and other types
        // show them. The canClick branch below sets their content.
        if (item?.type == SettingItemType.CLOSE_ACCOUNT) {
            binding.actionIcon.visibility = View.GONE
            binding.actionText.visibility = View.GONE
        } else {
            binding.actionIcon.visibility = View.VISIBLE
            binding.actionText.visibility = View.VISIBLE
        }

        // A null item has no canClick value, so it goes to the plain-text branch.
        if (item?.canClick == true) {
            binding.actionContainer.visibility = View.VISIBLE
            binding.plainValueText.visibility = View.GONE
            // A value that is null, empty or only whitespace counts as not set. When the value is
            // set and the type is TRADE, the row shows a fixed upload label instead of the value
            // itself.
            if (!StringUtils.isTrimEmpty(item.value)) {
                // 已设置
                if (item.type == SettingItemType.TRADE) {
                    binding.actionText.setText(R.string.account_trade_upload)
                } else {
                    binding.actionText.text = item.value
                }
                binding.actionText.setTextColor(ColorUtils.getColor(R.color.tab_text_unselected))
            } else {
                // With no noValueRes, the action text is not rewritten and only its colour is set.
                if (item.noValueRes != null) {
                    // 未设置
                    binding.actionText.setText(item.noValueRes!!)
                }
                binding.actionText.setTextColor(Color.parseColor("#BBBFC3"))
            }
        } else {
            binding.actionContainer.visibility = View.GONE
            binding.plainValueText.visibility = View.VISIBLE
            binding.plainValueText.setTextColor(Color.parseColor("#BBBFC3"))
            // A non-clickable row shows its value as plain text, or an empty string when the value
            // is blank or the item is null.
            if (!StringUtils.isTrimEmpty(item?.value)) {
                binding.plainValueText.text = item?.value
            } else {
                binding.plainValueText.text = ""
            }
        }

        // isSelect true hides the bottom divider and false shows it.
        if (isSelect) {
            binding.bottomLine.visibility = View.GONE
        } else {
            binding.bottomLine.visibility = View.VISIBLE
        }
    }
}
