/*
 * Runtime permissions requested as one array; the test sizes its grant results to match this
 * array's length.
 */
package ysn.com.app.ble_lamp.constant;

import android.Manifest;

public class PermissionConstant {

    /**
     * 蓝牙扫描、连接所需的运行时权限
     */
    public static final String[] PERMISSION_LIST = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT
    };
}
