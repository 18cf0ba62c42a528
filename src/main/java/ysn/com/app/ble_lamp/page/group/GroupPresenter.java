/*
 * Saves the edited group list: saveDatas regroups the flat rows into group items on an IO thread,
 * replaces every stored group in the database and delivers a GroupUpdateEvent to the view on the
 * main thread. A new call is ignored while a save is running, and the view is called only while
 * isSafe() holds.
 */
package ysn.com.app.ble_lamp.page.group;

import android.app.Activity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import ysn.com.app.base.mvp.BasePresenter;
import ysn.com.app.ble_lamp.model.bean.BleDeviceItem;
import ysn.com.app.ble_lamp.model.bean.BleGroup;
import ysn.com.app.ble_lamp.model.bean.BleGroupItem;
import ysn.com.app.ble_lamp.model.dao.BleGroupDao;
import ysn.com.app.ble_lamp.model.db.RoomDatabaseHelper;
import ysn.com.app.ble_lamp.model.event.GroupUpdateEvent;
import ysn.com.app.ble_lamp.utils.BleGroupUtils;

public class GroupPresenter extends BasePresenter<GroupContract.GroupView> implements GroupContract.Presenter {

    /**
     * Handle of the running save; non-null and not disposed means a save is still in progress.
     */
    private Disposable subscribe;

    public GroupPresenter(GroupContract.GroupView view) {
        super(view);
    }

    @Override
    public void saveDatas(Activity activity, List<MultiItemEntity> datas) {
        //当前如果在执行更新操作，直接返回
        if (subscribe != null && !subscribe.isDisposed()) {
            // A repeated back press during a save is ignored instead of starting a second database
            // rewrite.
            return;
        }
        if (isSafe()) {
            mView.onLoading();
        }
        subscribe = Observable.<GroupUpdateEvent>create(emitter -> {
            // Runs on the IO thread, so the database calls below stay off the main thread.
            List<MultiItemEntity> bleGroupItemList = new ArrayList<>();
            BleGroupItem bleGroupItem = null;
            //遍历recyclerview中所有数据，按分组重新组装到bleGroupItemList
            for (MultiItemEntity data : datas) {
                // Example: rows [G_A, D1, D2, G_B, D3] give G_A with D1 and D2 and G_B with D3;
                // device rows before the first group have no owner and are dropped.
                if (data instanceof BleGroupItem) {
                    //清空分组原有的设备列表，后续设备重新添加
                    bleGroupItem = (BleGroupItem) data;
                    // Group objects are collapsed and emptied in place, so only the current row
                    // order decides which devices they hold.
                    bleGroupItem.setExpanded(false);
                    bleGroupItem.bleGroup.bleDeviceList.clear();
                    bleGroupItem.setSubItems(new ArrayList<>());
                    bleGroupItemList.add(bleGroupItem);
                } else if (bleGroupItem != null) {
                    BleDeviceItem bleDeviceItem = (BleDeviceItem) data;
                    bleGroupItem.bleGroup.bleDeviceList.add(bleDeviceItem.bleDevice);
                    bleGroupItem.addSubItem(bleDeviceItem);
                }
            }

            //数据库更新数据
            //转换为数据库实体类
            List<BleGroup> bleGroupList = BleGroupUtils.itemToBleGroup(bleGroupItemList);
            // Old rows are deleted before the new list is inserted, so groups removed on screen
            // disappear from the database too.
            BleGroupDao bleGroupDao = RoomDatabaseHelper.getDefault(activity).getBleGroupDao();
            //删除数据库所有数据
            bleGroupDao.delete(bleGroupDao.getBleGroupList());
            //插入新的分组数据
            bleGroupDao.insertBleGroupList(bleGroupList);

            // Emits exactly once, with the rebuilt items and the groups as saved (read back, so new groups
            // carry their ids and a later insert replaces them instead of adding them again), then
            // completes, which disposes the handle.
            emitter.onNext(new GroupUpdateEvent(bleGroupItemList, bleGroupDao.getBleGroupList()));
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(groupUpdateEvent -> {
                    // The view may be gone by the time the save ends; isSafe() guards both
                    // callbacks.
                    if (isSafe()) {
                        mView.onLoadComplete();
                        mView.onSaveFinish(groupUpdateEvent);
                    }
                });
    }
}
