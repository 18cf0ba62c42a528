/*
 * Sends byte commands to BLE lamps through BleHelper, building each command with
 * EncryptUtils.getSumCheck from the given values. The target devices come from the selected,
 * connected list held by MainActivity's static adapter. The single shared instance keeps the
 * Activity passed on the first get call until destroy clears it.
 */
package ysn.com.app.ble_lamp.widget.helper;

import android.app.Activity;

import java.util.List;

import ysn.com.app.base.utils.EncryptUtils;
import ysn.com.app.ble_lamp.model.bean.BleDeviceItem;
import ysn.com.app.ble_lamp.page.MainActivity;
import ysn.com.app.ble_lamp.utils.BleHelper;

/**
 * command
 */
public class CommandHelper {

    private static CommandHelper instance;
    private Activity activity;

    /**
     * Later calls return the existing instance and ignore their activity argument, so the first
     * Activity stays in use until destroy is called.
     */
    public static CommandHelper get(Activity activity) {
        if (instance == null) {
            synchronized (CommandHelper.class) {
                if (instance == null) instance = new CommandHelper(activity);
            }
        }
        return instance;
    }

    public CommandHelper(Activity activity) {
        this.activity = activity;
    }

    public static void destroy() {
        instance = null;
    }

    /**
     * Sends the same command to every selected connected device, wrapped as a one-element command
     * array; if the list is empty, nothing is sent.
     */
    private void write(byte[] command) {
        List<BleDeviceItem> selectConnectedBleList = MainActivity.bleExpandableAdapter.getSelectConnectedBleList();
        for (BleDeviceItem bleDeviceItem : selectConnectedBleList)
            BleHelper.get(activity).write(bleDeviceItem.bleDevice.address, new byte[][]{command});
    }

    /**
     * Drops the command silently unless the item is in the current selected connected list,
     * checked with that list's contains.
     */
    private void write(BleDeviceItem bleDeviceItem, byte[] command) {
        if (MainActivity.bleExpandableAdapter.getSelectConnectedBleList().contains(bleDeviceItem))
            BleHelper.get(activity).write(bleDeviceItem.bleDevice.address, new byte[][]{command});
    }

    /**
     * 打开指定的灯
     */
    public void openLight(BleDeviceItem bleDeviceItem) {
        // The open and close frames differ only in the middle byte, 0xF0 here versus 0x0F, between
        // 0xFB and 0xFA.
        write(bleDeviceItem, EncryptUtils.getSumCheck(0xFB, 0xF0, 0xFA));
    }

    /**
     * 关闭指定的灯
     */
    public void closeLight(BleDeviceItem bleDeviceItem) {
        write(bleDeviceItem, EncryptUtils.getSumCheck(0xFB, 0x0F, 0xFA));
    }

    /**
     * The caller supplies the whole frame values, and the command goes to every selected connected
     * device; colorRing and colorBlock do the same.
     */
    public void channel(int... values) {
        write(EncryptUtils.getSumCheck(values));
    }

    public void colorRing(int... values) {
        write(EncryptUtils.getSumCheck(values));
    }

    public void colorBlock(int... values) {
        write(EncryptUtils.getSumCheck(values));
    }
}
