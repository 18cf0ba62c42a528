/*
 * Plain scanned-device record; nikeName starts equal to the advertised name so a display name
 * exists before the user edits one.
 */
package ysn.com.app.ble_lamp.model.bean;

public class BleDevice {

    public String name;

    public String address;

    /**
     * 列表显示的名称，新设备为广播名，可在分组界面修改
     */
    public String nikeName;

    public BleDevice(String name, String address) {
        this.name = name;
        this.address = address;
        this.nikeName = name;
    }
}
