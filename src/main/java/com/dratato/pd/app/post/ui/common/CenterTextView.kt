/*
 * Draws its text through its own StaticLayout, which centres each line across the view's full
 * width in place of the TextView's normal drawing. The layout is built in onSizeChanged from the
 * current text, text size and colour. onDraw only paints that stored layout, so it needs a size
 * change to have happened first.
 */
package com.dratato.pd.app.post.ui.common

import android.content.Context
import android.graphics.Canvas
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class CenterTextView(context: Context?, attrs: AttributeSet?) : AppCompatTextView(context!!, attrs) {

    private lateinit var textPaint : TextPaint
    private var layout : StaticLayout? = null

    //根据文本创建TextPain 和 StaticLayout
    private fun createLayout() {
        //创建textpain
        textPaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG)
        textPaint.let { it ->
            it.textSize= textSize
            it.color = currentTextColor
            // A spacing multiplier of 1.0 with 0 extra keeps the font's default line spacing. Text
            // or colour changes after sizing show only after the next size change.
            var newLayout =StaticLayout(text,it,width, Layout.Alignment.ALIGN_CENTER,1.0f,0.0f,false)
            layout = newLayout
        }
    }

    //绘制内容
    override fun onDraw(canvas: Canvas) {
        //画布 this文本视图
        layout!!.draw(canvas)
    }

    //当前view大小被修改时回调  w:当前宽  h 当前高 oldw原来的宽 oldh原来的高
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        //修改view的大小时也要修改textPain 以及 StaticLyout
        super.onSizeChanged(w, h, oldw, oldh)
        createLayout()
    }
}
