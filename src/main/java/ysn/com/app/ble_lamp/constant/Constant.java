/*
 * Global constants: a debug log tag, two BLE name prefixes, a filter switch, a deadline value and
 * a request code for updating a group.
 */
package ysn.com.app.ble_lamp.constant;

public class Constant {
    /**
     * 全局调试TAG
     */
    public static final String LOG_GLOBAL_TAG = "test";

    public static final String BLE_NAME_PREFIX1 = "CG";
    public static final String BLE_NAME_PREFIX2 = "M-GX9-";

    public static final long DEAD_LINE = 1572537600000L;

    public static final boolean ENABLE_FILTER = true;


    /**
     * Extra
     */
    public static final int REQUEST_CODE_UPDATE_GROUP = 2020;

}
