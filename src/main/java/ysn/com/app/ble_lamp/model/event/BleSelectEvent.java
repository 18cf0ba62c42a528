/*
 * Empty EventBus marker; on receipt MainActivity redraws its device list.
 */
package ysn.com.app.ble_lamp.model.event;

public class BleSelectEvent {

}
