/*
 * Edits device groups in a flat list where each group row is followed by its device rows: groups
 * can be added, renamed or deleted, and devices renamed or dragged between groups. Every change
 * stays in memory until back is pressed, which hands the rows to GroupPresenter. When the
 * presenter reports the save, the event is stored in a static field, RESULT_OK is set and the
 * activity closes.
 */
package ysn.com.app.ble_lamp.page.group;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.lazy.library.logging.Logcat;

import java.util.ArrayList;
import java.util.List;

import ysn.com.app.base.mvp.BaseMvpActivity;
import ysn.com.app.ble_lamp.R;
import ysn.com.app.ble_lamp.model.bean.BleDeviceItem;
import ysn.com.app.ble_lamp.model.bean.BleGroup;
import ysn.com.app.ble_lamp.model.bean.BleGroupItem;
import ysn.com.app.ble_lamp.model.event.GroupUpdateEvent;
import ysn.com.app.ble_lamp.page.MainActivity;
import ysn.com.app.ble_lamp.widget.adapter.EditGroupAdapter;

public class GroupActivity extends BaseMvpActivity<GroupPresenter> implements GroupContract.GroupView {

    @BindView(R.id.head_layout_title)
    TextView titleTextView;
    @BindView(R.id.group_activity_recycler_view)
    RecyclerView recyclerView;

    private EditGroupAdapter editGroupAdapter;

    /**
     * Written in onSaveFinish just before setResult(RESULT_OK), so it holds the latest save result
     * once this screen has closed.
     */
    public static GroupUpdateEvent groupUpdateEvent;

