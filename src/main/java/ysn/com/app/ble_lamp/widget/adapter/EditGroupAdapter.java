/*
 * Binds a draggable list of groups and devices that all share one row layout. Each row shows the
 * group section or the device section depending on the item's type. Delete and edit taps are
 * registered as child-click ids, so a child-click listener set on the adapter receives them. The
 * group at position 0 gets no delete or edit controls.
 */
package ysn.com.app.ble_lamp.widget.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

import ysn.com.app.ble_lamp.R;
import ysn.com.app.ble_lamp.model.annotation.BleDeviceItemType;
import ysn.com.app.ble_lamp.model.bean.BleDeviceItem;
import ysn.com.app.ble_lamp.model.bean.BleGroupItem;
import ysn.com.app.ble_lamp.widget.component.LanguageTextView;

/**
 * Description: <EditGroupAdapter><br>
 * multiple items in {@link RecyclerView} and can drag item by extending
 * {@link BaseItemDraggableAdapter}
 */
public class EditGroupAdapter extends BaseItemDraggableAdapter<MultiItemEntity, BaseViewHolder> {

    public EditGroupAdapter() {
        // Uses one layout for every item type. The binding hides the section that does not apply.
        super(R.layout.item_edit_group, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Other types bind nothing.
        switch (item.getItemType()) {
            case BleDeviceItemType.GROUP:
                initBleGroup(helper, (BleGroupItem) item);
                break;
            case BleDeviceItemType.DEVICE:
                initBleDevice(helper, (BleDeviceItem) item);
                break;
        }
    }

    private void initBleGroup(BaseViewHolder helper, BleGroupItem item) {

        if (item.bleGroup.nameRes == 2020) {
            ((LanguageTextView) helper.getView(R.id.edit_group_item_group_name)).setTextRes(R.string.my_devices);
        } else {
            helper.setText(R.id.edit_group_item_group_name, item.bleGroup.name);
        }

        helper.setGone(R.id.edit_group_item_group_layout, true);
        helper.setGone(R.id.edit_group_item_device_layout, false);

        // The first row, when it is a group, has its delete and edit controls hidden and registers
        // no child clicks for them. The check uses the position at bind time, so a group dragged
        // into or out of position 0 only changes once it is rebound.
        if (helper.getAdapterPosition() == 0) {
            helper.setGone(R.id.edit_group_item_group_delete, false);
            helper.setGone(R.id.edit_group_item_group_edit, false);
        } else {
            helper.setGone(R.id.edit_group_item_group_delete, true);
            helper.setGone(R.id.edit_group_item_group_edit, true);
            helper.addOnClickListener(R.id.edit_group_item_group_delete, R.id.edit_group_item_group_edit);
        }
    }

    private void initBleDevice(BaseViewHolder helper, BleDeviceItem item) {
        helper.setText(R.id.edit_group_item_device_name, item.bleDevice.nikeName);

        helper.setGone(R.id.edit_group_item_group_layout, false);
        helper.setGone(R.id.edit_group_item_device_layout, true);
        // Device rows expose only the edit control as a child click.
        helper.addOnClickListener(R.id.edit_group_item_device_edit);
    }

}
