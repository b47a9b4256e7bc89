/*
 * Shows one login option as a styled button in a list and turns a tap into a PostListener action
 * chosen by the option's type. bindItem stores the item in the inherited data field. The click
 * listener, set once in init, reads that field on each tap, so a recycled holder reports the
 * option it now shows. A null item passes null colors and text and hides the icon, but keeps the
 * previous text color.
 */
package com.dratato.pd.app.post.ui.login.fragment

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.image.PostListener
import com.blankj.utilcode.util.ColorUtils
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder
import app.binding.LoginButtonBinding
import app.login.model.LoginMenuItem
import app.login.model.LoginOptionType

class HomeItemViewHolder(private val view: View, listener: PostListener) :
    ItemViewHolder(view) {
    private val binding = LoginButtonBinding.bind(view)

    init {
        // Taps before any bind do nothing, and option types other than the three listed send no
        // action.
        binding.loginButton.setOnClickListener {
            val item = super.data as LoginMenuItem?
            if (item != null) {
                when (item.type) {
                    LoginOptionType.TYPE_CREATE -> listener.onAction("createUser", null)
                    LoginOptionType.TYPE_EMAIL_LOGIN -> listener.onAction("loginEmail", null)
                    LoginOptionType.TYPE_WECHAT_LOGIN -> listener.onAction("loginWechat", null)
                    else -> {}
                }
            }
        }
    }

    /**
     * Casts without checking, so data of any type other than LoginMenuItem throws
     * ClassCastException.
     */
    override fun bind2(data: Any?, position: Int, isLast: Boolean) {
        bindItem(data as LoginMenuItem?, position, isLast)
    }

    fun bindItem(item: LoginMenuItem?, position: Int, isLast: Boolean) {
        super.data = item

        // The item's color fields are resolved through ColorUtils.getColor on each bind.
        val bgColor = if (item != null) {
            ColorStateList.valueOf(ColorUtils.getColor(item.backgroundColor))
        } else {
            null
        }
        val borderColor = if (item != null) {
            ColorStateList.valueOf(ColorUtils.getColor(item.borderColor))
        } else {
            null
        }

        binding.loginButton.setStrokeColors(borderColor)
        binding.loginButton.setBgData(bgColor)
        binding.buttonText.text = item?.let { view.context.getString(it.textRes) }
        item?.let { binding.buttonText.setTextColor(ColorUtils.getColor(it.textColor)) }
        binding.buttonTip.text = item?.tipRes?.let {
            view.context.getString(
                it
            )
        }
        // The icon is GONE when the item has none, so it takes no space in the row.
        if (item?.iconRes != null) {
            binding.buttonIcon.visibility = View.VISIBLE
            binding.buttonIcon.setImageResource(item.iconRes!!)
        } else {
            binding.buttonIcon.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Inflates with the parent for layout params but does not attach, leaving that to the
         * list.
         */
        fun create(parent: ViewGroup, listener: PostListener): HomeItemViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.login_home_fragment_item,
                parent, false
            )
            return HomeItemViewHolder(view, listener)
        }
    }
}
