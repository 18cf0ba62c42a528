/*
 * Robolectric tests that drive the app's screens end to end. They cover the splash permission flow
 * and the one-time seeding of the default group, the main screen's two drawers and repeated back
 * presses, choosing a background in BgActivity and seeing it on main, the help pager indicator,
 * and the about screen. Each test starts after Lamp.reset and Lamp.bluetooth(true), and calls
 * Lamp.grantPermissions where the flow must go through. Stored groups are checked by reading the
 * database directly.
 */
package ysn.com.app.ble_lamp;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import ysn.com.app.ble_lamp.constant.PermissionConstant;
import ysn.com.app.ble_lamp.model.bean.BleGroup;
import ysn.com.app.ble_lamp.model.db.RoomDatabaseHelper;
import ysn.com.app.ble_lamp.page.MainActivity;
import ysn.com.app.ble_lamp.page.about.AboutActivity;
import ysn.com.app.ble_lamp.page.bg.BgActivity;
import ysn.com.app.ble_lamp.page.desc.DescActivity;
import ysn.com.app.ble_lamp.page.splash.SplashActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppShellTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test begins from the same Lamp state.
        Lamp.reset();
        Lamp.bluetooth(true);
    }

    private static List<BleGroup> storedGroups() {
        // Reads what the splash flow stored, without going through any screen.
        return RoomDatabaseHelper.getDefault(RuntimeEnvironment.getApplication()).getBleGroupDao().getBleGroupList();
    }

    /** Frames as the screen would draw them: the drawers slide in and out. */
    private static void settle(DrawerLayout drawer) {
        // 60 frames of 16 ms is about one second of simulated time; calling computeScroll after
        // each idle advances the drawer's scroller.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    private static void assertStarted(android.app.Activity from, Class<?> cls) {
        // getNextStartedActivity consumes the intent, so successive calls check the started
        // screens in order.
        assertEquals(cls.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashSeedsTheDefaultGroupOnceAndOpensMain() {
        Lamp.grantPermissions();
        // setup runs create, start and resume, so the splash finishes its flow within this call.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("V1.1.1", ((TextView) splash.findViewById(R.id.splash_activity_version)).getText().toString());
        assertStarted(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
        // Launching the splash a second time must not add a group; the size of 1 below shows that
        // seeding happens once.
        Robolectric.buildActivity(SplashActivity.class).setup();
        List<BleGroup> groups = storedGroups();
        assertEquals(1, groups.size());
        assertEquals(2020, groups.get(0).nameRes);
    }

    @Test
    public void splashAsksForPermissionsAndGoesOnWhenGranted() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Without granted permissions the splash requests them with code 1001, stays open, and
        // stores nothing yet.
        assertEquals(1001, shadowOf(splash).getLastRequestedPermission().requestCode);
        assertFalse(splash.isFinishing());
        // Consumes the permission request intent so that the later assertStarted sees the
        // MainActivity start.
        shadowOf(splash).getNextStartedActivity(); // the permission dialog
        assertTrue(storedGroups().isEmpty());

        Lamp.grantPermissions();
        // Grant results must line up with PERMISSION_LIST, with one PERMISSION_GRANTED per entry.
        int[] granted = new int[PermissionConstant.PERMISSION_LIST.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(1001, PermissionConstant.PERMISSION_LIST, granted);
        assertStarted(splash, MainActivity.class);
        assertEquals(1, storedGroups().size());
    }

    @Test
    public void drawersAndBack() {
        Lamp.grantPermissions();
        MainActivity main = Lamp.launch().get();
        DrawerLayout drawer = main.findViewById(R.id.main_activity_drawer_layout);
        main.findViewById(R.id.main_activity_setting).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
        // Opening the left drawer while the right one is open is expected to close the right one.
        main.findViewById(R.id.main_activity_device_management).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only closes the open drawer, returns true, and shows no toast.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        assertNull(ShadowToast.getLatestToast());
        // The second back press, with no drawer open, shows the expected toast and keeps the
        // screen; the next one finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void chosenBackgroundShowsOnMain() {
        Lamp.grantPermissions();
        ActivityController<MainActivity> main = Lamp.launch();
        ImageView bg = main.get().findViewById(R.id.main_activity_bg);
        // Pages 2 and 7 cover both outcomes: page 2 shows bg3 on main, page 7 hides the
        // background.
        int[] pages = {2, 7};
        for (int page : pages) {
            main.get().findViewById(R.id.main_activity_replace_bg).performClick();
            Lamp.idle();
            Intent intent = shadowOf(main.get()).getNextStartedActivity();
            // Main is paused before BgActivity runs and resumed after it finishes; the checks that
            // follow expect main to show the choice once it resumes.
            main.pause();
            BgActivity bgActivity = Robolectric.buildActivity(BgActivity.class, intent).setup().get();
            ViewPager pager = bgActivity.findViewById(R.id.bg_activity_view_pager);
            // Eight background pages are expected.
            assertEquals(8, pager.getAdapter().getCount());
            pager.setCurrentItem(page);
            bgActivity.findViewById(R.id.bg_activity_confirm).performClick();
            assertTrue(bgActivity.isFinishing());
            main.resume();
            if (page == 2) {
                assertEquals(View.VISIBLE, bg.getVisibility());
                // getCreatedFromResId tells which resource the background drawable was built from.
                assertEquals(R.mipmap.bg3, shadowOf(bg.getBackground()).getCreatedFromResId());
            } else {
                assertEquals(View.GONE, bg.getVisibility());
            }
        }
    }

    @Test
    public void helpPagesMoveTheIndicatorAndSkipCloses() {
        DescActivity desc = Robolectric.buildActivity(DescActivity.class).setup().get();
        ViewPager pager = desc.findViewById(R.id.desc_activity_view_pager);
        ViewGroup indicator = desc.findViewById(R.id.desc_activity_indicator);
        // There is one indicator dot per page; selecting page 1 should move the select drawable to
        // the second dot.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, indicator.getChildCount());
        pager.setCurrentItem(1);
        assertEquals(R.drawable.bg_indicator_select, shadowOf(indicator.getChildAt(1).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bg_indicator_unselect, shadowOf(indicator.getChildAt(0).getBackground()).getCreatedFromResId());
        desc.findViewById(R.id.desc_activity_skip).performClick();
        assertTrue(desc.isFinishing());
    }

    @Test
    public void aboutShowsTitleAndVersion() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(about.getString(R.string.text_about), ((TextView) about.findViewById(R.id.head_layout_title)).getText().toString());
        assertEquals("V1.1.1", ((TextView) about.findViewById(R.id.about_activity_version)).getText().toString());
        // The header back button is expected to finish the about screen.
        about.findViewById(R.id.head_layout_back).performClick();
        assertTrue(about.isFinishing());
    }
}
