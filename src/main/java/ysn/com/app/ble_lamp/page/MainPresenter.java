/*
 * Loads saved lamp groups, builds the colour palette and drives Bluetooth scanning for the main
 * screen. init fetches stored groups on an IO thread, marks every device selected, waits one
 * second, then on the main thread connects them, hands them to the view, sets isInit and starts
 * scanning. Each scan hit with a matching name is either reconnected, if already known, or
 * appended to the first group, saved and connected. bleGroupItemList and bleGroupList are the
 * state shared with the scan callback, and updateGroupList can replace them.
 */
package ysn.com.app.ble_lamp.page;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ysn.com.app.base.mvp.BasePresenter;
import ysn.com.app.base.utils.ResUtils;
import ysn.com.app.base.utils.ValidatorUtils;
import ysn.com.app.ble_lamp.R;
import ysn.com.app.ble_lamp.constant.Constant;
import ysn.com.app.ble_lamp.model.bean.BleDevice;
import ysn.com.app.ble_lamp.model.bean.BleDeviceItem;
import ysn.com.app.ble_lamp.model.bean.BleGroup;
import ysn.com.app.ble_lamp.model.bean.BleGroupItem;
import ysn.com.app.ble_lamp.model.bean.ColorBean;
import ysn.com.app.ble_lamp.model.dao.BleGroupDao;
import ysn.com.app.ble_lamp.model.db.RoomDatabaseHelper;
import ysn.com.app.ble_lamp.utils.BleGroupUtils;
import ysn.com.app.ble_lamp.utils.BleHelper;

public class MainPresenter extends BasePresenter<MainContract.MainView> implements MainContract.Presenter,
        BleHelper.OnBleScanStateListener {

    /** 上下文 */
    private Activity activity;
    private BleGroupDao bleGroupDao;
    private List<MultiItemEntity> bleGroupItemList;
    private List<BleGroup> bleGroupList;
    /**
     * Set only after the first group load has been delivered; startScanBle and stopScanBle do
     * nothing while it is false.
     */
    private boolean isInit;

    public MainPresenter(Activity activity, MainContract.MainView mainView) {
        super(mainView);
        this.activity = activity;
        this.bleGroupDao = RoomDatabaseHelper.getDefault(activity).getBleGroupDao();
    }

    @Override
    public void init() {
        getBleGroupItemList();
        getColorList();
    }

    @Override
    public void getBleGroupItemList() {
        Observable.<List<MultiItemEntity>>create(emitter -> {
            // Both list fields are reassigned here on the IO thread; the scan callback reads them
            // later.
            bleGroupList = bleGroupDao.getBleGroupList();
            bleGroupItemList = BleGroupUtils.bleGroupToItem(activity, bleGroupList);
            // Every device is marked selected, both those nested in a group and loose device items
            // at top level.
            for (MultiItemEntity item : bleGroupItemList) {
                if (item instanceof BleGroupItem) {
                    for (BleDeviceItem subItem : ((BleGroupItem) item).getSubItems()) subItem.setSelect(true);
                } else ((BleDeviceItem) item).setSelect(true);
            }
            emitter.onNext(bleGroupItemList);
        }).subscribeOn(Schedulers.io()).delay(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(newDatas -> {
                    BleGroupUtils.connect(newDatas, activity);
                    if (this.isSafe())
                        mView.onBleGroupItemList(newDatas);
                    // Must be set before startScanBle, which returns early while isInit is false.
                    isInit = true;
                    startScanBle();
                });
    }

    @Override
    public void getColorList() {
        Observable.<List<ColorBean>>create(emitter -> {
            // Each string of the colors array becomes one ColorBean, in array order.
            List<String> colors = ResUtils.getListString(R.array.colors);
            List<ColorBean> colorBeans = new ArrayList<>();
            for (String s : colors) {
                ColorBean model = new ColorBean(s);
                colorBeans.add(model);
            }
            emitter.onNext(colorBeans);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(newDatas -> {
            if (this.isSafe())
                mView.onColorList(newDatas);
        });
    }

    /** 扫描设备 */
    @Override
    public void startScanBle() {
        // Bluetooth is opened first and the scan starts only from its callback, with the largest
        // int value as the scan argument; registering this presenter routes scan results to
        // onLeScanCallback.
        if (isInit)
            BleHelper.get(activity).openBluetooth(() -> BleHelper.get(activity).startScan(0x7fffffff)).setOnBleScanListener(this);
    }

    @Override
    public void stopScanBle() {
        if (isInit)
            BleHelper.get(activity).stopScan();
    }

    /** 更新设备组集合 */
    public void updateGroupList(List<MultiItemEntity> bleGroupItemList, List<BleGroup> bleGroupList) {
        // Later scan results search and extend these caller-supplied lists instead of the ones
        // loaded in getBleGroupItemList.
        this.bleGroupItemList = bleGroupItemList;
        this.bleGroupList = bleGroupList;
    }

    /** 扫描回调 */
    @Override
    public void onLeScanCallback(BluetoothDevice device, int rssi) {
        String deviceName = device.getName();
        // Devices with no name or a blank name are ignored before the prefix check.
        if (ValidatorUtils.isBlank(deviceName)) return;
        if (deviceName.contains(Constant.BLE_NAME_PREFIX1) || deviceName.contains(Constant.BLE_NAME_PREFIX2)) {
            try {
                // 先在所有设备树遍历所有对象如果存在则直接连接
                for (MultiItemEntity item : bleGroupItemList) {
                    // Only devices nested inside group items are searched; a matching address
                    // returns in both branches, so a device the user disconnected by click is
                    // neither reconnected nor added again.
                    if (item instanceof BleGroupItem)
                        for (BleDeviceItem deviceItem : (((BleGroupItem) item).getSubItems()))
                            if (deviceItem.bleDevice.address.equals(device.getAddress()))
                                if (!deviceItem.isClickDisConnect()) {
                                    BleGroupUtils.connect(deviceItem);
                                    return;
                                } else return;
                }
                // Reached only when no group holds this address: the device goes into the first
                // group in both the item tree and the stored group list, and the whole list is
                // written back.
                BleDevice bleDevice = new BleDevice(device.getName(), device.getAddress());
                BleDeviceItem newItem = new BleDeviceItem(activity, bleDevice);
                newItem.setSelect(true);
                BleGroupItem groupItem = (BleGroupItem) bleGroupItemList.get(0);
                groupItem.addSubItem(newItem);
                bleGroupList.get(0).bleDeviceList.add(bleDevice);
                bleGroupDao.insertBleGroupList(bleGroupList);
                if (this.isSafe())
                    mView.onScanBle(bleGroupItemList);
                BleGroupUtils.connect(newItem);
            } catch (Exception e) {
                // Any failure in lookup, insert or connect is printed and that scan result is
                // dropped.
                e.printStackTrace();
            }
        }
    }

    /**
     * Scan start, stop and error events need no handling here.
     */
    @Override
    public void onStartScan() {

    }

    @Override
    public void onStopScan() {

    }

    @Override
    public void onError(String errorMessage) {

    }
}
