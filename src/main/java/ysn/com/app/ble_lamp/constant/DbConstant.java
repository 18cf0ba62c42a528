/*
 * Names the database file and the table and column names used to store BLE groups and saved
 * colors.
 */
package ysn.com.app.ble_lamp.constant;

public class DbConstant {

    public static final String DATABASE_NAME = "ble_lamp.db";

    /**
     * Columns of the group table, matching the BleGroup fields id, name, nameRes and its device
     * list.
     */
    public static class BleGroupConstant {
        public static final String TAB_NAME = "BleGroup";
        public static final String NAME = "name";
        public static final String NAME_RES = "nameRes";
        public static final String ID = "id";
        public static final String BLE_DEVICE = "bleDevice";
    }

    public static class ColorBeanConstant {
        public static final String TAB_NAME = "ColorBean";
        public static final String HEX_CODE = "hexCode";
        public static final String POSITION = "position";
    }

}
