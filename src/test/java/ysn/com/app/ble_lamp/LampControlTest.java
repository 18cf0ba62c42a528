/*
 * Tests how the main screen turns Bluetooth state, scans and taps into connections and written
 * frames, with Lamp playing the devices. Each test builds its own lamp in the field initialiser,
 * resets the shared state in setUp and launches the app, either letting lamps advertise or seeding
 * them with Lamp.store. Taps go through the tap helpers, which idle the looper so the resulting
 * GATT writes land in the lamp's frames before lastFrame is compared. Selection, connection and
 * open state are read straight from the items in MainActivity's static adapter.
 */
package ysn.com.app.ble_lamp;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import ysn.com.app.ble_lamp.model.bean.BleDevice;
import ysn.com.app.ble_lamp.model.bean.BleDeviceItem;
import ysn.com.app.ble_lamp.model.bean.BleGroupItem;
import ysn.com.app.ble_lamp.model.db.RoomDatabaseHelper;
import ysn.com.app.ble_lamp.page.MainActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LampControlTest {

    /**
     * JUnit builds a new instance per test, so every test gets this device registered before setUp
     * runs.
     */
    private final Lamp lamp = new Lamp("CG-01", "00:11:22:33:44:01");

    @Before
    public void setUp() throws Exception {
        Lamp.reset();
        Lamp.grantPermissions();
        Lamp.bluetooth(true);
    }

    private static BleGroupItem firstGroup() {
        // Data position 0 is the first group's header item; its sub-items are the lamp items.
        return (BleGroupItem) MainActivity.bleExpandableAdapter.getData().get(0);
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Lamp.idle();
    }

    private static void tap(View row, int id) {
        row.findViewById(id).performClick();
        Lamp.idle();
    }

    @Test
    public void bluetoothOffAsksToTurnItOn() {
        Lamp.bluetooth(false);
        MainActivity main = Lamp.launch().get();
        // With Bluetooth off, launching asks to enable it with request code 1 instead of scanning.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.getAction());
        assertEquals(1, request.requestCode);

        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(main.getString(R.string.text_ble_not_open), ShadowToast.getTextOfLatestToast());
        // After a refusal a toast appears and no LE scan is registered.
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());

        Lamp.bluetooth(true);
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        // Accepting once Bluetooth is on starts the scan.
        assertFalse(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
    }

    @Test
    public void scanAddsStoresAndConnectsLamps() {
        Lamp other = new Lamp("M-GX9-02", "00:11:22:33:44:02");
        Lamp phone = new Lamp("Phone", "00:11:22:33:44:03");
        MainActivity main = Lamp.launch().get();
        lamp.advertise();
        other.advertise();
        phone.advertise();

        List<BleDeviceItem> lamps = firstGroup().getSubItems();
        // Only two of the three advertisers are added: the device named Phone never becomes a
        // lamp.
        assertEquals(2, lamps.size());
        for (BleDeviceItem item : lamps) assertTrue(item.isSelect() && item.isBleConnected());
        // the open first group shows both found lamps as rows at once
        assertEquals(3, MainActivity.bleExpandableAdapter.getItemCount());
        assertEquals("CG-01", ((TextView) Lamp.row(main, 1).findViewById(R.id.ble_device_expandable_name)).getText().toString());
        assertEquals("M-GX9-02", ((TextView) Lamp.row(main, 2).findViewById(R.id.ble_device_expandable_name)).getText().toString());
        List<BleDevice> stored = RoomDatabaseHelper.getDefault(main).getBleGroupDao().getBleGroupList().get(0).bleDeviceList;
        assertEquals("CG-01", stored.get(0).nikeName);
        // Stored lamps keep the order they were found in: CG-01 first, M-GX9-02 second.
        assertEquals("00:11:22:33:44:02", stored.get(1).address);
        assertEquals(2, stored.size());

        // a connected lamp stays connected when it advertises again, a dropped link comes back at the
        // next advertisement, a link the user cut does not
        BleDeviceItem first = lamps.get(0);
        lamp.advertise();
        assertTrue(first.isBleConnected());
        // The disconnect arrives through the lamp's GATT shadow, as a dropped link would.
        shadowOf(lamp.device).simulateGattConnectionChange(0, BluetoothProfile.STATE_DISCONNECTED);
        Lamp.idle();
        assertFalse(first.isBleConnected());
        lamp.advertise();
        assertTrue(first.isBleConnected());
        // On a connected item, connect() cuts the link, and the next advertisement must not
        // restore it.
        first.connect();
        Lamp.idle();
        lamp.advertise();
        assertFalse(first.isBleConnected());
        // Re-advertising never duplicates an item: the group still holds exactly two lamps.
        assertEquals(2, firstGroup().getSubItems().size());
    }

    @Test
    public void lampListRowsDriveTheirLamps() {
        Lamp.store(lamp);
        MainActivity main = Lamp.launch().get();
        View group = Lamp.row(main, 0);
        View device = Lamp.row(main, 1);
        BleDeviceItem item = firstGroup().getSubItems().get(0);
        // A lamp seeded through the database is connected and selected at launch without
        // advertising.
        assertTrue(item.isBleConnected() && item.isSelect());

        // Two taps on the lamp's light button send two different frames, so the button toggles.
        tap(device, R.id.ble_device_expandable_item_light);
        assertEquals("FB F0 FA E5", lamp.lastFrame());
        // The row is fetched afresh because the adapter can rebind rows after each tap.
        tap(Lamp.row(main, 1), R.id.ble_device_expandable_item_light);
        assertEquals("FB 0F FA 04", lamp.lastFrame());

        // A lamp row's click deselects the lamp, the group row's click selects it again and the
        // next deselects it; the fourth click leaves it selected for what follows.
        Lamp.row(main, 1).performClick();
        assertFalse(item.isSelect());
        group.performClick();
        assertTrue(item.isSelect());
        Lamp.row(main, 0).performClick();
        assertFalse(item.isSelect());
        Lamp.row(main, 0).performClick();

        tap(Lamp.row(main, 0), R.id.ble_group_expandable_item_light);
        // The group's light button sends the same frame as the lamp's first light tap and marks
        // the lamp open.
        assertEquals("FB F0 FA E5", lamp.lastFrame());
        assertTrue(item.isOpen());

        tap(Lamp.row(main, 1), R.id.ble_device_expandable_ble_status);
        assertFalse(item.isBleConnected());
        // The lamp row's status button cuts the link; the group row's status button reconnects it.
        tap(Lamp.row(main, 0), R.id.ble_group_expandable_ble_status);
        assertTrue(item.isBleConnected());

        tap(Lamp.row(main, 0), R.id.ble_group_expandable_arrow);
        // Collapsing leaves only the header row; expanding brings back the one lamp row.
        assertEquals(1, MainActivity.bleExpandableAdapter.getItemCount());
        tap(Lamp.row(main, 0), R.id.ble_group_expandable_arrow);
        assertEquals(2, MainActivity.bleExpandableAdapter.getItemCount());
    }

    @Test
    public void powerAndEffectsReachSelectedLamps() {
        Lamp unselected = new Lamp("CG-02", "00:11:22:33:44:02");
        Lamp.store(lamp, unselected);
        MainActivity main = Lamp.launch().get();
        // Rows are the group, CG-01 and CG-02; clicking row 2 deselects CG-02.
        Lamp.row(main, 2).performClick();
        Lamp.idle();

        tap(main, R.id.main_activity_switch_open);
        assertEquals("FB 0F 0F 0F 0F FA 31", lamp.lastFrame());
        // the open group shows the lamp as a row as well; it still gets the frame once
        assertEquals(1, lamp.frames.size());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_activity_shape).getVisibility());
        tap(main, R.id.main_activity_switch_close);
        assertEquals("FB F0 0F 0F 0F FA 12", lamp.lastFrame());
        // Switching off hides the effect area and the off button itself.
        assertEquals(View.GONE, main.findViewById(R.id.main_activity_shape).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.main_activity_switch_close).getVisibility());

        tap(main, R.id.main_activity_devil_eye);
        assertEquals("FB 00 F0 0F 0F FA 03", lamp.lastFrame());
        tap(main, R.id.main_activity_angle_eye);
        assertEquals("FB 00 F0 F0 0F FA E4", lamp.lastFrame());
        tap(main, R.id.main_activity_babysbreath);
        assertEquals("FB 00 F0 F0 F0 FA C5", lamp.lastFrame());
        tap(main, R.id.main_activity_devil_eye);
        // The same effect button sent twice gives different frames, so each frame depends on the
        // effects chosen before it.
        assertEquals("FB 00 0F F0 F0 FA E4", lamp.lastFrame());

        // The deselected lamp received no frame from any control.
        assertTrue(unselected.frames.isEmpty());
    }

    @Test
    public void presetColoursAndBrightness() {
        Lamp.store(lamp);
        MainActivity main = Lamp.launch().get();
        SeekBar seekBar = main.findViewById(R.id.main_activity_seek);
        seekBar.setProgress(50);
        Lamp.idle();
        // Moving the brightness bar alone sends a frame to the connected lamp.
        assertEquals("28 00 00 00 7F 0F 0F 0F C8 9C", lamp.lastFrame());

        tap(main, R.id.main_activity_color);
        RecyclerView grid = main.findViewById(R.id.main_activity_color_recycler_view);
        assertEquals(RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.colors).length,
                grid.getAdapter().getItemCount());
        // Choosing the third preset sends a frame and marks only that cell with its tag.
        Lamp.row(grid, 2).performClick();
        Lamp.idle();
        assertEquals("FD 03 7F 0F 0F 0F FC A8", lamp.lastFrame());
        assertEquals(View.VISIBLE, Lamp.row(grid, 2).findViewById(R.id.color_item_tag).getVisibility());
        assertEquals(View.GONE, Lamp.row(grid, 0).findViewById(R.id.color_item_tag).getVisibility());

        seekBar.setProgress(100);
        Lamp.idle();
        // A later brightness change resends the preset frame with one byte and the checksum
        // changed, rather than switching back to the brightness-only frame.
        assertEquals("FD 03 FF 0F 0F 0F FC 28", lamp.lastFrame());
        seekBar.setProgress(0);
        Lamp.idle();
        assertEquals("FD 03 02 0F 0F 0F FC 2B", lamp.lastFrame());
    }
}
