/*
 * Immutable settings for one divider edge, read directly by Divider through package-private
 * fields; width and offsets are pixel values used as canvas coordinates.
 */
package ysn.com.recyclerviewdivider;

/**
 * 分割线的一条边：是否显示、颜色、宽度、起点和终点的缩进
 */
public class Line {

    final boolean show;
    final int color;
    final float width;
    final float startOffset;
    final float endOffset;

    public Line(boolean show, int color, float width, float startOffset, float endOffset) {
        this.show = show;
        this.color = color;
        this.width = width;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    /**
     * 不显示的线
     */
    public Line() {
        // show false with zero width means Divider reserves and draws nothing for this edge.
        this(false, 0, 0, 0, 0);
    }
}
