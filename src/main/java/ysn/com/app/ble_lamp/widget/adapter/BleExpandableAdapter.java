/*
 * Binds a two-level list of Bluetooth lamp groups and their devices into RecyclerView rows. Each
 * group row acts on every device it holds. convert picks initBleGroup or initBleDevice by view
 * type, and those methods bind the row and attach click handlers that change the items' select,
 * open and connect state. Group-level select and light changes post a BleRefreshEvent on the
 * default EventBus instead of notifying the adapter themselves. Expansion goes through the base
 * adapter's expand and collapse. getSelectConnectedBleList walks the current data to collect
 * devices that are both selected and connected.
 */
package ysn.com.app.ble_lamp.widget.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import ysn.com.app.base.utils.ValidatorUtils;
import ysn.com.app.ble_lamp.R;
import ysn.com.app.ble_lamp.model.annotation.BleDeviceItemType;
import ysn.com.app.ble_lamp.model.bean.BleDeviceItem;
import ysn.com.app.ble_lamp.model.bean.BleGroupItem;
import ysn.com.app.ble_lamp.model.event.BleRefreshEvent;
import ysn.com.app.ble_lamp.widget.component.LanguageTextView;

/**
 * Description: <BleExpandableAdapter><br>
 * 界面蓝牙灯的主界面适配器
 * multiple items in {@link RecyclerView} by extending {@link BaseMultiItemQuickAdapter}
 */
