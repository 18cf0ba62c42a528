/*
 * Shows a list of color swatches and marks one position with a tag view. oldPosition holds the
 * marked position and starts at 0, so the first swatch is marked until setPosition is called.
 * convert shows the tag only on the row whose adapter position equals oldPosition.
 */
package ysn.com.app.ble_lamp.widget.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import ysn.com.app.ble_lamp.R;
import ysn.com.app.ble_lamp.model.bean.ColorBean;

/**
 * description: <列表item选中时的边线效果><br>
 */
public class ColorAdapter extends BaseQuickAdapter<ColorBean, BaseViewHolder> {

    // 当前选中（显示边线）的位置
    private int oldPosition;

    public ColorAdapter() {
        super(R.layout.item_corlor);
    }

    @Override
    protected void convert(BaseViewHolder helper, ColorBean item) {
        helper.setBackgroundColor(R.id.color_item_rc, item.color);
        helper.setGone(R.id.color_item_tag, oldPosition == helper.getAdapterPosition());
    }

    /**
     * Moves the mark. A row that is on screen is changed directly. A row that is not on screen is
     * asked to rebind instead, and convert then reads the new oldPosition. Storing the position
     * last keeps later rebinds consistent with the views changed here.
     */
    public void setPosition(int position) {
        View viewByPosition = getViewByPosition(oldPosition, R.id.color_item_tag);
        if (viewByPosition != null) {
            viewByPosition.setVisibility(View.GONE);
        } else {
            notifyItemChanged(oldPosition);
        }
        viewByPosition = getViewByPosition(position, R.id.color_item_tag);
        if (viewByPosition != null) {
            viewByPosition.setVisibility(View.VISIBLE);
        } else {
            notifyItemChanged(position);
        }
        oldPosition = position;
    }

    public int getOldPosition() {
        return oldPosition;
    }
}
