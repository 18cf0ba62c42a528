/*
 * Exercises device groups end to end under Robolectric: groups are seeded straight into the Room
 * database through the DAO, the main screen is launched with Lamp.launch, and the group editor is
 * opened from it and driven by clicks, name dialogs and a drag gesture. Results are checked twice,
 * as the rows a user would read (shown) and as the stored groups (describe), each flattened to one
 * compact string. Every test starts from setUp, which resets the process-wide singletons and the
 * editor's static event so nothing carries over between tests. The editor is returned from through
 * returnTo, which hands its RESULT_OK back to the main screen before the main list is read again.
 */
package ysn.com.app.ble_lamp;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import ysn.com.app.ble_lamp.model.bean.BleDevice;
import ysn.com.app.ble_lamp.model.bean.BleGroup;
import ysn.com.app.ble_lamp.model.dao.BleGroupDao;
import ysn.com.app.ble_lamp.model.db.RoomDatabaseHelper;
import ysn.com.app.ble_lamp.page.MainActivity;
import ysn.com.app.ble_lamp.page.group.GroupActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    @Before
    public void setUp() throws Exception {
        Lamp.reset();
        Lamp.grantPermissions();
        Lamp.bluetooth(true);
        // The static event outlives the activities of a test; clearing it means the final wait in
        // lampFoundAfterGroupEditJoinsFirstGroupAndIsStored can only pass on an event raised in
        // that test.
        GroupActivity.groupUpdateEvent = null;
    }

    @Test
    public void mainListShowsStoredGroupsFirstExpandedAllSelectedAndPresetColours() {
        dao().insertBleGroupList(Arrays.asList(group("我的设备", 2020, "A", "B"), group("Kitchen", 0, "C")));
        MainActivity main = Lamp.launch().get();
        RecyclerView list = main.findViewById(R.id.main_activity_ble_recycler_view);
        // The group stored as "我的设备" with nameRes 2020 is shown as "My devices" and starts
        // expanded with its two lamps, while Kitchen starts collapsed, so CG-C is not yet a row.
        assertEquals("[My devices] CG-A CG-B [Kitchen]", shown(list));
        // Row 3 is the Kitchen header; expanding it gives five rows: My devices, CG-A, CG-B,
        // Kitchen, CG-C.
        tap(list, 3, R.id.ble_group_expandable_arrow);
        // Group rows and lamp rows alike carry the selected background, so every lamp starts
        // selected.
        for (int i = 0; i < 5; i++) assertEquals(R.drawable.bg_bottom_select, shadowOf(Lamp.row(list, i).getBackground()).getCreatedFromResId());

        main.findViewById(R.id.main_activity_color).performClick();
        RecyclerView colours = main.findViewById(R.id.main_activity_color_recycler_view);
        String[] expected = main.getResources().getStringArray(R.array.colors);
        // The grid's item count can trail the click, so it is polled until it matches the colour
        // array.
        Lamp.waitUntil(() -> colours.getAdapter().getItemCount() == expected.length);
        for (int i = 0; i < expected.length; i++)
            assertEquals(Color.parseColor(expected[i]), ((ColorDrawable) Lamp.row(colours, i).findViewById(R.id.color_item_rc).getBackground()).getColor());
    }

    @Test
    public void groupEditorEditsAreSavedAndShownOnTheMainList() {
        dao().insertBleGroupList(Arrays.asList(group("我的设备", 2020, "A"), group("Kitchen", 0, "B"), group("Hall", 0, "C")));
        MainActivity main = Lamp.launch().get();
        GroupActivity editor = openEditor(main);
        RecyclerView list = editor.findViewById(R.id.group_activity_recycler_view);
        // Unlike the main list, the editor shows every group expanded, Kitchen and Hall included.
        assertEquals("[My devices] CG-A [Kitchen] CG-B [Hall] CG-C", shown(list));
        // Row 0 is the first group and row 2 the Kitchen header: only the first group hides its
        // rename and delete buttons.
        for (int id : new int[]{R.id.edit_group_item_group_edit, R.id.edit_group_item_group_delete}) {
            assertEquals(View.GONE, Lamp.row(list, 0).findViewById(id).getVisibility());
            assertEquals(View.VISIBLE, Lamp.row(list, 2).findViewById(id).getVisibility());
        }

        tap(list, 2, R.id.edit_group_item_group_delete);
        // Deleting Kitchen does not drop its lamp: CG-B moves into the first group.
        assertEquals("[My devices] CG-A CG-B [Hall] CG-C", shown(list));
        // After the deletion row 3 is the Hall header (renamed Porch) and row 4 its lamp CG-C
        // (given the nickname Desk).
        tap(list, 3, R.id.edit_group_item_group_edit);
        answer("Porch");
        tap(list, 4, R.id.edit_group_item_device_edit);
        answer("Desk");
        // Dragging CG-A from row 1 down two rows carries it past CG-B and the Porch header, so it
        // becomes Porch's first lamp.
        drag(list, 1, 2);
        editor.findViewById(R.id.group_activity_add_group).performClick();
        // Confirming an empty name still adds a group, shown as the empty "[]" at the end.
        answer("");
        assertEquals("[My devices] CG-B [Porch] CG-A Desk []", shown(list));

        editor.findViewById(R.id.head_layout_back).performClick();
        returnTo(main, editor);
        list = main.findViewById(R.id.main_activity_ble_recycler_view);
        // Walks from the last group row to the first, so rows inserted by expanding a group always
        // fall after the positions still to be tapped; the indices rely on all three groups
        // sitting collapsed at rows 0 to 2.
        for (int i = 2; i >= 0; i--) tap(list, i, R.id.ble_group_expandable_arrow);
        assertEquals("[My devices] CG-B [Porch] CG-A Desk []", shown(list));
        // The first group keeps its stored name and nameRes, and the rename, the nickname, the
        // moved lamp and the new empty group are all stored in the order shown.
        assertEquals("[我的设备#2020] CG-B [Porch] CG-A Desk []", describe(dao().getBleGroupList()));
    }

    @Test
    public void lampFoundAfterGroupEditJoinsFirstGroupAndIsStored() {
        // The lamp is created before launch so its device is known to the adapter by the time the
        // app scans.
        Lamp lamp = new Lamp("CG-01", "AA:00:00:00:00:01");
        MainActivity main = Lamp.launch().get();
        GroupActivity editor = openEditor(main);
        editor.findViewById(R.id.group_activity_add_group).performClick();
        answer("Garage");
        // The hardware back key, like the header's back button, finishes the editor with
        // RESULT_OK, as returnTo checks.
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        returnTo(main, editor);
        lamp.advertise();
        // No group was seeded, so the first group here is the one the app creates itself; the lamp
        // found after the edit joins it rather than the newer Garage group.
        assertEquals("[我的设备#2020] CG-01 [Garage]", describe(dao().getBleGroupList()));

        // the finished save frees the way for another one from the same screen
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Polls the looper until the static event is set again, failing after about 250 rounds of
        // 20 ms.
        Lamp.waitUntil(() -> GroupActivity.groupUpdateEvent != null);
    }

    @Test
    public void storedGroupsKeepNamesAndDevicesInOrderAndDeleteById() {
        BleGroup mine = group("我的设备", 2020, "A", "B");
        // The nickname is set before insertion so the stored copy must keep it apart from the
        // device name.
        mine.bleDeviceList.get(1).nikeName = "Desk";
        dao().insertBleGroupList(Arrays.asList(mine, group("Hall", 0, "C")));
        List<BleGroup> stored = dao().getBleGroupList();
        // describe prints nicknames: an untouched lamp shows its device name (CG-A), the renamed
        // one shows Desk.
        assertEquals("[我的设备#2020] CG-A Desk [Hall] CG-C", describe(stored));
        BleDevice desk = stored.get(0).bleDeviceList.get(1);
        // The renamed lamp keeps its device name and address, built from the letter B as
        // AA:00:00:00:00:0B.
        assertEquals("CG-B AA:00:00:00:00:0B", desk.name + " " + desk.address);

        BleGroup byId = group("other", 0);
        byId.id = stored.get(0).id;
        // The group passed in has another name and no lamps and matches only by id, yet the stored
        // first group goes with all its lamps.
        dao().delete(Arrays.asList(byId));
        assertEquals("[Hall] CG-C", describe(dao().getBleGroupList()));
    }

    private static BleGroupDao dao() {
        // Fetched afresh on each call from the application's default database, so every helper
        // sees the same stored data.
        return RoomDatabaseHelper.getDefault(RuntimeEnvironment.getApplication()).getBleGroupDao();
    }

    private static BleGroup group(String name, int nameRes, String... lamps) {
        BleGroup group = new BleGroup(name);
        group.nameRes = nameRes;
        // Each letter gives a lamp named CG-<letter> whose address ends in that letter, e.g. "C"
        // gives CG-C at AA:00:00:00:00:0C; nameRes 0 means no resource.
        for (String lamp : lamps) group.bleDeviceList.add(new BleDevice("CG-" + lamp, "AA:00:00:00:00:0" + lamp));
        return group;
    }

    private static String describe(List<BleGroup> groups) {
        StringBuilder s = new StringBuilder();
        for (BleGroup g : groups) {
            // Adds " [name]" per group, with "#nameRes" only when nameRes is non-zero, then "
            // nickname" per lamp; e.g. Hall with lamp C gives " [Hall] CG-C", and the final trim
            // drops the leading space.
            s.append(" [").append(g.name).append(g.nameRes == 0 ? "" : "#" + g.nameRes).append(']');
            for (BleDevice d : g.bleDeviceList) s.append(' ').append(d.nikeName);
        }
        return s.toString().trim();
    }

    /** The rows as the user reads them: a group's name in brackets, a lamp's name bare. */
    private static String shown(RecyclerView list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = Lamp.row(list, i);
            // Editor rows are recognised by their group-name view; any other row is read through
            // the main list's view ids.
            boolean edit = row.findViewById(R.id.edit_group_item_group_name) != null;
            TextView group = row.findViewById(edit ? R.id.edit_group_item_group_name : R.id.ble_group_expandable_name);
            TextView lamp = row.findViewById(edit ? R.id.edit_group_item_device_name : R.id.ble_device_expandable_name);
            // A row counts as a group header only if its group name's parent is visible; otherwise
            // the lamp's name is read, so each row's hidden half is ignored.
            s.append(group != null && ((View) group.getParent()).getVisibility() == View.VISIBLE ? " [" + group.getText() + "]" : " " + lamp.getText());
        }
        return s.toString().trim();
    }

    private static void tap(RecyclerView list, int position, int id) {
        // Lamp.row idles the looper first, so the holder at that position is laid out before the
        // click.
        Lamp.row(list, position).findViewById(id).performClick();
    }

    private static GroupActivity openEditor(MainActivity main) {
        main.findViewById(R.id.main_activity_group).performClick();
        // Under Robolectric the click only records the intent; the editor is built and set up from
        // that recorded for-result intent.
        return Robolectric.buildActivity(GroupActivity.class, shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
    }

    private static void returnTo(MainActivity main, GroupActivity editor) {
        // Waits for the editor to finish, checks its result, then delivers RESULT_OK to the main
        // screen with the editor's intent and idles so the reload reaches the main thread.
        Lamp.waitUntil(editor::isFinishing);
        assertEquals(GroupActivity.RESULT_OK, shadowOf(editor).getResultCode());
        shadowOf(main).receiveResult(editor.getIntent(), GroupActivity.RESULT_OK, null);
        Lamp.idle();
    }

    /** Types into the open name dialog and confirms. */
    private static void answer(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets whatever the confirmation posts to the main thread run before the next step
        // reads the list.
        Lamp.idle();
    }

    /** Presses the lamp row's handle and drags it down by that many rows, as a finger would. */
    private static void drag(RecyclerView list, int position, int rows) {
        View row = Lamp.row(list, position);
        // Presses just inside the drag handle's left edge and the row's top, then moves a quarter
        // of the row height per event.
        float x = row.findViewById(R.id.edit_group_item_device_move).getLeft() + 1, y = row.getTop() + 1, step = row.getHeight() / 4f;
        for (int i = 0; i <= rows * 4 + 2; i++) {
            // Event 0 is DOWN, the last one (rows * 4 + 2) is UP and all the others are MOVE; for
            // rows = 2 that is eleven events, with the UP 2.5 row heights below the start.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i > rows * 4 + 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y + i * step, 0));
            // Idling after each event lets the list handle the move before the next one arrives.
            Lamp.idle();
        }
    }
}
