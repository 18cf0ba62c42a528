/*
 * A horizontal, centered row of page-indicator dots. initIndicator builds childCount dots with the
 * first one selected, and setSelectedPage restyles them when the page changes. The setters return
 * this for chaining, but they only change fields. New sizes and backgrounds show on the next
 * initIndicator or setSelectedPage call. A new margin shows only when initIndicator builds dots
 * again.
 */
package ysn.com.app.ble_lamp.widget.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import ysn.com.app.base.utils.ResUtils;
import ysn.com.app.ble_lamp.R;

public class MyIndicatorView extends LinearLayout {

    /**
     * Kept so initIndicator can create the dot views.
     */
    private Context mContext = null;

    /**
     * These defaults are replaced in init by dimension resources.
     */
    private int selectIndicatorViewSize = 8;
    private int unSelectIndicatorViewSize = 8;
    private int indicatorViewMargin = 6;

    private int indicatorUnselectBg = R.drawable.bg_indicator_unselect;
    private int indicatorSelectBg = R.drawable.bg_indicator_select;

    private List<View> indicatorViewList = new ArrayList<>();

    public MyIndicatorView(Context context) {
        this(context, null);
    }

    public MyIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);

        // Both sizes read the same resource, so selected and unselected dots match unless a setter
        // changes one. The cast drops any fractional pixels.
        selectIndicatorViewSize = (int) ResUtils.getDimension(R.dimen.introduce_indicator_view_size);
        unSelectIndicatorViewSize = (int) ResUtils.getDimension(R.dimen.introduce_indicator_view_size);
        indicatorViewMargin = (int) ResUtils.getDimension(R.dimen.introduce_indicator_view_size_margin);
    }

    public MyIndicatorView initIndicator(int childCount) {
        // The list is created with the field, so in practice this clears old dots before
        // rebuilding, and repeated calls do not stack rows.
        if (indicatorViewList == null) {
            indicatorViewList = new ArrayList<>();
        } else {
            indicatorViewList.clear();
            removeAllViews();
        }

        for (int i = 0; i < childCount; i++) {

            View view = new View(mContext);
            view.setBackgroundResource(indicatorUnselectBg);
            LayoutParams layoutParams = new LayoutParams(unSelectIndicatorViewSize, unSelectIndicatorViewSize);
            layoutParams.setMargins(indicatorViewMargin, indicatorViewMargin, indicatorViewMargin, indicatorViewMargin);
            addView(view, layoutParams);

            indicatorViewList.add(view);
        }

        // A childCount of 0 leaves an empty row and selects nothing.
        if (indicatorViewList.size() > 0) {
            View item = indicatorViewList.get(0);
            LayoutParams layoutParams = (LayoutParams) item.getLayoutParams();
            layoutParams.height = selectIndicatorViewSize;
            layoutParams.width = selectIndicatorViewSize;
            item.setLayoutParams(layoutParams);
            item.setBackgroundResource(indicatorSelectBg);
        }

        return this;
    }

    /**
     * Example: with three dots and position 1, dot 1 gets the select background and size, and dots
     * 0 and 2 get the unselected ones. A position outside the range leaves every dot unselected.
     */
    public void setSelectedPage(int position) {
        for (int i = 0; i < indicatorViewList.size(); i++) {
            View item = indicatorViewList.get(i);
            LayoutParams layoutParams = (LayoutParams) item.getLayoutParams();
            if (i == position) {
                item.setBackgroundResource(indicatorSelectBg);
                layoutParams.height = selectIndicatorViewSize;
                layoutParams.width = selectIndicatorViewSize;
            } else {
                item.setBackgroundResource(indicatorUnselectBg);
                layoutParams.height = unSelectIndicatorViewSize;
                layoutParams.width = unSelectIndicatorViewSize;
            }
            item.setLayoutParams(layoutParams);
        }
    }

    /**
     * Sets the selected and unselected sizes together.
     */
    public MyIndicatorView setIndicatorViewSize(int indicatorViewSize) {
        this.selectIndicatorViewSize = indicatorViewSize;
        this.unSelectIndicatorViewSize = indicatorViewSize;
        return this;
    }

    public MyIndicatorView setSelectIndicatorViewSize(int selectIndicatorViewSize) {
        this.selectIndicatorViewSize = selectIndicatorViewSize;
        return this;
    }

    public MyIndicatorView setUnSelectIndicatorViewSize(int unSelectIndicatorViewSize) {
        this.unSelectIndicatorViewSize = unSelectIndicatorViewSize;
        return this;
    }

    /**
     * Applied only to dots created by a later initIndicator call.
     */
    public MyIndicatorView setIndicatorViewMargin(int indicatorViewMargin) {
        this.indicatorViewMargin = indicatorViewMargin;
        return this;
    }

    public MyIndicatorView setIndicatorUnselectBg(int indicatorUnselectBg) {
        this.indicatorUnselectBg = indicatorUnselectBg;
        return this;
    }

    public MyIndicatorView setIndicatorSelectBg(int indicatorSelectBg) {
        this.indicatorSelectBg = indicatorSelectBg;
        return this;
    }
}
