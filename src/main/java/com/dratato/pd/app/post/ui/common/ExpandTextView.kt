/*
 * Shows a block of selectable text that collapses to a set number of lines, with a toggle view
 * that appears only when the text needs more lines than that. Styled attributes are read once in
 * init to set color, size, style and the collapsed line count before the child views are inflated.
 * Line counts need a measured width, so setText stores the text and returns early while the width
 * is zero, and a one-shot global layout listener reapplies the stored text once a width exists.
 * Taps on the toggle flip the expanded state and swap maxLines and its label.
 */
package com.dratato.pd.app.post.ui.common

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.StringUtils
import com.dratato.pd.app.R

class ExpandTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private var contentTextView: TextView? = null

    private var expansionButton: TextView? = null

    private var text: CharSequence? = null
    private var expanded = false
    private var textColor = R.color.black
    private var textSize = 16f
    private var collapsedLines = 5
    private var textStyle = 0

    init {
        val ta = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.ExpandTextView, 0, 0
        )
        // Attributes are read by index 0 to 3 within the ExpandTextView styleable; the size comes
        // back in pixels, which is why the text size is later set with COMPLEX_UNIT_PX.
        textColor = ta.getColor(1, ContextCompat.getColor(context, R.color.black))
        textSize = ta.getDimension(2, 16f)
        textStyle = ta.getInt(3, 0)
        collapsedLines = ta.getInt(0, 5)
        ta.recycle()
        initViews()
    }

    private fun initViews() {
        orientation = VERTICAL
        val contentView = LayoutInflater.from(context).inflate(R.layout.exxpand_text_view, this)
        contentTextView = contentView.findViewById(R.id.tv_content)
        expansionButton = contentView.findViewById(R.id.v_expansion)

        contentTextView!!.setTextColor(textColor)
        contentTextView!!.setTextIsSelectable(true)
        contentTextView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        when (textStyle) {
            1 -> contentTextView!!.setTypeface(null, Typeface.BOLD)
            2 -> contentTextView!!.setTypeface(null, Typeface.ITALIC)
            0 -> contentTextView!!.setTypeface(null, Typeface.NORMAL)
        }


        // Runs on each layout pass until the text view has a nonzero width, then removes itself,
        // so text set before measurement is laid out exactly once here.
        contentTextView!!.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (contentTextView!!.width == 0) {
                            return
                        }
                        contentTextView!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        setText(this@ExpandTextView.text)
                    }
                }
        )
        expansionButton!!.setOnClickListener { view: View? -> toggleExpanded() }
        expansionButton!!.visibility = GONE
    }

    private fun toggleExpanded() {
        expanded = !expanded
        expansionButton!!.text = if (expanded)
            StringUtils.getString(R.string.expand_text_view_close_suffix)
        else
            StringUtils.getString(R.string.expand_text_view_open_suffix)
        contentTextView!!.maxLines = if (expanded) Int.MAX_VALUE else collapsedLines
    }

    fun setText(text: CharSequence?) {
        this.text = text
        if (contentTextView!!.width == 0) {
            return
        }
        // Lifting the limit first lets lineCount report the full wrapped length rather than a
        // count capped by the earlier collapsed state. Example: with collapsedLines 5 and text
        // wrapping to 8 lines, the toggle shows the open label and the view is cut to 5 lines;
        // text of 5 lines or fewer hides the toggle.
        contentTextView!!.maxLines = Int.MAX_VALUE
        contentTextView!!.text = this.text
        if (contentTextView!!.lineCount > collapsedLines) {
            expansionButton!!.visibility = VISIBLE
            expansionButton!!.text = StringUtils.getString(R.string.expand_text_view_open_suffix)
            contentTextView!!.maxLines = collapsedLines
            expanded = false
        } else {
            expansionButton!!.visibility = GONE
        }
    }

    companion object
}
