/*
 * Runs the app once under Robolectric as a scripted user session and prints the outcome of each
 * step. start() prepares and launches, waits for the lamp list to show the played lamp connected,
 * then performs each tap. follow() keeps the screens and requests stacks in step with whatever a
 * tap starts or finishes. print() renders the rows of MainActivity's static adapter. The lamp's
 * frames list grows as the app writes to the lamp, and each tap's share is cut out by index.
 */
package ysn.com.app.ble_lamp;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import ysn.com.app.ble_lamp.model.bean.BleDeviceItem;
import ysn.com.app.ble_lamp.model.bean.BleGroupItem;
import ysn.com.app.ble_lamp.page.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (not a test): Robolectric is the app's host here, and this does the host's part and no more. It
 * grants the permissions the splash asks for, turns Bluetooth on, launches the manifest's launcher activity,
 * plays one lamp named "CG-Lamp" (see {@link Lamp}), taps the views whose id names -Dtaps gives, in order, and
 * prints what the user would see: the activity on screen, the lamp list's rows and each frame the lamp received.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * Stack of live screens; the top is the one on screen and the one taps are looked up on. The
     * launched activity stays at the bottom and is never popped.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /**
     * One entry per screen pushed above the launched one, so its size is always screens.size() -
     * 1. An entry with request code -1 means no result is handed back.
     */
    private final Deque<ShadowActivity.IntentForResult> requests = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        Lamp.reset();
        Lamp lamp = new Lamp("CG-Lamp", "C0:FF:EE:00:00:01");
        Lamp.grantPermissions();
        Lamp.bluetooth(true);
        // Launch comes after reset, permissions and Bluetooth, so the first screen finds them
        // already in place.
        screens.push(Lamp.launch());
        while (shadowOf(screens.peek().get()).getNextStartedActivityForResult() != null) ;
        lamp.advertise();
        // firstLampName() returns "" until row 1 is a connected lamp, so this wait only ends once
        // the list shows the played lamp connected under its name.
        Lamp.waitUntil(() -> lamp.device.getName().equals(firstLampName()));
        print();

        // Names are comma-separated. With no property the split yields one blank name, which the
        // next line skips.
        for (String name : System.getProperty("taps", "").split(",")) {
            if (name.trim().isEmpty()) continue;
            Activity activity = screens.peek().get();
            // getIdentifier gives 0 when the app has no id of that name, and 0 is never passed to
            // findViewById.
            int id = activity.getResources().getIdentifier(name.trim(), "id", activity.getPackageName());
            View view = id == 0 ? null : activity.findViewById(id);
            if (view == null) {
                System.out.println("\n> no view " + name + " on " + activity.getClass().getSimpleName());
                continue;
            }
            // Frame count before the click. For example, 3 before and 5 after prints frames 3 and
            // 4, the ones this tap caused.
            int before = lamp.frames.size();
            view.performClick();
            Lamp.idle();
            // Runs after Lamp.idle() returns, so it reads the start or finish the click's work
            // produced.
            follow(activity);
            System.out.println("\n> tap " + name);
            for (byte[] frame : lamp.frames.subList(before, lamp.frames.size())) System.out.println("  lamp received " + Lamp.hex(frame));
            print();
        }
        System.out.println("\nAll frames the lamp received:");
        for (byte[] frame : lamp.frames) System.out.println("  " + Lamp.hex(frame));
    }

    /** Opens what the tapped screen started and closes it when it finishes, handing its result back. */
    private void follow(Activity activity) throws Exception {
        android.content.Intent started = shadowOf(activity).getNextStartedActivity();
        ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
        if (started != null) {
            // A start with no for-result entry, or with a negative code, is recorded with code -1.
            requests.push(forResult != null && forResult.requestCode >= 0 ? forResult : new ShadowActivity.IntentForResult(started, -1, null));
            // The covered screen is paused before the new one is built; setup() takes the new one
            // through create, start and resume.
            screens.peek().pause();
            Class<? extends Activity> cls = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
            screens.push(Robolectric.buildActivity(cls, started).setup());
        } else if (activity.isFinishing() && screens.size() > 1) {
            ActivityController<? extends Activity> finished = screens.pop();
            ShadowActivity.IntentForResult request = requests.pop();
            if (request.requestCode >= 0) {
                // The result reaches the screen beneath before it resumes, matching Android's
                // order of onActivityResult ahead of onResume.
                shadowOf(screens.peek().get()).receiveResult(request.intent, shadowOf(finished.get()).getResultCode(),
                        shadowOf(finished.get()).getResultIntent());
            }
            finished.pause().stop().destroy();
            screens.peek().resume();
            Lamp.idle();
        }
    }

    /** The name of the lamp row under the first group, once that lamp is connected. */
    private static String firstLampName() {
        List<MultiItemEntity> rows = MainActivity.bleExpandableAdapter.getData();
        // Row 0 is taken as the first group and row 1 as its first lamp. A list shorter than 2
        // rows gives "".
        MultiItemEntity row = rows.size() < 2 ? null : rows.get(1);
        return row instanceof BleDeviceItem && ((BleDeviceItem) row).isBleConnected() ? ((BleDeviceItem) row).bleDevice.name : "";
    }

    private void print() {
        System.out.println("On screen: " + screens.peek().get().getClass().getSimpleName());
        System.out.println("Lamp list:");
        for (MultiItemEntity item : MainActivity.bleExpandableAdapter.getData()) {
            if (item instanceof BleGroupItem) {
                BleGroupItem group = (BleGroupItem) item;
                // A group whose nameRes is 2020 prints the my_devices string; any other group
                // prints its stored name.
                String name = group.bleGroup.nameRes == 2020 ? screens.peek().get().getString(R.string.my_devices) : group.bleGroup.name;
                System.out.println("  group " + name + (group.isExpanded() ? " (open)" : ""));
            } else {
                // Every row that is not a group is taken to be a BleDeviceItem.
                BleDeviceItem lampItem = (BleDeviceItem) item;
                System.out.println("    lamp " + lampItem.bleDevice.nikeName + " " + lampItem.bleDevice.address
                        + (lampItem.isBleConnected() ? " connected" : " not connected") + (lampItem.isSelect() ? ", selected" : "")
                        + (lampItem.isOpen() ? ", light on" : ""));
            }
        }
    }
}
