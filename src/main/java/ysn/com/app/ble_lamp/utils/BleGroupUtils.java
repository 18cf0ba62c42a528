/*
 * Converts between stored BleGroup/BleDevice objects and a flat two-level item list of group items
 * and device items, and answers group-wide connection, selection and light-state questions over
 * those items. bleGroupToItem builds one BleGroupItem per group, with a BleDeviceItem child for
 * each of its devices. itemToBleGroup walks the flat list back, giving each device item to the
 * nearest group item before it. The connect and per-group checks read devices through getSubItems
 * of group items, while hasConnectBle also inspects device items standing directly in the list.
 */
package ysn.com.app.ble_lamp.utils;

import android.app.Activity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

import ysn.com.app.ble_lamp.model.bean.BleDevice;
import ysn.com.app.ble_lamp.model.bean.BleDeviceItem;
import ysn.com.app.ble_lamp.model.bean.BleGroup;
import ysn.com.app.ble_lamp.model.bean.BleGroupItem;

public class BleGroupUtils {

    /**
     * Group order and device order are kept, and the activity is handed to every BleDeviceItem. A
     * group with no devices still yields a group item, just with no children.
     */
    public static List<MultiItemEntity> bleGroupToItem(Activity activity, List<BleGroup> bleGroupList) {
        List<MultiItemEntity> result = new ArrayList<>();
        for (BleGroup bleGroup : bleGroupList) {
            BleGroupItem bleGroupItem = new BleGroupItem(bleGroup);
            for (BleDevice bleDevice : bleGroup.bleDeviceList) {
                BleDeviceItem bleDeviceItem = new BleDeviceItem(activity, bleDevice);
                bleGroupItem.addSubItem(bleDeviceItem);
            }
            result.add(bleGroupItem);
        }
        return result;
    }

    /**
     * Expects each group item to come before its device items: for [G1, D1, D2, G2, D3], G1
     * receives D1 and D2 and G2 receives D3. Device items before the first group item are skipped.
     * Every non-group item is cast to BleDeviceItem, and devices are appended to the group's
     * existing bleDeviceList.
     */
    public static List<BleGroup> itemToBleGroup(List<MultiItemEntity> items) {
        List<BleGroup> result = new ArrayList<>();
        BleGroup bleGroup = null;
        for (MultiItemEntity itemEntity : items) {
            if (itemEntity instanceof BleGroupItem) {
                bleGroup = ((BleGroupItem) itemEntity).bleGroup;
                result.add(bleGroup);
            } else if (bleGroup != null) {
                BleDevice bleDevice = ((BleDeviceItem) itemEntity).bleDevice;
                bleGroup.bleDeviceList.add(bleDevice);
            }
        }
        return result;
    }

    public static void connect(BleDeviceItem deviceItem) {
        // Only a device reporting disconnected is asked to connect; any other state is left as it
        // is.
        if (deviceItem.isDisConnected()) {
            deviceItem.connect();
        }
    }

    /**
     * Visits only the children of group items, so device items sitting directly in the list are
     * not connected here.
     */
    public static void connect(List<MultiItemEntity> itemList, Activity activity) {
        for (MultiItemEntity itemEntity : itemList) {
            if (itemEntity instanceof BleGroupItem) {
                BleGroupItem bleGroupItem = (BleGroupItem) itemEntity;
                List<BleDeviceItem> deviceItemList = bleGroupItem.getSubItems();
                for (BleDeviceItem deviceItem : deviceItemList) {
                    connect(deviceItem);
                }
            }
        }
    }

    /**
     * Returns true at the first connected device found, whether it is top-level or under a group
     * item; an empty list gives false.
     */
    public static boolean hasConnectBle(List<MultiItemEntity> list) {
        for (MultiItemEntity itemEntity : list) {
            if (itemEntity instanceof BleDeviceItem) {
                BleDeviceItem bleDeviceItem = (BleDeviceItem) itemEntity;
                if (bleDeviceItem.isBleConnected()) {
                    return true;
                }
            } else if (itemEntity instanceof BleGroupItem) {
                BleGroupItem bleGroupItem = (BleGroupItem) itemEntity;
                List<BleDeviceItem> subItemList = bleGroupItem.getSubItems();
                for (BleDeviceItem bleDeviceItem : subItemList) {
                    if (bleDeviceItem.isBleConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * A group with no children counts as not all connected; otherwise a single disconnected child
     * makes the answer false.
     */
    public static boolean isConnectAll(BleGroupItem bleGroupItem) {
        List<BleDeviceItem> bleDeviceItemList = bleGroupItem.getSubItems();
        if (bleDeviceItemList.isEmpty()) {
            return false;
        }

        for (BleDeviceItem bleDeviceItem : bleDeviceItemList) {
            if (bleDeviceItem.isDisConnected()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same rule as isConnectAll, applied to selection: no children, or any unselected child, gives
     * false.
     */
    public static boolean isSelectAll(BleGroupItem bleGroupItem) {
        List<BleDeviceItem> bleDeviceItemList = bleGroupItem.getSubItems();
        if (bleDeviceItemList.isEmpty()) {
            return false;
        }

        for (BleDeviceItem bleDeviceItem : bleDeviceItemList) {
            if (bleDeviceItem.isUnSelect()) {
                return false;
            }
        }
        return true;
    }

    /**
     * A child counts as open only when it is connected and not reported unopened, so one
     * disconnected lamp makes the group not all-open.
     */
    public static boolean isOpenAll(BleGroupItem bleGroupItem) {
        List<BleDeviceItem> bleDeviceItemList = bleGroupItem.getSubItems();
        if (bleDeviceItemList.isEmpty()) {
            return false;
        }

        for (BleDeviceItem bleDeviceItem : bleDeviceItemList) {
            if (bleDeviceItem.isDisConnected() || bleDeviceItem.isUnOpen()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Unlike the group checks, an empty list gives false here, and connection state is not
     * consulted.
     */
    public static boolean hasCloseLight(List<BleDeviceItem> bleDeviceItemList) {
        for (BleDeviceItem bleDeviceItem : bleDeviceItemList) {
            if (bleDeviceItem.isUnOpen()) {
                return true;
            }
        }
        return false;
    }
}
