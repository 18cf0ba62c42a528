/*
 * Main screen that drives the lamps: a left drawer lists device groups, a right drawer holds
 * settings, and the centre offers a colour ring or a grid of preset colours, a brightness seek bar
 * and several toggle icons. Icon, colour and brightness changes become commands sent through
 * CommandHelper. The on/off switches and the three effect icons go through channel, the ring
 * through colorRing with brightness-scaled RGB, and the grid through colorBlock with the chosen
 * position. The presenter fills the adapters and reports scan results through the MainView
 * callbacks, which write into the static bleExpandableAdapter. Group edits come back through
 * onActivityResult by way of a static event on GroupActivity.
 */
package ysn.com.app.ble_lamp.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ysn.com.app.base.mvp.BaseMvpActivity;
import ysn.com.app.ble_lamp.R;
import ysn.com.app.ble_lamp.constant.Constant;
import ysn.com.app.ble_lamp.model.bean.BleGroupItem;
import ysn.com.app.ble_lamp.model.bean.ColorBean;
import ysn.com.app.ble_lamp.model.event.BleRefreshEvent;
import ysn.com.app.ble_lamp.model.event.BleSelectEvent;
import ysn.com.app.ble_lamp.page.about.AboutActivity;
import ysn.com.app.ble_lamp.page.bg.BgActivity;
import ysn.com.app.ble_lamp.page.desc.DescActivity;
import ysn.com.app.ble_lamp.page.group.GroupActivity;
import ysn.com.app.ble_lamp.utils.ColorUtils;
import ysn.com.app.ble_lamp.widget.adapter.BleExpandableAdapter;
import ysn.com.app.ble_lamp.widget.adapter.ColorAdapter;
import ysn.com.app.ble_lamp.widget.component.IconView;
import ysn.com.app.ble_lamp.widget.helper.CommandHelper;
import ysn.com.app.ble_lamp.widget.helper.PreferenceHelper;
import ysn.com.helper.language.LanguageHelper;
import ysn.com.helper.language.LanguageType;
import ysn.com.view.ringcolorview.RingColorView;