    @OnClick({R.id.head_layout_back, R.id.group_activity_add_group})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.head_layout_back:
                // Back does not finish directly; it starts the save, and onSaveFinish closes the
                // screen when that completes.
                if (mPresenter != null) {
                    mPresenter.saveDatas(this, editGroupAdapter.getData());
                }
                break;
            case R.id.group_activity_add_group:
                EditText editText = new EditText(this);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.text_input_group_name)
                        .setView(editText)
                        .setNegativeButton(R.string.text_cancel, null);
                // The new group, named with whatever was typed including an empty string, is
                // appended at the end with no devices.
                builder.setPositiveButton(R.string.text_confirm,
                        (dialogInterface, n) ->
                                editGroupAdapter.addData(
                                        new BleGroupItem(new BleGroup(editText.getText().toString()))));
                builder.show();
                break;
        }
    }

    @Override
    protected GroupPresenter getPresenter() {
        return new GroupPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group;
    }

    @Override
    protected void initView() {
        titleTextView.setText(R.string.text_group);

        // Expanding first makes the shared adapter's data hold each group's device rows right
        // after that group, the flat layout the editing and saving code walks.
        MainActivity.bleExpandableAdapter.expandAll();
        List<MultiItemEntity> datas = MainActivity.bleExpandableAdapter.getData();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        editGroupAdapter = new EditGroupAdapter();
        // The list is copied, but its items are the same objects as MainActivity's, so renames and
        // the presenter's regrouping change them there too.
        editGroupAdapter.setNewData(new ArrayList<>(datas));
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(editGroupAdapter) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                // Returning false when the drop target is row 0 keeps any row from being moved
                // into the first position.
                return target.getAdapterPosition() != 0;
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        editGroupAdapter.enableDragItem(itemTouchHelper, R.id.edit_group_item_device_move, false);
        editGroupAdapter.setOnItemDragListener(listener);
        recyclerView.setAdapter(editGroupAdapter);

        // i is the row's adapter position; the casts depend on the group edit and delete views
        // existing only on group rows and the device edit view only on device rows.
        editGroupAdapter.setOnItemChildClickListener((adapter, view, i) -> {
            List<MultiItemEntity> editDatas = editGroupAdapter.getData();
            switch (view.getId()) {
                case R.id.edit_group_item_group_edit:
                    editGroupName((BleGroupItem) editDatas.get(i), i);
                    break;
                case R.id.edit_group_item_group_delete:
                    deleteGroup(editDatas, i);
                    break;
                case R.id.edit_group_item_device_edit:
                    editDeviceName((BleDeviceItem) editDatas.get(i), i);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Deletes the group at position but keeps its devices. Example with rows [G0, D1, G2, D3, G4]
     * and position 2: the backup is [D3], the first group after row 0 is at 2, removing G2 and D3
     * leaves [G0, D1, G4], and inserting at 2 gives [G0, D1, D3, G4].
     */
    private void deleteGroup(List<MultiItemEntity> datas, int position) {
        //备份即将删除的设备
        List<MultiItemEntity> backupDeviceItems = new ArrayList<>();
        // Collects rows after the group up to the next group or the end; an empty group yields an
        // empty backup, so only the group row goes.
        for (int i = position + 1; i < datas.size(); i++) {
            MultiItemEntity multiItemEntity = datas.get(i);
            if (multiItemEntity instanceof BleGroupItem) {
                break;
            }
            backupDeviceItems.add(multiItemEntity);
        }

        //查找第一个分组之后的下一个分组的index，设备放回第一个分组末尾
        int secondGroupPosition = -1;
        // This index is taken before anything is removed; both removals below match by object, not
        // by index.
        for (int i = 1; i < datas.size(); i++) {
            if (datas.get(i) instanceof BleGroupItem) {
                secondGroupPosition = i;
                break;
            }
        }
        //删除组和设备
        datas.remove(datas.get(position));
        datas.removeAll(backupDeviceItems);
        //没有其他分组时，设备添加到末尾
        if (secondGroupPosition == -1) {
            datas.addAll(backupDeviceItems);
        } else {
            datas.addAll(secondGroupPosition, backupDeviceItems);
        }

        editGroupAdapter.notifyDataSetChanged();
    }

    /**
     * Changes only the in-memory item and redraws its row; nothing is written until the presenter
     * saves.
     */
    private void editGroupName(BleGroupItem bleGroupItem, int position) {
        EditText editText = new EditText(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.text_input_group_name)
                .setView(editText)
                .setNegativeButton(R.string.text_cancel, null);
        builder.setPositiveButton(R.string.text_confirm, (dialogInterface, i) -> {
            bleGroupItem.bleGroup.name = editText.getText().toString();
            editGroupAdapter.notifyItemChanged(position);
        });
        builder.show();
    }

    /**
     * Same as editGroupName but sets the device's nikeName; the dialog uses the group-name title
     * string.
     */
    private void editDeviceName(BleDeviceItem bleDeviceItem, int position) {
        EditText editText = new EditText(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.text_input_group_name)
                .setView(editText)
                .setNegativeButton(R.string.text_cancel, null);
        builder.setPositiveButton(R.string.text_confirm, (dialogInterface, i) -> {
            bleDeviceItem.bleDevice.nikeName = editText.getText().toString();
            editGroupAdapter.notifyItemChanged(position);
        });
        builder.show();
    }

    @Override
    public void onSaveFinish(GroupUpdateEvent event) {
        groupUpdateEvent = event;
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is consumed and turned into a save, like the header back button;
        // with no presenter nothing happens and the screen stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mPresenter != null) {
                mPresenter.saveDatas(this, editGroupAdapter.getData());
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoadComplete() {

    }

    /**
     * Only logs drag positions; moving the rows is done by the adapter's drag support.
     */
    OnItemDragListener listener = new OnItemDragListener() {

        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            Logcat.d("drag start " + pos);
        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from,
                                     RecyclerView.ViewHolder target, int to) {
            Logcat.d("move from: " + source.getAdapterPosition() + " to: " + target.getAdapterPosition());
        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
            Logcat.d("drag end " + pos);
        }
    };
}
