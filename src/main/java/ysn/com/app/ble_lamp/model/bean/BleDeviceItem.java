/*
 * Child row of the expandable device list for one BLE device, holding its selection, light on/off
 * and connection state. At construction it registers itself with BleHelper under the device
 * address, so connection callbacks update isBleConnected and post a BleRefreshEvent for the list
 * to redraw. select() flips selection, open() toggles the light through CommandHelper only while
 * connected, and connect() either disconnects or connects depending on the last reported state.
 */
package ysn.com.app.ble_lamp.model.bean;

import android.app.Activity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.greenrobot.eventbus.EventBus;

import ysn.com.app.ble_lamp.model.annotation.BleDeviceItemType;
import ysn.com.app.ble_lamp.model.event.BleRefreshEvent;
import ysn.com.app.ble_lamp.utils.BleHelper;
import ysn.com.app.ble_lamp.widget.helper.CommandHelper;

public class BleDeviceItem extends AbstractExpandableItem<BleDeviceItem> implements MultiItemEntity, BleHelper.OnBleConnectStateListener {

    public BleDevice bleDevice;

    private boolean isSelect;
    private boolean isOpen;
    private boolean isBleConnected;
    private boolean isClickDisConnect;

    private BleHelper bleHelper;
    private CommandHelper commandHelper;

    public BleDeviceItem(Activity context, BleDevice bleDevice) {
        this.bleDevice = bleDevice;
        this.bleHelper = BleHelper.get(context);
        this.commandHelper = CommandHelper.get(context);
        // Needs a non-null bleDevice, since its address is the registration key.
        this.bleHelper.addBleConnectStateListenerList(bleDevice.address, this);
    }

    @Override
    public void onConnectSuccess(String address) {
        isBleConnected = true;
        EventBus.getDefault().post(new BleRefreshEvent());
    }

    @Override
    public void onConnectFailure(String errorMsg) {
        isBleConnected = false;
        EventBus.getDefault().post(new BleRefreshEvent());
    }

    /**
     * Connection attempts change nothing; state moves only on success, failure or disconnect.
     */
    @Override
    public void onConnectStart(String address) {

    }

    @Override
    public void onDisConnect(String errorMsg) {
        isBleConnected = false;
        EventBus.getDefault().post(new BleRefreshEvent());
    }


    public boolean isSelect() {
        return isSelect;
    }

    public boolean isUnSelect() {
        return !isSelect();
    }

    /**
     * Sets selection without posting a refresh, unlike select(), so callers redraw the list
     * themselves.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void select() {
        isSelect = !isSelect;
        EventBus.getDefault().post(new BleRefreshEvent());
    }

    public boolean isOpen() {
        return isOpen;
    }

    public boolean isUnOpen() {
        return !isOpen();
    }

    /**
     * Updates the flag and sends the open or close command even when not connected, and posts no
     * refresh; open() adds both guards.
     */
    public void setOpen(boolean open) {
        isOpen = open;
        if (open) {
            commandHelper.openLight(this);
        } else {
            commandHelper.closeLight(this);
        }
    }

    /**
     * Does nothing while disconnected, posting no event; otherwise it inverts isOpen, e.g. open
     * becomes closed with a close command sent.
     */
    public void open() {
        if (isBleConnected) {
            if (isOpen) {
                setOpen(false);
            } else {
                setOpen(true);
            }
            EventBus.getDefault().post(new BleRefreshEvent());
        }
    }

    public boolean isBleConnected() {
        return isBleConnected;
    }

    public boolean isDisConnected() {
        return !isBleConnected();
    }

    public boolean isClickDisConnect() {
        return isClickDisConnect;
    }

    /**
     * isBleConnected is not changed here; it flips only when BleHelper reports back, so repeated
     * calls before a callback repeat the same request.
     */
    public void connect() {
        if (isBleConnected) {
            // Set before asking for the disconnect, so it already reads true when the disconnect
            // callback arrives.
            isClickDisConnect = true;
            bleHelper.disConnect(bleDevice.address);
        } else {
            isClickDisConnect = false;
            bleHelper.connect(bleDevice.address);
        }
    }

    @Override
    public int getItemType() {
        return BleDeviceItemType.DEVICE;
    }

    /**
     * Level 1 places device rows under group rows at level 0.
     */
    @Override
    public int getLevel() {
        return 1;
    }
}