public class MainActivity extends BaseMvpActivity<MainPresenter> implements MainContract.MainView, IconView.OnStateChangeListener,
        SeekBar.OnSeekBarChangeListener {

    /**
     * Shown after the open switch fires and hidden after the close switch fires, together with
     * switchCloseIconView.
     */
    @BindView(R.id.main_activity_shape)
    View shapeView;
    @BindView(R.id.main_activity_switch_close)
    IconView switchCloseIconView;
    @BindView(R.id.main_activity_switch_open)
    IconView switchOpenIconView;

    @BindView(R.id.main_activity_devil_eye)
    IconView devilEyeIconView;
    @BindView(R.id.main_activity_angle_eye)
    IconView angleEyeIconView;
    @BindView(R.id.main_activity_babysbreath)
    IconView babysbreathIconView;

    @BindView(R.id.main_activity_setting)
    IconView settingIconView;
    @BindView(R.id.main_activity_drawer_layout)
    DrawerLayout drawerLayout;

    @BindView(R.id.main_activity_ble_recycler_view)
    RecyclerView bleRecyclerView;
    /**
     * Static, so onActivityResult and the EventBus handlers reach it by class name; each initView
     * replaces it with a new adapter.
     */
    public static BleExpandableAdapter bleExpandableAdapter;

    @BindView(R.id.main_activity_color_rang_layout)
    View colorRingLayout;
    @BindView(R.id.main_activity_angle)
    ImageView angleImageView;
    @BindView(R.id.main_activity_ring_color_view)
    RingColorView ringColorView;

    @BindView(R.id.main_activity_color_recycler_view)
    RecyclerView colorRecyclerView;
    /**
     * Grid of preset colours; its selected position decides which colour block() sends.
     */
    private ColorAdapter colorAdapter;

    @BindView(R.id.main_activity_color_rang)
    IconView colorRangIconView;
    @BindView(R.id.main_activity_color)
    IconView colorIconView;

    @BindView(R.id.main_activity_seek)
    SeekBar seekBar;

    @BindView(R.id.main_activity_bg)
    ImageView bgImageView;

    /**
     * MainActivity_ViewBinding wires each of these ids to this method through a debouncing click
     * listener.
     */
    @OnClick({
            R.id.main_activity_replace_bg,
            R.id.main_activity_group,
            R.id.main_activity_device_management,
            R.id.main_activity_desc,
            R.id.main_activity_about,
            R.id.main_activity_change_language
    })
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.main_activity_replace_bg:
                startActivity(BgActivity.class);
                break;
            case R.id.main_activity_group:
                // The request code must match the case in onActivityResult that applies the group update.
                startActivityForResult(GroupActivity.class, Constant.REQUEST_CODE_UPDATE_GROUP);
                break;
            case R.id.main_activity_device_management:
                // The settings drawer is closed first so that only the device drawer is left open.
                drawerLayout.closeDrawer(Gravity.RIGHT);
                drawerLayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.main_activity_desc:
                startActivity(DescActivity.class);
                break;
            case R.id.main_activity_about:
                startActivity(AboutActivity.class);
                break;
            case R.id.main_activity_change_language:
                // toggle between Chinese and English
                if (LanguageHelper.get().getLanguageType() == LanguageType.LANGUAGE_CHINESE_SIMPLIFIED) {
                    LanguageHelper.get().updateLanguage(LanguageType.LANGUAGE_EN);
                } else {
                    LanguageHelper.get().updateLanguage(LanguageType.LANGUAGE_CHINESE_SIMPLIFIED);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected MainPresenter getPresenter() {
        return new MainPresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // Both adapters have to exist before the scan starts at the end of this method, because
        // scan results are written into bleExpandableAdapter.
        initBleExpandableAdapter();
        initColorAdapter();

        this.switchOpenIconView.setOnStateChangeListener(this);
        this.switchCloseIconView.setOnStateChangeListener(this);

        this.devilEyeIconView.setOnStateChangeListener(this);
        this.angleEyeIconView.setOnStateChangeListener(this);
        this.babysbreathIconView.setOnStateChangeListener(this);

        this.settingIconView.setOnStateChangeListener(this);

        this.colorRangIconView.setOnStateChangeListener(this);
        this.colorIconView.setOnStateChangeListener(this);

        // The ring stores its colour in the shared color field before ring() reads it; the angle
        // callback only rotates the pointer image.
        this.ringColorView.setOnMultiChangeListener(new RingColorView.OnMultiChangeListener() {
            @Override
            public void colorChanged(int color) {
                MainActivity.this.color = color;
                ring();
            }

            @Override
            public void onAngle(float angle) {
                // The angle arrives in radians and is turned into degrees for setRotation, e.g.
                // π/2 × 180/π gives 90.
                angleImageView.setRotation((float) (angle * (180 / Math.PI)));
            }
        });
        // Clicked after this listener is attached, so any state change the click causes reaches
        // onState.
        colorRangIconView.performClick();

        this.seekBar.setOnSeekBarChangeListener(this);

        // Scanning starts here and after an OK result for request code 1; onPause stops it, and
        // onResume does not start it again.
        mPresenter.startScanBle();
    }

    private void initBleExpandableAdapter() {
        bleExpandableAdapter = new BleExpandableAdapter();
        bleRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        bleRecyclerView.setAdapter(bleExpandableAdapter);
        // Runs after the adapter is attached, so presenter callbacks that write into
        // bleExpandableAdapter find it in place.
        mPresenter.init();
    }

    private void initColorAdapter() {
        colorAdapter = new ColorAdapter();
        // The position is stored before block() runs, because block() reads
        // colorAdapter.getOldPosition().
        colorAdapter.setOnItemClickListener((adapter, view, position) -> {
            colorAdapter.setPosition(position);
            block();
        });
        colorAdapter.bindToRecyclerView(colorRecyclerView);

        // Six preset colours per row.
        colorRecyclerView.setLayoutManager(new GridLayoutManager(this, 6));
        colorRecyclerView.setAdapter(colorAdapter);
    }

    /**
     * Maps the seek bar, taking 100 as full, onto a 1..255-style brightness, with a floor of 1 so
     * zero is never sent. For example, 0 becomes 1 and gives 2; 50 gives 127.5, truncated to 127;
     * 100 gives 255.
     */
    public int getProgress() {
        int progress = seekBar.getProgress() >= 1 ? seekBar.getProgress() : 1;
        return (int) ((progress / 100f) * 255);
    }

    /**
     * The settings and colour-mode icons only change the UI and return early. The two switches,
     * and the three effect icons (which have no case), fall through and send a channel command. An
     * effect icon therefore sends key 0, and every icon's current state goes through getKey.
     */
    @Override
    public void onState(IconView iconView, boolean isUpOrLeft) {
        int key = 0;
        switch (iconView.getId()) {
            case R.id.main_activity_switch_open:
                // The open switch sends 15 and the close switch 240, the same pair getKey uses for
                // unselected and selected.
                key = 15;
                switchCloseIconView.setVisibility(View.VISIBLE);
                shapeView.setVisibility(View.VISIBLE);
                break;
            case R.id.main_activity_switch_close:
                key = 240;
                switchCloseIconView.setVisibility(View.GONE);
                shapeView.setVisibility(View.GONE);
                break;
            case R.id.main_activity_setting:
                drawerLayout.openDrawer(Gravity.RIGHT);
                return;
            case R.id.main_activity_color_rang:
                colorRingLayout.setVisibility(View.VISIBLE);
                colorRecyclerView.setVisibility(View.GONE);
                // Clears the other mode icon so only one picker is marked as selected.
                colorIconView.setSelect(false);
                return;
            case R.id.main_activity_color:
                colorRingLayout.setVisibility(View.GONE);
                colorRecyclerView.setVisibility(View.VISIBLE);
                colorRangIconView.setSelect(false);
                return;
        }
        // Sends the switch key together with the three effect-icon states, so each toggle resends
        // the full effect state.
        CommandHelper.get(this).channel(251, key, getKey(devilEyeIconView.isSelect()),
                getKey(angleEyeIconView.isSelect()), getKey(babysbreathIconView.isSelect()), 250);
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the scan whenever the screen leaves the foreground.
        mPresenter.stopScanBle();
    }

    @Override
    public void onBleGroupItemList(List<MultiItemEntity> bleGroupItemList) {
        bleExpandableAdapter.setNewData(bleGroupItemList);
        // Opens the first group so its devices show straight away.
        bleExpandableAdapter.expand(0);
    }

    @Override
    public void onColorList(List<ColorBean> colorBeanList) {
        colorAdapter.setNewData(colorBeanList);
    }

    @Override
    public void onScanBle(List<MultiItemEntity> bleGroupItemList) {
        // A new lamp joins the first group's sub items: reopening that group, if open, shows its row.
        if (((BleGroupItem) bleGroupItemList.get(0)).isExpanded()) {
            bleExpandableAdapter.collapse(0);
            bleExpandableAdapter.expand(0);
        }
        // Redraws the other rows too, including when the first group is closed.
        bleExpandableAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // For request code 1, an OK result restarts scanning and any other result shows
                // the Bluetooth-not-open message below.
                case 1:
                    mPresenter.startScanBle();
                    break;
                case Constant.REQUEST_CODE_UPDATE_GROUP:
                    // The group screen hands its update over through a static field rather than
                    // the Intent, so a missing event means there is nothing to apply.
                    if (GroupActivity.groupUpdateEvent == null) {
                        return;
                    }
                    if (mPresenter != null) {
                        mPresenter.updateGroupList(GroupActivity.groupUpdateEvent.newDatas, GroupActivity.groupUpdateEvent.bleGroupList);
                    }
                    if (MainActivity.bleExpandableAdapter != null) {
                        MainActivity.bleExpandableAdapter.setNewData(GroupActivity.groupUpdateEvent.newDatas);
                    }
                    // Cleared after use so that a later OK result does not apply the same update
                    // again.
                    GroupActivity.groupUpdateEvent = null;
                    break;
            }
        } else {
            if (requestCode == 1) {
                showMessage(R.string.text_ble_not_open);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back closes the left drawer first, then the right one; only with both closed does it
            // count toward exiting. exitTime starts at 0, so the first press always shows the
            // hint. A second press within 2000 ms finishes; a later one shows the hint again and
            // restarts the window.
            case KeyEvent.KEYCODE_BACK:
                if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                } else if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    if (System.currentTimeMillis() - exitTime > 2000) {
                        showMessage("再按一次退出程序");
                        exitTime = System.currentTimeMillis();
                    } else {
                        finish();
                    }
                }
                // Consumes every back press, so the default handling never finishes the activity.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private long exitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with the unregister in onDestroy; both subscribers below need it
        // to receive events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because the handler touches the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleRefreshEvent(BleRefreshEvent bleRefreshEvent) {
        bleExpandableAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleSelectEvent(BleSelectEvent bleSelectEvent) {
        bleExpandableAdapter.notifyDataSetChanged();
    }

    /**
     * fromUser is ignored, so programmatic progress changes also resend. The visible picker
     * decides which command goes out: ring() when the ring layout shows, block() otherwise.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (colorRingLayout.getVisibility() == View.VISIBLE) {
            ring();
        } else {
            block();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Last colour picked on the ring; 0 until the ring reports one.
     */
    private int color;

    /**
     * Indices 1 to 3 of the array from ColorUtils are scaled and sent as the colour; index 0 is
     * not sent.
     */
    private void ring() {
        int[] rgb = ColorUtils.getColorARGB(color);
        // Each channel becomes channel × brightness / 255 in integer math, e.g. 200 at brightness
        // 127 gives 25400 / 255 = 99. Multiplying first keeps precision, and 255 × 255 fits in an
        // int.
        int brightness = getProgress();
        // scale each colour channel by the brightness
        rgb[1] = rgb[1] * brightness / 0xff;
        rgb[2] = rgb[2] * brightness / 0xff;
        rgb[3] = rgb[3] * brightness / 0xff;
        CommandHelper.get(this).colorRing(40, rgb[1], rgb[2], rgb[3], brightness, getKey(devilEyeIconView.isSelect()),
                getKey(angleEyeIconView.isSelect()), getKey(babysbreathIconView.isSelect()), 200);
    }

    private void block() {
        // The grid position is sent plus one, so the first preset goes out as 1.
        CommandHelper.get(this).colorBlock(253, colorAdapter.getOldPosition() + 1, getProgress(), getKey(devilEyeIconView.isSelect()),
                getKey(angleEyeIconView.isSelect()), getKey(babysbreathIconView.isSelect()), 252);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so a choice made in BgActivity shows as soon as this screen
        // returns.
        int bg = PreferenceHelper.get().getBg();
        // The last background page (7) hides the image; 0..6 select bg1..bg7; any other value
        // leaves the image visible with its previous background.
        bgImageView.setVisibility(bg + 1 == BgActivity.BG_COUNT ? View.GONE : View.VISIBLE);
        switch (bg) {
            case 0:
                bgImageView.setBackgroundResource(R.mipmap.bg1);
                break;
            case 1:
                bgImageView.setBackgroundResource(R.mipmap.bg2);
                break;
            case 2:
                bgImageView.setBackgroundResource(R.mipmap.bg3);
                break;
            case 3:
                bgImageView.setBackgroundResource(R.mipmap.bg4);
                break;
            case 4:
                bgImageView.setBackgroundResource(R.mipmap.bg5);
                break;
            case 5:
                bgImageView.setBackgroundResource(R.mipmap.bg6);
                break;
            case 6:
                bgImageView.setBackgroundResource(R.mipmap.bg7);
                break;
            default:
                break;
        }
    }

    /**
     * Converts a selection state into the command value: 240 when selected, 15 when not.
     */
    private int getKey(boolean isSelect) {
        return isSelect ? 240 : 15;
    }

}
