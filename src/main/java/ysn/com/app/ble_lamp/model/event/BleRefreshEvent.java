/*
 * Event object posted on EventBus; MainActivity's handler only redraws the device list and ignores
 * both fields.
 */
package ysn.com.app.ble_lamp.model.event;

public class BleRefreshEvent {

    public boolean isClickDisConnect; // 连接或断开连接的点击
    public String address;

}
