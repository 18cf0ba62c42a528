/*
 * Holds the rebuilt list rows and the matching groups after a group edit; MainActivity reads it
 * from GroupActivity's static field when that screen returns OK, then clears it.
 */
package ysn.com.app.ble_lamp.model.event;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import ysn.com.app.ble_lamp.model.bean.BleGroup;

public class GroupUpdateEvent {

    public List<MultiItemEntity> newDatas;
    public List<BleGroup> bleGroupList;

    public GroupUpdateEvent(List<MultiItemEntity> newDatas, List<BleGroup> bleGroupList) {
        this.newDatas = newDatas;
        this.bleGroupList = bleGroupList;
    }

}
