/*
 * Item decoration that reserves space on each side of every RecyclerView child and paints a filled
 * rectangle into that space. getItemOffsets sizes the gaps from each Line's width, and onDraw
 * draws each shown edge just outside the child's bounds, trimmed at both ends by that Line's
 * offsets. The Lines are fixed at construction, and one Paint is recoloured for each edge.
 */
package ysn.com.recyclerviewdivider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 在每个 item 四周留出空间并画线
 */
public class Divider extends RecyclerView.ItemDecoration {

    private final Line leftLine;
    private final Line topLine;
    private final Line rightLine;
    private final Line bottomLine;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Divider(Line leftLine, Line topLine, Line rightLine, Line bottomLine) {
        this.leftLine = leftLine;
        this.topLine = topLine;
        this.rightLine = rightLine;
        this.bottomLine = bottomLine;
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Every item gets the same insets whatever its position, so neighbours add their gaps: a
        // bottom line of 2 and a top line of 2 leave 4 px between rows.
        outRect.set(getSize(leftLine), getSize(topLine), getSize(rightLine), getSize(bottomLine));
    }

    private static int getSize(Line line) {
        // Hidden lines reserve nothing; widths are rounded, so 1.5 becomes 2 and 0.4 becomes 0.
        return line.show ? Math.round(line.width) : 0;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only attached children are visited, so off-screen items are not drawn.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int left = child.getLeft();
            int top = child.getTop();
            int right = child.getRight();
            int bottom = child.getBottom();
            // 竖线从上到下，横线从左到右，起点和终点分别缩进 startOffset 和 endOffset
            drawLine(c, leftLine, left - leftLine.width, top + leftLine.startOffset, left, bottom - leftLine.endOffset);
            drawLine(c, topLine, left + topLine.startOffset, top - topLine.width, right - topLine.endOffset, top);
            drawLine(c, rightLine, right, top + rightLine.startOffset, right + rightLine.width, bottom - rightLine.endOffset);
            drawLine(c, bottomLine, left + bottomLine.startOffset, bottom, right - bottomLine.endOffset, bottom + bottomLine.width);
        }
    }

    private void drawLine(Canvas canvas, Line line, float left, float top, float right, float bottom) {
        if (line.show) {
            // The paint is shared, so its colour must be set for each edge before drawing.
            paint.setColor(line.color);
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }
}
