/*
 * Turns a device list into a JSON string for a single column and back, using one shared Gson
 * instance.
 */
package ysn.com.app.ble_lamp.model.db;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import ysn.com.app.ble_lamp.model.bean.BleDevice;

/**
 * 设备列表与 bleDevice 列（JSON 文本）之间的转换
 */
public class ConversionFactory {

    private static final Gson GSON = new Gson();

    public static String bleDeviceListToString(List<BleDevice> bleDeviceList) {
        return GSON.toJson(bleDeviceList);
    }

    /**
     * When Gson yields null, for example for a null column value, a new empty list is returned, so
     * callers never see null.
     */
    public List<BleDevice> toBleDeviceList(String value) {
        List<BleDevice> bleDeviceList = GSON.fromJson(value, new TypeToken<List<BleDevice>>() {
        }.getType());
        return bleDeviceList == null ? new ArrayList<>() : bleDeviceList;
    }
}