public class BleExpandableAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Each item's getItemType() must return one of these view types to get a layout.
     */
    public BleExpandableAdapter() {
        // Starts with an empty list, so no rows show until data is given to the adapter.
        super(new ArrayList<>());
        // Maps each item type to its own row layout; a type with no mapping here has no layout to
        // inflate.
        addItemType(BleDeviceItemType.GROUP, R.layout.item_ble_group_expandable);
        addItemType(BleDeviceItemType.DEVICE, R.layout.item_ble_device_expandable);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Dispatches on the holder's view type, so the cast below only holds if groups report GROUP
        // and devices report DEVICE.
        switch (helper.getItemViewType()) {
            case BleDeviceItemType.GROUP:
                initBleGroup(helper, (BleGroupItem) item);
                break;
            case BleDeviceItemType.DEVICE:
                initBleDevice(helper, (BleDeviceItem) item);
                break;
        }
    }

    /**
     * Binds a group row: background, name, light icon, connection icon and arrow all come from the
     * group's state at bind time.
     */
    private void initBleGroup(BaseViewHolder helper, BleGroupItem item) {
        // 点击背景 选择组下的所有蓝牙灯
        helper.setBackgroundRes(R.id.ble_group_expandable_item_root, item.isSelectAll() ? R.drawable.bg_bottom_select : R.drawable.bg_bottom_line);
        // Toggles the whole group. A group with only some devices selected is not isSelectAll, so
        // a tap selects all of them; only a fully selected group is cleared.
        helper.itemView.setOnClickListener((view) -> {
            if (item.isSelectAll()) {
                for (BleDeviceItem deviceItem : item.getSubItems()) {
                    deviceItem.setSelect(false);
                }
            } else {
                for (BleDeviceItem deviceItem : item.getSubItems()) {
                    deviceItem.setSelect(true);
                }

            }
            EventBus.getDefault().post(new BleRefreshEvent());
        });

        // A group whose nameRes equals 2020 gets the my_devices string through LanguageTextView,
        // so its label reloads on a language change. Any other group shows its stored name as
        // plain text.
        if (item.bleGroup.nameRes == 2020) {
            ((LanguageTextView) helper.getView(R.id.ble_group_expandable_name)).setTextRes(R.string.my_devices);
        } else {
            helper.setText(R.id.ble_group_expandable_name, item.bleGroup.name);
        }

        // 点亮/关闭组 下的全部蓝牙灯
        setImage(helper.getView(R.id.ble_group_expandable_item_light), item.isOpenAll(), R.drawable.ic_ble_light_on, R.drawable.ic_ble_light_off);
        // Only connected devices change their open flag. Example: with three devices, two
        // connected and isOpenAll false, a tap sets open on those two and leaves the third as it
        // was.
        helper.setOnClickListener(R.id.ble_group_expandable_item_light, view -> {
            if (item.isOpenAll()) {
                for (BleDeviceItem deviceItem : item.getSubItems()) {
                    if (deviceItem.isBleConnected()) {
                        deviceItem.setOpen(false);
                    }
                }
            } else {
                for (BleDeviceItem deviceItem : item.getSubItems()) {
                    if (deviceItem.isBleConnected()) {
                        deviceItem.setOpen(true);
                    }
                }

            }
            EventBus.getDefault().post(new BleRefreshEvent());
        });

        setImage(helper.getView(R.id.ble_group_expandable_ble_status), item.isBleConnected(), R.drawable.ic_ble_connected, R.drawable.ic_ble_connect);
        // 连接/断开组 下的全部蓝牙灯
        helper.setOnClickListener(R.id.ble_group_expandable_ble_status, view -> {
            // Asks each device to connect. An empty list does nothing, and no refresh event is
            // posted from here.
            List<BleDeviceItem> subItems = item.getSubItems();
            if (ValidatorUtils.isNotEmptyList(subItems)) {
                for (BleDeviceItem deviceItem : subItems) {
                    deviceItem.connect();
                }
            }
        });

        setImage(helper.getView(R.id.ble_group_expandable_arrow), item.isExpanded(), R.drawable.arrow_bottom, R.drawable.arrow_top);
        helper.setOnClickListener(R.id.ble_group_expandable_arrow, view -> {
            // Reads the position when the tap happens, not at bind time, because rows above shift
            // as other groups expand or collapse.
            int pos = helper.getAdapterPosition();
            if (item.isExpanded()) {
                collapse(pos);
            } else {
                expand(pos);
            }

            // Rebinds every row so the arrow and the inserted or removed device rows are redrawn
            // together.
            notifyDataSetChanged();
        });
    }

    /**
     * Binds a device row. Row, light and status taps call select, open and connect on the item
     * itself, and this method posts no refresh event.
     */
    private void initBleDevice(BaseViewHolder helper, BleDeviceItem item) {
        helper.setBackgroundRes(R.id.ble_device_expandable_item_root, item.isSelect() ? R.drawable.bg_bottom_select : R.drawable.bg_bottom_line);
        helper.itemView.setOnClickListener((view) -> item.select());
        helper.setText(R.id.ble_device_expandable_name, item.bleDevice.nikeName);

        ImageView light = helper.getView(R.id.ble_device_expandable_item_light);
        setImage(light, item.isOpen(), R.drawable.ic_ble_light_on, R.drawable.ic_ble_light_off);
        light.setOnClickListener((view) -> {
            item.open();
        });

        // 根据当前蓝牙连接状态 来显示不同的图标
        ImageView bleStatus = helper.getView(R.id.ble_device_expandable_ble_status);
        setImage(bleStatus, item.isBleConnected(), R.drawable.ic_ble_connected, R.drawable.ic_ble_connect);
        bleStatus.setOnClickListener((view) -> item.connect());
    }

    /**
     * Shows the select resource when the flag is true and the normal one otherwise.
     */
    private void setImage(ImageView imageView, boolean isSelect, int select, int normal) {
        imageView.setImageResource(isSelect ? select : normal);
    }

    /**
     * 获取所有选中的 并且已连接上蓝牙的蓝牙灯
     *
     * @return 选中 的所有蓝牙灯Item集合
     */
    public List<BleDeviceItem> getSelectConnectedBleList() {
        // Devices inside a group are read from its sub-items, so a collapsed group's devices are
        // still counted. Any top-level entry that is not a group is cast to BleDeviceItem, so the
        // data may hold only these two types; an open group's device rows are already counted
        // through its sub-items and are not added again. An empty data list returns an empty list.
        List<BleDeviceItem> bleDeviceItemList = new ArrayList<>();
        List<MultiItemEntity> dataList = getData();
        for (MultiItemEntity multiItemEntity : dataList) {
            if (multiItemEntity instanceof BleGroupItem) {
                BleGroupItem groupItem = (BleGroupItem) multiItemEntity;
                for (BleDeviceItem item : groupItem.getSubItems()) {
                    if (item.isSelect() && item.isBleConnected()) {
                        bleDeviceItemList.add(item);
                    }
                }
            } else {
                BleDeviceItem bleDeviceItem = (BleDeviceItem) multiItemEntity;
                if (bleDeviceItem.isSelect() && bleDeviceItem.isBleConnected() && !bleDeviceItemList.contains(bleDeviceItem)) {
                    bleDeviceItemList.add(bleDeviceItem);
                }
            }
        }
        return bleDeviceItemList;
    }
}
