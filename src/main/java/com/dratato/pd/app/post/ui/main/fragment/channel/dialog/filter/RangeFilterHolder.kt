/*
 * Binds a two-sided numeric range filter to a pair of edit fields and reads and writes the
 * FilterItem's rangeValue and state arrays directly. bind() sets the title, then bindRange styles
 * and fills each side and wires click and focus listeners. Those listeners mark which side is
 * active and report "selectRange" with the item code to the listener. bindRange then swaps in
 * fresh text watchers that parse typed text back into rangeValue. An empty lower bound is stored
 * as -Long.MAX_VALUE-1, which equals Long.MIN_VALUE, and an empty upper bound as Long.MAX_VALUE.
 */
package com.dratato.pd.app.post.ui.main.fragment.channel.dialog.filter

import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.dratato.pd.app.R
import app.binding.DualEditFieldBinding
import app.image.PostListener
import app.model.FilterItem

class RangeFilterHolder(view: View,
                        data: FilterItem,
                        val listener: PostListener) : FilterItemHolder(data) {

    private val binding = DualEditFieldBinding.bind(view)
    /**
     * The current watchers are kept so that bindRange can detach them before attaching new ones,
     * which stops a rebound holder from stacking watchers that still write into an earlier item.
     */
    private var leftWatcher: TextWatcher? = null
    private var rightWatcher: TextWatcher? = null

    override fun bind() {
        binding.title.text = data.name
        bindRange(data)
    }

    /**
     * Expands the left side (edit title and field shown, selected border) when it is the active
     * side or holds a real bound, and otherwise shows only the placeholder title. For example,
     * state[0]=0 with rangeValue[0]=Long.MAX_VALUE collapses it.
     */
    private fun updateLeftStyle() {
        // hasLeft is true only when the value is neither Long.MIN_VALUE nor Long.MAX_VALUE, the
        // two sentinels used for "no bound".
        val hasLeft = data.rangeValue[0] > -Long.MAX_VALUE-1 && data.rangeValue[0] != Long.MAX_VALUE

        val selectColor = ColorStateList.valueOf(ColorUtils.getColor(R.color.button_border_selected))
        val defaultColor = ColorStateList.valueOf(ColorUtils.getColor(R.color.filter_range_border))
        if (data.state[0] == 1 || hasLeft) {
            binding.leftTitle.visibility = View.GONE
            binding.leftEditTitle.visibility = View.VISIBLE
            binding.leftEditText.visibility = View.VISIBLE
            binding.leftBackground.setStrokeColors(selectColor)
        } else {
            binding.leftTitle.visibility = View.VISIBLE
            binding.leftEditTitle.visibility = View.GONE
            binding.leftEditText.visibility = View.GONE
            binding.leftBackground.setStrokeColors(defaultColor)
        }
    }

    /**
     * Mirror of updateLeftStyle for the upper bound, index 1 of rangeValue and state.
     */
    private fun updateRightStyle() {
        val hasRight = data.rangeValue[1] > -Long.MAX_VALUE-1 && data.rangeValue[1] != Long.MAX_VALUE

        val selectColor = ColorStateList.valueOf(ColorUtils.getColor(R.color.button_border_selected))
        val defaultColor = ColorStateList.valueOf(ColorUtils.getColor(R.color.filter_range_border))
        if (data.state[1] == 1 || hasRight) {
            binding.rightTitle.visibility = View.GONE
            binding.rightEditTitle.visibility = View.VISIBLE
            binding.rightEditText.visibility = View.VISIBLE
            binding.rightBackground.setStrokeColors(selectColor)
        } else {
            binding.rightTitle.visibility = View.VISIBLE
            binding.rightEditTitle.visibility = View.GONE
            binding.rightEditText.visibility = View.GONE
            binding.rightBackground.setStrokeColors(defaultColor)
        }
    }

    private fun bindRange(item: FilterItem) {
        // Styling and text are applied only when there are exactly two bounds, but the listeners
        // below are attached in every case.
        if (item.rangeValue.isNotEmpty() && item.rangeValue.size == 2) {
            updateLeftStyle()
            // A sentinel shows as an empty field rather than as its huge number.
            if (item.rangeValue[0] > -Long.MAX_VALUE-1 && item.rangeValue[0] != Long.MAX_VALUE) {
                binding.leftEditText.setText(item.rangeValue[0].toString())
            } else {
                binding.leftEditText.setText("")
            }
            updateRightStyle()
            if (item.rangeValue[1] > -Long.MAX_VALUE-1 && item.rangeValue[1] != Long.MAX_VALUE) {
                binding.rightEditText.setText(item.rangeValue[1].toString())
            } else {
                binding.rightEditText.setText("")
            }
            // Opens the keyboard on whichever side a previous tap or focus marked active.
            if (item.state[0] == 1) {
                KeyboardUtils.showSoftInput(binding.leftEditText)
            }
            if (item.state[1] == 1) {
                KeyboardUtils.showSoftInput(binding.rightEditText)
            }
        }
        // Tapping a side makes it the only active one and reports "selectRange" with the item
        // code.
        binding.leftBackground.setOnClickListener {
            item.state[0] = 1
            item.state[1] = 0
            listener.onAction("selectRange", item.code)
        }
        binding.rightBackground.setOnClickListener {
            item.state[0] = 0
            item.state[1] = 1
            listener.onAction("selectRange", item.code)
        }
        // Gaining focus has the same effect as tapping. Losing focus changes nothing.
        binding.leftEditText.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                item.state[0] = 1
                item.state[1] = 0
                listener.onAction("selectRange", item.code)
            }
        }
        binding.rightEditText.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                item.state[0] = 0
                item.state[1] = 1
                listener.onAction("selectRange", item.code)
            }
        }
        // The old watchers are detached before new ones are added, so exactly one watcher per
        // field writes into the currently bound item.
        leftWatcher?.let { binding.leftEditText.removeTextChangedListener(it) }
        rightWatcher?.let { binding.rightEditText.removeTextChangedListener(it) }
        binding.leftEditText.addTextChangedListener(LeftRangeWatcher(item).also { leftWatcher = it })
        binding.rightEditText.addTextChangedListener(RightRangeWatcher(item).also { rightWatcher = it })
    }

    /**
     * Writes the lower bound on each edit. Blank text stores Long.MIN_VALUE. Text that does not
     * parse as a Long, such as "-", "12a" or a number outside the Long range, leaves the previous
     * value unchanged. For example, " 42 " stores 42.
     */
    class LeftRangeWatcher(
        val item: FilterItem) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // A null Editable becomes the string "null", which fails toLongOrNull and so changes
            // nothing.
            val text = s.toString().trim()
            if (StringUtils.isTrimEmpty(text)) {
                item.rangeValue[0] = -Long.MAX_VALUE-1
            } else {
                text.toLongOrNull()?.let { item.rangeValue[0] = it }
            }
        }
    }


    /**
     * Same parsing as LeftRangeWatcher, but blank text stores Long.MAX_VALUE as the "no upper
     * bound" sentinel.
     */
    class RightRangeWatcher(val item: FilterItem) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            val text = s.toString().trim()
            if (StringUtils.isTrimEmpty(text)) {
                item.rangeValue[1] = Long.MAX_VALUE
            } else {
                text.toLongOrNull()?.let { item.rangeValue[1] = it }
            }
        }
    }
}
