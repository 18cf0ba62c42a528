/*
 * Named group with an id, a name resource and its BLE devices; the device list starts empty, not
 * null.
 */
package ysn.com.app.ble_lamp.model.bean;

import java.util.ArrayList;
import java.util.List;

public class BleGroup {

    public int id;

    public int nameRes;

    public String name;

    public List<BleDevice> bleDeviceList = new ArrayList<>();

    public BleGroup(String name) {
        this.name = name;
    }
}
