/*
 * Binds a contact row of the about-company list and reports its two actions to a PostListener. The
 * bind step stores the row's AboutCompanyItem in data, and both click handlers read it back from
 * there. So a tap only reaches the listener after a bind with a non-null item. The copy button
 * sends the key "copyEmail" and the email text sends "sendEmail", each with the bound item as its
 * value.
 */
package com.dratato.pd.app.post.ui.about.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dratato.pd.app.R
import app.about.AboutCompanyItem
import app.binding.ContactBinding
import app.image.PostListener
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder

class AboutEmailViewHolder(view: View,listener: PostListener) : ItemViewHolder(view) {
    val binding: ContactBinding = ContactBinding.bind(view)

    init {
        binding.button.setOnClickListener {
            onCopyEmailClick(listener,it)
        }

        binding.email.setOnClickListener {
            onSendEmailClick(listener,it)
        }
    }

    /**
     * Returns without calling the listener when no item is bound, for example before the first
     * bind or after binding null.
     */
    private fun onCopyEmailClick(listener: PostListener,view: View) {
        val menuItem = this.data as AboutCompanyItem? ?: return
        listener.onAction("copyEmail", menuItem)
    }

    private fun onSendEmailClick(listener: PostListener,view: View) {
        val menuItem = this.data as AboutCompanyItem? ?: return
        listener.onAction("sendEmail", menuItem)
    }

    /**
     * Throws ClassCastException if data is non-null and not an AboutCompanyItem; null is passed
     * through to bindEmail.
     */
    override fun bind2(data: Any?, position: Int, isLast: Boolean) {
        val music = data as AboutCompanyItem?
        bindEmail(music, position, isLast)
    }

    fun bindEmail(
        values: AboutCompanyItem?,
        position: Int,
        isLast: Boolean
    ) {
        // The data is stored first so that the click handlers act on this row's current item after
        // the view is recycled.
        this.data = values

        values?.let {
            binding.title.setText(it.titleRes)
        }

        // The description is written only when descRes is non-null; otherwise the view keeps the
        // text it already had.
        values?.descRes?.let {
            binding.description.setText(it)
        }

        // Unlike title and description, the email text is always assigned, so a null item or email
        // clears it.
        binding.email.text = values?.email

        // The last row hides its divider, so the list ends with no trailing line.
        binding.bottomLine.visibility = if (isLast) View.GONE else View.VISIBLE
    }

    companion object {
        fun create(parent: ViewGroup, listener: PostListener): AboutEmailViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(
                    R.layout.about_company_fragment_item,
                    parent,
                    false
                )
            return AboutEmailViewHolder(view,listener)
        }
    }

}
