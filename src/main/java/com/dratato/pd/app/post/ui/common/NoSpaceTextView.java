/*
 * Text view that trims the font's extra space above the first line and below the last. After the
 * normal measure it compares font metrics with the glyph bounds of those lines, sets a top padding
 * and shrinks the measured height; setText arms one extra measure pass.
 */
package com.dratato.pd.app.post.ui.common;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class NoSpaceTextView extends AppCompatTextView {
    /**
     * Field initializers run after the superclass constructor, so a flag set by setText during
     * construction is cleared here.
     */
    public boolean needsRemeasure = false;

    public NoSpaceTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoSpaceTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Cuts the text at each layout line end, so lines keep trailing spaces or breaks; it needs the
     * layout built by super.onMeasure.
     */
    private String[] getLinesText() {
        String text = getText().toString();
        String[] lines = new String[getLineCount()];
        int p = 0;
        Layout layout = getLayout();
        for (int i = 0; i < getLineCount(); i++) {
            int nextP = layout.getLineEnd(i);
            lines[i] = text.substring(p, nextP);
            p = nextP;
        }
        return lines;
    }

    public final void trimFontPadding(int widthMeasureSpec, int heightMeasureSpec) {
        String[] lines = getLinesText();
        Paint paint = getPaint();
        Rect bounds = new Rect();

        //获取字体 bound
        paint.getTextBounds(lines[0], 0, lines[0].length(), bounds);
        //获取字体原始 ascent/ descent
        Paint.FontMetricsInt fmi = new Paint.FontMetricsInt();
        paint.getFontMetricsInt(fmi);

        // Example: fmi.top of -30 and a glyph top of -22 give -8, pulling the text up 8 pixels.
        final int topPadding = fmi.top - bounds.top;
        setPadding(getLeftPaddingOffset(), topPadding + getTopPaddingOffset(), getRightPaddingOffset(), getBottomPaddingOffset());

        //获取字体 bound
        paint.getTextBounds(lines[lines.length - 1], 0, lines[lines.length - 1].length(), bounds);
        //更新测量后的 height
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() - (fmi.bottom - bounds.bottom));

        if (needsRemeasure) {
            // Cleared before measure, which re-enters onMeasure and this method, so the extra pass
            // happens once.
            needsRemeasure = false;
            measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        trimFontPadding(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        needsRemeasure = true;
    }
}
