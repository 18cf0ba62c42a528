/*
 * Circular hue picker: draws a ring stroked with a sweep gradient and, for touches inside the ring
 * band, reports both the colour under the finger and the raw touch angle. Geometry is computed in
 * onSizeChanged, so touches before the first layout fail the zero-radius check. getColor repeats
 * the gradient's interpolation so the reported colour matches what is drawn.
 */
package ysn.com.view.ringcolorview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Description: <色环控件，触摸色环回调颜色和角度><br>
 */
public class RingColorView extends View {

    /**
     * 色环颜色，SweepGradient 从 3 点钟方向 (角度 0) 顺时针均匀分布
     */
    private static final int[] COLORS = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float centerX;
    private float centerY;
    private float outerRadius;
    private float ringWidth;

    private OnMultiChangeListener onMultiChangeListener;

    public RingColorView(Context context) {
        this(context, null);
    }

    public RingColorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2f;
        centerY = h / 2f;
        // The ring fits the smaller side, so a 400 by 300 view gets radius 150 centred at 200,150.
        outerRadius = Math.min(w, h) / 2f;
        // 色环宽度为半径的 1/4
        ringWidth = outerRadius / 4;
        paint.setStrokeWidth(ringWidth);
        // Null positions spread the seven colours evenly; the repeated red closes the ring without
        // a seam.
        paint.setShader(new SweepGradient(centerX, centerY, COLORS, null));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke straddles its path, so drawing at this radius puts the band between outerRadius
        // - ringWidth and outerRadius.
        canvas.drawCircle(centerX, centerY, outerRadius - ringWidth / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Example: centre 150,150, radius 150, band 112.5 to 150; a touch at 290,150 is 140
            // away at angle 0 and is reported as red.
            float dx = event.getX() - centerX;
            float dy = event.getY() - centerY;
            double distance = Math.hypot(dx, dy);
            // 只处理色环上的触摸
            if (outerRadius > 0 && distance >= outerRadius - ringWidth && distance <= outerRadius) {
                // atan2 returns -π to π, growing clockwise because screen y points down; onAngle
                // gets this raw value, while getColor gets it shifted into 0 to 2π.
                float angle = (float) Math.atan2(dy, dx);
                if (onMultiChangeListener != null) {
                    onMultiChangeListener.colorChanged(getColor(angle < 0 ? angle + 2 * Math.PI : angle));
                    onMultiChangeListener.onAngle(angle);
                }
                // Consuming DOWN keeps MOVE events coming for the drag; touches off the band fall
                // through to the default handling.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 按角度 (0 ~ 2π) 在相邻两个颜色之间线性插值，与 SweepGradient 绘制的颜色一致
     */
    private static int getColor(double angle) {
        // Example: angle π gives position 3.0, index 3, fraction 0, which is CYAN; angle π/2 gives
        // 1.5, halfway between YELLOW and GREEN.
        double position = angle / (2 * Math.PI) * (COLORS.length - 1);
        // The clamp covers an angle of exactly 2π: position 6 becomes index 5 with fraction 1,
        // which is the closing RED.
        int index = Math.min((int) position, COLORS.length - 2);
        float fraction = (float) (position - index);
        int start = COLORS[index];
        int end = COLORS[index + 1];
        return Color.argb(mix(Color.alpha(start), Color.alpha(end), fraction), mix(Color.red(start), Color.red(end), fraction),
                mix(Color.green(start), Color.green(end), fraction), mix(Color.blue(start), Color.blue(end), fraction));
    }

    private static int mix(int start, int end, float fraction) {
        // Rounds the blended channel, so 255 and 0 at fraction 0.5 give 128.
        return Math.round(start + (end - start) * fraction);
    }

    public void setOnMultiChangeListener(OnMultiChangeListener onMultiChangeListener) {
        this.onMultiChangeListener = onMultiChangeListener;
    }

    public interface OnMultiChangeListener {
        void colorChanged(int color);

        void onAngle(float angle);
    }
}
