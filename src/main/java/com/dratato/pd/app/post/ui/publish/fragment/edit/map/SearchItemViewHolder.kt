/*
 * Renders one map search result row: binding shows the item's location title and address, or an
 * empty view when the item has no location, then colors the query key in the title. A click
 * reports the currently bound location to the listener as "selectSearch". The factory inflates the
 * row layout without attaching it to the parent.
 */
package com.dratato.pd.app.post.ui.publish.fragment.edit.map

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.EmptyAddressBinding
import com.blankj.utilcode.util.ColorUtils
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.fragment.ItemViewHolder
import app.image.PostListener
import app.publish.PublishMapQueryItem

class SearchItemViewHolder(view: View, listener: PostListener) : ItemViewHolder(view) {
    private val binding = EmptyAddressBinding.bind(view)

    override fun bind2(data: Any?, position: Int, flag: Boolean) {
        // The cast throws if data is a non-null object of another type.
        this.bindItem(data as PublishMapQueryItem?, position, flag)
    }

    fun bindItem(
        publishMapQueryItem: PublishMapQueryItem?,
        position: Int,
        flag: Boolean
    ) {
        // Stored first because the click listener and updateKeywordHighlight read the item back
        // from data.
        this.data = publishMapQueryItem
        binding.title.text = publishMapQueryItem?.location?.title
        binding.address.text = publishMapQueryItem?.location?.address
        if (publishMapQueryItem?.location == null) {
            binding.emptyView.visibility = View.VISIBLE
            binding.title.visibility = View.GONE
            binding.address.visibility = View.GONE
        } else {
            binding.title.visibility = View.VISIBLE
            binding.address.visibility = View.VISIBLE
            binding.emptyView.visibility = View.GONE
        }
        // Replaces the plain title set above with a styled copy; a blank title keeps the plain
        // text.
        updateKeywordHighlight()
    }

    // Colors the first occurrence of the query key inside the title
    fun updateKeywordHighlight() {
        val title = (data as PublishMapQueryItem?)?.location?.title
        if (title.isNullOrBlank()) {
            return
        }
        val spannable = SpannableStringBuilder()
        spannable.append(title)
        // queryKey must be non-null whenever the title is not blank, or this throws.
        val keyword = (data as PublishMapQueryItem?)?.queryKey!!
        // The match is case-sensitive and only the first one is colored: title "Park Road Park"
        // with key "Park" colors indices 0 to 4.
        val start = title.indexOf(keyword)
        if (start >= 0) {
            val foregroundColorSpan = ForegroundColorSpan(ColorUtils.getColor(R.color.publish_map_search_key))
            spannable.setSpan(foregroundColorSpan, start, start + keyword.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.title.movementMethod = null
        binding.title.text = spannable
    }

    companion object Factory {
        fun create(parent: ViewGroup, listener: PostListener): SearchItemViewHolder {
            return SearchItemViewHolder(LayoutInflater.from(parent.context).inflate(
                    R.layout.publish_map_fragment_search_item,
                    parent,
                    false
                ), listener
            )
        }
    }

    init {
        // Set once per holder but reads data at click time, so it follows the last bound item.
        view.setOnClickListener {
            (data as PublishMapQueryItem?)?.location?.let { location ->
                listener.onAction("selectSearch", location)
            }
        }
    }
}
