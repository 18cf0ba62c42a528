/*
 * Header row of the expandable device list wrapping a BleGroup, with device rows as its sub items.
 * Its connected, all-selected and all-open states are not stored but recomputed by BleGroupUtils
 * on each call, so they follow the device rows' current flags.
 */
package ysn.com.app.ble_lamp.model.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

import ysn.com.app.ble_lamp.model.annotation.BleDeviceItemType;
import ysn.com.app.ble_lamp.utils.BleGroupUtils;

public class BleGroupItem extends AbstractExpandableItem<BleDeviceItem> implements MultiItemEntity {

    public BleGroup bleGroup;

    public BleGroupItem(BleGroup bleGroup) {
        this.bleGroup = bleGroup;
    }

    public boolean isBleConnected() {
        return BleGroupUtils.isConnectAll(this);
    }

    public boolean isSelectAll() {
        return BleGroupUtils.isSelectAll(this);
    }

    public boolean isOpenAll() {
        return BleGroupUtils.isOpenAll(this);
    }


    @Override
    public List<BleDeviceItem> getSubItems() {
        // Creates the list on first access so callers can add devices and never receive null.
        if (mSubItems == null) {
            mSubItems = new ArrayList<>();
        }
        return super.getSubItems();
    }

    @Override
    public int getItemType() {
        return BleDeviceItemType.GROUP;
    }

    /**
     * Level 0 marks the top level, above the level 1 device rows.
     */
    @Override
    public int getLevel() {
        return 0;
    }
}
