/*
 * Shows the app version, then checks that every permission in PermissionConstant.PERMISSION_LIST
 * is held before seeding a default device group in the Room database and moving on to
 * MainActivity. If the permissions are already granted, the whole path runs at once inside
 * initView. Otherwise a request is made with code 1001, and the same seed-and-forward steps run
 * from onPermissionsGranted once EasyPermissions reports the grant.
 */
package ysn.com.app.ble_lamp.page.splash;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import ysn.com.app.base.mvp.BaseActivity;
import ysn.com.app.ble_lamp.R;
import ysn.com.app.ble_lamp.constant.PermissionConstant;
import ysn.com.app.ble_lamp.model.bean.BleGroup;
import ysn.com.app.ble_lamp.model.dao.BleGroupDao;
import ysn.com.app.ble_lamp.model.db.RoomDatabaseHelper;
import ysn.com.app.ble_lamp.page.MainActivity;
import ysn.com.app.ble_lamp.utils.UiUtils;

public class SplashActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    private static final long DELAY_START_MILLIS = 2000;

    @BindView(R.id.splash_activity_version)
    TextView versionTextView;


    @Override
    protected void initView() {
        versionTextView.setText(UiUtils.getAppVersion());
        // initBleGroup runs before MainActivity starts, so the database holds at least one group
        // by then; finish drops the splash from the back stack.
        if (EasyPermissions.hasPermissions(this, PermissionConstant.PERMISSION_LIST)) {
            initBleGroup();
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            EasyPermissions.requestPermissions(this, "", 1001, PermissionConstant.PERMISSION_LIST);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the raw result to EasyPermissions, which in turn calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only the request made in initView (code 1001) moves on; this repeats the already-granted
        // branch of initView.
        if (requestCode == 1001) {
            initBleGroup();
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * 数据库中没有分组时创建默认分组
     */
    private void initBleGroup() {
        // The list returned by the DAO is reused as the insert batch, so an empty database gets
        // exactly one group and a non-empty one is left untouched.
        BleGroupDao bleGroupDao = RoomDatabaseHelper.getDefault(this).getBleGroupDao();
        List<BleGroup> dbBleGroupList = bleGroupDao.getBleGroupList();
        if (dbBleGroupList.isEmpty()) {
            BleGroup defaultBleGroup = new BleGroup("我的设备");
            defaultBleGroup.nameRes = 2020;
            dbBleGroupList.add(defaultBleGroup);
            bleGroupDao.insertBleGroupList(dbBleGroupList);
        }
    }
}
