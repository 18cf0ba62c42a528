/*
 * Plays one Bluetooth LE lamp through Robolectric's Bluetooth shadows and gives the tests their
 * shared host-side helpers. A constructed Lamp registers its device with the default adapter and
 * installs a GATT interceptor. When the app connects, the interceptor offers one writable
 * characteristic and wraps the app's callback, so every write is recorded in frames before the app
 * hears of it. advertise pushes the lamp to every running LE scan; store seeds the database as a
 * previous run would have. The static helpers reset singletons, grant permissions, switch
 * Bluetooth, launch to the main screen and drive the paused main looper, which idle and waitUntil
 * advance.
 */
package ysn.com.app.ble_lamp;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import ysn.com.app.ble_lamp.constant.PermissionConstant;
import ysn.com.app.ble_lamp.model.bean.BleDevice;
import ysn.com.app.ble_lamp.model.bean.BleGroup;
import ysn.com.app.ble_lamp.model.db.RoomDatabaseHelper;
import ysn.com.app.ble_lamp.page.MainActivity;
import ysn.com.app.ble_lamp.utils.BleHelper;
import ysn.com.app.ble_lamp.widget.helper.CommandHelper;
import ysn.com.app.ble_lamp.widget.helper.PreferenceHelper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The lamp's stand-in: one Bluetooth LE lamp played with Robolectric's own Bluetooth shadows. It answers
 * the scan with its name, accepts the connection, offers a writable characteristic and records every
 * frame written to it. The static helpers do the host's part (permissions, Bluetooth, launch, idling).
 */
public class Lamp {

    /**
     * The adapter's remote device for the given address; its name is what the scan callback
     * reports.
     */
    public final BluetoothDevice device;
    /**
     * One copy per completed write, oldest first.
     */
    public final List<byte[]> frames = new ArrayList<>();

    public Lamp(String name, String address) {
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        // The interceptor runs when the app opens a GATT connection to this device, not when the
        // Lamp is built.
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            // The service and characteristic UUIDs are random on every connection; only the write
            // property and permission are fixed.
            BluetoothGattService service = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
            service.addCharacteristic(new BluetoothGattCharacteristic(UUID.randomUUID(),
                    BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
            shadowOf(gatt).addDiscoverableService(service);
            // The app's own callback is captured before being replaced, so the wrapper can forward
            // every event to it.
            BluetoothGattCallback app = shadowOf(gatt).getGattCallback();
            shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
                @Override
                public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                    app.onConnectionStateChange(g, status, newState);
                }

                @Override
                public void onServicesDiscovered(BluetoothGatt g, int status) {
                    app.onServicesDiscovered(g, status);
                }

                @Override
                public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                    // The value is cloned so that a later write reusing the characteristic's array
                    // cannot alter a recorded frame.
                    frames.add(c.getValue().clone());
                    app.onCharacteristicWrite(g, c, status);
                }
            });
            // Reports the connection to the app, which then drives service discovery and writes
            // through the wrapper.
            shadowOf(gatt).notifyConnection(address);
        });
    }

    /** The lamp's advertisement reaches every running scan. */
    public void advertise() {
        for (BluetoothAdapter.LeScanCallback callback : shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks()) {
            // Reports the device with RSSI -50 and an empty scan record to each registered
            // LeScanCallback; with no scan running, nothing is delivered.
            callback.onLeScan(device, -50, new byte[0]);
        }
        // Idling lets the app's main-thread reaction to the scan result, such as adding the row
        // and connecting, happen before the test checks.
        idle();
    }

    /** Stores the lamps in one group, as an earlier run of the app would have: nameRes 2020 is "my devices". */
    public static void store(Lamp... lamps) {
        BleGroup group = new BleGroup("我的设备");
        group.nameRes = 2020;
        for (Lamp lamp : lamps) group.bleDeviceList.add(new BleDevice(lamp.device.getName(), lamp.device.getAddress()));
        // Inserts a single group with the lamps in argument order, each keyed by its device name
        // and address.
        RoomDatabaseHelper.getDefault(RuntimeEnvironment.getApplication()).getBleGroupDao().insertBleGroupList(Collections.singletonList(group));
    }

    public String lastFrame() {
        // Returns the empty string when nothing has been written yet, so a comparison fails rather
        // than throwing.
        return frames.isEmpty() ? "" : hex(frames.get(frames.size() - 1));
    }

    public static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        // Formats each byte as two upper-case hex digits separated by spaces; a negative byte
        // still gives two digits, e.g. {(byte) 0xFB, 0x0F} gives "FB 0F".
        for (byte b : bytes) builder.append(builder.length() == 0 ? "" : " ").append(String.format("%02X", b));
        return builder.toString();
    }

    /** Process-wide singletons outlive Robolectric's per-test application: start each run clean. */
    public static void reset() throws Exception {
        CommandHelper.destroy();
        PreferenceHelper.destroy();
        java.lang.reflect.Field field = BleHelper.class.getDeclaredField("instance");
        field.setAccessible(true);
        // BleHelper's private static instance is cleared through reflection so the next use builds
        // a fresh helper for this test's application.
        field.set(null, null);
        // ButterKnife re-enables clicks from a main-thread post that a finished test's looper drops
        field = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        field.setAccessible(true);
        field.set(null, true);
    }

    public static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        // Grants every permission in PERMISSION_LIST, so launch never stops at a permission
        // request.
        shadowOf(app).grantPermissions(PermissionConstant.PERMISSION_LIST);
    }

    public static void bluetooth(boolean on) {
        // Must be set before launch for the main screen's Bluetooth check to see it.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
    }

    /** Runs what is due on the main thread, frames (layout) included. */
    public static void idle() {
        // Advances the paused main looper's clock by 20 ms and runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Lets background work (the database, the presenter's one-second delay) reach the main thread. */
    public static void waitUntil(BooleanSupplier condition) {
        // Up to 250 rounds of a real 20 ms sleep plus an idle, about five seconds, before failing
        // with "timed out".
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            idle();
        }
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }

    /** Launches the manifest's MAIN/LAUNCHER activity (the splash) and follows it to the main screen, loaded. */
    @SuppressWarnings("unchecked")
    public static ActivityController<MainActivity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls;
        try {
            // The launcher class is resolved by name from the manifest, so the test follows
            // whatever activity is declared there.
            cls = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Activity splash = Robolectric.buildActivity(cls, launcher).setup().get();
        // The splash's onward start is only recorded, so MainActivity is built from that intent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        // Waits until the static adapter has data, which it does once the groups are loaded from
        // the database.
        waitUntil(() -> !MainActivity.bleExpandableAdapter.getData().isEmpty());
        return controller;
    }

    /** The row view of the main screen's lamp list at that adapter position. */
    public static View row(MainActivity activity, int position) {
        return row((RecyclerView) activity.findViewById(R.id.main_activity_ble_recycler_view), position);
    }

    /** The row view of any list at that adapter position, once the main looper has run. */
    public static View row(RecyclerView list, int position) {
        idle();
        // Positions not laid out have no holder and this line then throws, so callers ask only for
        // rows on screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
