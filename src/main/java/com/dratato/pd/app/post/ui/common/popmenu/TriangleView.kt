/*
 * Draws a filled, anti-aliased triangle pointing in one of four directions, with color and
 * direction read from the TriangleView styleable attributes. The constructor prepares the paint
 * and path, and onMeasure stores the chosen size in the width and height fields. onDraw rebuilds
 * the path from those fields on every draw, so it relies on measuring having run first.
 */
package com.dratato.pd.app.post.ui.common.popmenu

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ConvertUtils
import com.dratato.pd.app.R

class TriangleView : View {
    private var paint : Paint? = null
    private var width = 0
    private var height = 0
    private var path:Path? = null
    private var shape = 0

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ){
        // Runs before the attributes are read because it resets shape to 0, so the XML value read
        // afterwards wins.
        initPaint()
        val typedArray = context.theme.obtainStyledAttributes(attrs,
            R.styleable.TriangleView, 0, 0)
        // Attributes are read by index: 0 is the fill color, white when unset, and 1 is the shape,
        // 0 when unset.
        val color = typedArray.getColor(0,
            ContextCompat.getColor(getContext(),R.color.white))
        val tl= typedArray.getInt(1,0)

        shape = tl

        typedArray.recycle()
        paint!!.color = color
    }
    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        0
    ){

    }

    private fun initPaint() {
        paint = Paint()
        paint!!.isAntiAlias = true
        paint!!.style = Paint.Style.FILL
        path = Path()
        shape = 0
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        path!!.reset()
        // Vertices in view coordinates: 0 puts the apex at top center over the bottom edge, 1 at
        // bottom center under the top edge, 2 at right middle, and 3 at left middle. Any other
        // shape value leaves the path empty, so nothing is drawn.
        when (shape) {
            0 -> { // 正三角形
                path!!.moveTo(0f,
                    (height).toFloat()
                )
                path!!.lineTo((width).toFloat(), (height).toFloat())
                path!!.lineTo((width) / 2f, 0f)
            }
            1 -> { // 倒三角形
                path!!.moveTo(0f, 0f)
                path!!.lineTo((width) / 2f,
                    (height).toFloat()
                )
                path!!.lineTo((width).toFloat(), 0f)
            }
            2 -> { // 尖角朝右
                path!!.moveTo(0f, 0f)
                path!!.lineTo(0f,
                    (height).toFloat()
                )
                path!!.lineTo((width).toFloat(),
                    (height) / 2f
                )
            }
            3 -> { // 尖角朝左
                path!!.moveTo(0f,
                    (height) / 2f
                )
                path!!.lineTo(
                    (width).toFloat(),
                    (height).toFloat()
                )
                path!!.lineTo(
                    (width).toFloat(),
                    0f
                )
            }
        }
        path!!.close()
        canvas.drawPath(path!!, paint!!)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        width = MeasureSpec.getSize(widthMeasureSpec)
        height = MeasureSpec.getSize(heightMeasureSpec)
        val widthmode = MeasureSpec.getMode(widthMeasureSpec)
        val heightmode = MeasureSpec.getMode(heightMeasureSpec)

        // Only an exact, non-zero size is kept; a wrap_content (AT_MOST) or UNSPECIFIED spec falls
        // back to 10dp by 6dp, e.g. 30px by 18px at density 3.
        if (width == 0 || widthmode != MeasureSpec.EXACTLY){
            width = ConvertUtils.dp2px(10f)
        }
        if(height == 0 || heightmode != MeasureSpec.EXACTLY){
            height = ConvertUtils.dp2px(6f)
        }
        setMeasuredDimension(width, height)
    }

    companion object
}
