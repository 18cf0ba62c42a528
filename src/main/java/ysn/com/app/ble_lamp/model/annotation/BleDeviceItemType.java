/*
 * View-type codes telling group header rows (0) from device rows (1).
 */
package ysn.com.app.ble_lamp.model.annotation;

public @interface BleDeviceItemType {
    int GROUP = 0;
    int DEVICE = 1;
}
