/*
 * Collects Line settings for the four sides through chained setters and builds a Divider from
 * them. create gives each unset side a Line from the no-argument constructor, and all such sides
 * share that one object. Because create writes these defaults back into the builder's fields,
 * later create calls reuse them.
 */
package ysn.com.recyclerviewdivider;

public class DividerBuilder {

    private Line leftLine;
    private Line topLine;
    private Line rightLine;
    private Line bottomLine;

    /**
     * Each setter replaces that side's Line, so calling it twice keeps only the last settings.
     */
    public DividerBuilder setLeftLine(boolean isLeftTrue, int leftLineColor, float leftLineWidth, float leftLineStartOffset, float leftLineEndOffset) {
        leftLine = new Line(isLeftTrue, leftLineColor, leftLineWidth, leftLineStartOffset, leftLineEndOffset);
        return this;
    }

    public DividerBuilder setTopLine(boolean isTopTrue, int topLineColor, float topLineWidth, float topLineStartOffset, float topLineEndOffset) {
        topLine = new Line(isTopTrue, topLineColor, topLineWidth, topLineStartOffset, topLineEndOffset);
        return this;
    }

    public DividerBuilder setRightLine(boolean isRightTrue, int rightLineColor, float rightLineWidth, float rightLineStartOffset, float rightLineEndOffset) {
        rightLine = new Line(isRightTrue, rightLineColor, rightLineWidth, rightLineStartOffset, rightLineEndOffset);
        return this;
    }

    public DividerBuilder setBottomLine(boolean isBottomTrue, int bottomLineColor, float bottomLineWidth, float bottomLineStartOffset, float bottomLineEndOffset) {
        bottomLine = new Line(isBottomTrue, bottomLineColor, bottomLineWidth, bottomLineStartOffset, bottomLineEndOffset);
        return this;
    }

    public Divider create() {
        // One default instance is shared by every side that was not set.
        Line defaultLine = new Line();
        // The result is stored back in the field, so after create the builder no longer has any
        // null sides.
        leftLine = leftLine == null ? defaultLine : leftLine;
        topLine = topLine == null ? defaultLine : topLine;
        rightLine = rightLine == null ? defaultLine : rightLine;
        bottomLine = bottomLine == null ? defaultLine : bottomLine;
        return new Divider(leftLine, topLine, rightLine, bottomLine);
    }
}
