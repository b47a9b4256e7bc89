/*
 * Paints soft shadows on a Canvas under a caller-supplied matrix: drawEdge fills a rectangle with
 * a vertical linear gradient, and drawCorner fills an arc wedge with a radial gradient. Both
 * gradients blend three colors that setColors derives from one base color by changing only the
 * alpha. drawEdge always changes the caller's RectF in place, and drawCorner does so for
 * non-negative sweeps. Before building each shader, both methods write into static color and stop
 * arrays that are shared by every instance.
 */
package app.shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.core.graphics.ColorUtils;

public class ShadowRenderer {

    public static final float[] LINEAR_SHADOW_STOPS = {0.0F, 0.5F, 1.0F};
    /**
     * Scratch arrays shared by all instances: each draw call overwrites the colors before building
     * its shader, and drawCorner also rewrites the middle two radial stops.
     */
    public static final int[] LINEAR_SHADOW_COLORS = new int[3];

    public static final float[] RADIAL_SHADOW_STOPS = {0.0F, 0.0F, 0.5F, 1.0F};
    public static final int[] RADIAL_SHADOW_COLORS = new int[4];

    public int colorStart;
    public int colorMid;
    public int colorEnd;
    public final Path cornerPath = new Path();
    public Paint cornerFillPaint = new Paint();
    public final Paint cornerShadowPaint;
    public final Paint edgeShadowPaint;
    public final Paint shadowPaint = new Paint();

    public Paint getShadowPaint() {
        return this.shadowPaint;
    }

    public ShadowRenderer() {
        this(Color.BLACK);
    }

    public ShadowRenderer(int shadowColor) {
        setColors(shadowColor);
        this.cornerFillPaint.setColor(0);
        this.cornerShadowPaint = new Paint(4);
        this.cornerShadowPaint.setStyle(Paint.Style.FILL);
        this.edgeShadowPaint = new Paint(this.cornerShadowPaint);

    }

    public void setColors(int color) {
        // Alphas are 68, 20 and 0 out of 255, so black gives 0x44000000, 0x14000000 and fully
        // transparent; the shadow paint takes the darkest.
        this.colorStart = ColorUtils.setAlphaComponent(color, 68);
        this.colorMid = ColorUtils.setAlphaComponent(color, 20);
        this.colorEnd = ColorUtils.setAlphaComponent(color, 0);
        this.shadowPaint.setColor(this.colorStart);
    }

    public void drawCorner(Canvas canvas, Matrix matrix, RectF rect, int rectOffset, float startAngle, float sweepAngle) {
        // A negative sweep reverses the radial colors so the shadow is darkest at the outer edge,
        // and it skips the wedge clip; otherwise the shadow is darkest near the arc and fades
        // outward.
        boolean sweepClockwise = sweepAngle < 0;
        Path cornerPath = this.cornerPath;
        if(sweepClockwise) {
            RADIAL_SHADOW_COLORS[0] = 0;
            RADIAL_SHADOW_COLORS[1] = this.colorEnd;
            RADIAL_SHADOW_COLORS[2] = this.colorMid;
            RADIAL_SHADOW_COLORS[3] = this.colorStart;
        } else {
            cornerPath.rewind();
            cornerPath.moveTo(rect.centerX(), rect.centerY());
            cornerPath.arcTo(rect, startAngle, sweepAngle);
            cornerPath.close();
            float inset = -rectOffset;
            // A negative inset grows the rect by rectOffset on every side, so the gradient reaches
            // past the original arc.
            rect.inset(inset, inset);
            RADIAL_SHADOW_COLORS[0] = 0;
            RADIAL_SHADOW_COLORS[1] = this.colorStart;
            RADIAL_SHADOW_COLORS[2] = this.colorMid;
            RADIAL_SHADOW_COLORS[3] = this.colorEnd;
        }
        float radius = rect.width() / 2.0F;
        // Guards the division below; a zero or negative radius draws nothing.
        if(radius <= 0) return;

        // The shadow band fills the outer rectOffset of the radius: radius 20 with rectOffset 4
        // gives stops 0, 0.8, 0.9 and 1.
        float innerRadius = 1.0F - ((float) rectOffset / radius);
        RADIAL_SHADOW_STOPS[1] = innerRadius;
        RADIAL_SHADOW_STOPS[2] = innerRadius + ((1.0F - innerRadius) / 2.0F);
        RadialGradient cornerShader = new RadialGradient(rect.centerX(), rect.centerY(), radius, RADIAL_SHADOW_COLORS, RADIAL_SHADOW_STOPS, Shader.TileMode.CLAMP);
        cornerShadowPaint.setShader(cornerShader);

        canvas.save();
        canvas.concat(matrix);
        // Scaling y by height over width turns the circular gradient into an ellipse; for a 40 by
        // 20 rect, y is scaled by 0.5.
        canvas.scale(1f, rect.height() / rect.width());
        if(!sweepClockwise) {
            // Excluding the wedge keeps shadow out of the area inside the original arc.
            canvas.clipPath(cornerPath, Region.Op.DIFFERENCE);
            canvas.drawPath(cornerPath, cornerFillPaint);
        }
        canvas.drawArc(rect, startAngle, sweepAngle, true, cornerShadowPaint);
        canvas.restore();
    }

    public void drawEdge(Canvas canvas, Matrix matrix, RectF rect, int rectOffset) {
        // Together these two steps keep the bottom edge and move the top up by rectOffset: top 10,
        // bottom 20 and offset 4 become top 6, bottom 20.
        rect.bottom += rectOffset;
        rect.offset(0f, -rectOffset);
        // The gradient runs from top to bottom, going from transparent to the darkest color.
        LINEAR_SHADOW_COLORS[0] = this.colorEnd;
        LINEAR_SHADOW_COLORS[1] = this.colorMid;
        LINEAR_SHADOW_COLORS[2] = this.colorStart;
        LinearGradient edgeShader = new LinearGradient(
                rect.left,
                rect.top,
                rect.left,
                rect.bottom,
                LINEAR_SHADOW_COLORS,
                LINEAR_SHADOW_STOPS,
                Shader.TileMode.CLAMP
        );
        edgeShadowPaint.setShader(edgeShader);

        canvas.save();
        canvas.concat(matrix);
        canvas.drawRect(rect, edgeShadowPaint);
        canvas.restore();
    }

}
