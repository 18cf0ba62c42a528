/*
 * Checks three separate features: the colour ring's touch handling, the language toggle and the
 * library's bottom divider. The ring test lets two lamps advertise and connect, touches the ring
 * at chosen angles and radii, and compares both lamps' last frames with ones built by frame, which
 * appends a one-byte checksum. The language test reads every label of the main screen through
 * labels, toggles the language, then restores English resources and reinitialises LanguageHelper
 * to show that the stored choice wins at the next launch. The divider test lays out a bare
 * RecyclerView with three fixed-height items and measures the gaps the decoration leaves.
 */
package ysn.com.app.ble_lamp;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import ysn.com.app.ble_lamp.model.bean.BleGroupItem;
import ysn.com.app.ble_lamp.page.MainActivity;
import ysn.com.helper.language.LanguageHelper;
import ysn.com.recyclerviewdivider.DividerBuilder;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RingLanguageDividerTest {

    @Before
    public void setUp() throws Exception {
        Lamp.reset();
        Lamp.grantPermissions();
        Lamp.bluetooth(true);
    }

    /** The expected frame: the values, then the low byte of their sum, in hex. */
    private static String frame(int... values) {
        byte[] bytes = new byte[values.length + 1];
        int sum = 0;
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
            sum += values[i];
        }
        // The sum is cut to its low byte; e.g. 28 FF 00 00 FF 0F 0F 0F C8 sums to 795 and gives
        // 0x1B.
        bytes[values.length] = (byte) sum;
        return Lamp.hex(bytes);
    }

    /** Touches the ring view at angle (radians, clockwise from 3 o'clock) and distance (fraction of the outer radius). */
    private static void touch(View ring, int action, double angle, double distance) {
        // The radius is the given fraction of half the view's smaller side, measured from the
        // view's centre.
        float r = Math.min(ring.getWidth(), ring.getHeight()) / 2f * (float) distance;
        MotionEvent event = MotionEvent.obtain(0, 0, action, ring.getWidth() / 2f + r * (float) Math.cos(angle),
                ring.getHeight() / 2f + r * (float) Math.sin(angle), 0);
        ring.dispatchTouchEvent(event);
        // The event is recycled once dispatched, and the idle afterwards lets the resulting writes
        // reach the lamps.
        event.recycle();
        Lamp.idle();
    }

    @Test
    public void ringTouchSendsColourToEverySelectedLampAndTurnsPointer() {
        Lamp a = new Lamp("CG-1", "00:11:22:33:44:55");
        Lamp b = new Lamp("CG-2", "00:11:22:33:44:66");
        MainActivity main = Lamp.launch().get();
        a.advertise();
        b.advertise();
        // Waits on the group's own connected flag, reached only after both lamps have connected.
        Lamp.waitUntil(() -> ((BleGroupItem) MainActivity.bleExpandableAdapter.getData().get(0)).isBleConnected());
        View ring = main.findViewById(R.id.main_activity_ring_color_view);
        View pointer = main.findViewById(R.id.main_activity_angle);
        // Brightness starts at full, so the first ring frames carry unscaled channels.
        assertEquals(100, ((SeekBar) main.findViewById(R.id.main_activity_seek)).getProgress());

        // 6 o'clock: a quarter turn, half way from yellow (FFFF00) to green (00FF00)
        touch(ring, MotionEvent.ACTION_DOWN, Math.PI / 2, 0.875);
        // 255 / 2 = 127.5 lies on the 8-bit rounding edge: either neighbour is right
        int red = Integer.parseInt(a.lastFrame().substring(3, 5), 16);
        assertEquals(127.5, red, 0.5);
        String sixOClock = frame(0x28, red, 0xFF, 0x00, 0xFF, 0x0F, 0x0F, 0x0F, 0xC8);
        assertEquals(sixOClock, a.lastFrame());
        assertEquals(sixOClock, b.lastFrame());
        // The pointer turns with the touch, clockwise from 3 o'clock, so 6 o'clock is 90 degrees.
        assertEquals(90f, pointer.getRotation(), 0.01f);

        // 3 o'clock: pure red
        touch(ring, MotionEvent.ACTION_MOVE, 0, 0.8);
        assertEquals(frame(0x28, 0xFF, 0x00, 0x00, 0xFF, 0x0F, 0x0F, 0x0F, 0xC8), a.lastFrame());
        assertEquals(0f, pointer.getRotation(), 0.01f);

        // half brightness (50 -> 127) scales each channel by 127/255
        ((SeekBar) main.findViewById(R.id.main_activity_seek)).setProgress(50);
        Lamp.idle();
        assertEquals(frame(0x28, 127, 0x00, 0x00, 127, 0x0F, 0x0F, 0x0F, 0xC8), a.lastFrame());

        // off the ring (inside its inner edge, past its outer edge): nothing is sent
        int sent = a.frames.size();
        touch(ring, MotionEvent.ACTION_DOWN, Math.PI, 0.7);
        touch(ring, MotionEvent.ACTION_DOWN, Math.PI, 1.05);
        // The band at 0.8 and 0.875 sends; 0.7 and 1.05 of the outer radius do not.
        assertEquals(sent, a.frames.size());
        assertEquals(0f, pointer.getRotation(), 0.01f);

        // the grid icon shows the preset grid, the ring icon the ring again; neither sends
        View ringLayout = main.findViewById(R.id.main_activity_color_rang_layout);
        View grid = main.findViewById(R.id.main_activity_color_recycler_view);
        main.findViewById(R.id.main_activity_color).performClick();
        assertEquals(View.GONE, ringLayout.getVisibility());
        assertEquals(View.VISIBLE, grid.getVisibility());
        main.findViewById(R.id.main_activity_color_rang).performClick();
        assertEquals(View.VISIBLE, ringLayout.getVisibility());
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(sent, a.frames.size());
    }

    private static final int[] LABELS = {R.id.main_activity_setting, R.id.main_activity_switch_open, R.id.main_activity_devil_eye,
            R.id.main_activity_angle_eye, R.id.main_activity_babysbreath, R.id.main_activity_color_rang, R.id.main_activity_color,
            R.id.main_activity_change_language};
    /**
     * "My devices" is the first group's name as shown, while its stored name stays the Chinese
     * string.
     */
    private static final String EN = "Settings|Power|Devil eye|Angel eye|Baby's breath|Colour ring|Colour|Language|My devices";
    private static final String ZH = "设置|开关|恶魔眼|天使眼|满天星|色环|颜色|语言|我的设备";

    /** Every label on the main screen, the IconViews' texts and the group row's name, joined with '|'. */
    private static String labels(MainActivity main) {
        StringBuilder builder = new StringBuilder();
        for (int id : LABELS) {
            View view = main.findViewById(id);
            // Plain TextViews are read directly; IconViews are read through their inner text view.
            builder.append(((TextView) (view instanceof TextView ? view : view.findViewById(R.id.icon_view_text))).getText()).append('|');
        }
        // The group name goes last without a trailing '|', matching the end of EN and ZH.
        return builder.append(((TextView) Lamp.row(main, 0).findViewById(R.id.ble_group_expandable_name)).getText()).toString();
    }

    @Test
    public void languageItemSwitchesEveryLabelAndTheChoiceIsStored() {
        MainActivity main = Lamp.launch().get();
        assertEquals(EN, labels(main));
        View language = main.findViewById(R.id.main_activity_change_language);
        // Each click toggles between English and Chinese, checked over three clicks.
        language.performClick();
        Lamp.idle();
        assertEquals(ZH, labels(main));
        language.performClick();
        Lamp.idle();
        assertEquals(EN, labels(main));
        language.performClick();
        Lamp.idle();
        assertEquals(ZH, labels(main));

        // next start: the resources back to the system's English, a new helper reads the stored choice
        Application application = RuntimeEnvironment.getApplication();
        Resources resources = application.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(Locale.ENGLISH);
        // Resetting the configuration to English undoes the language the app applied to the shared
        // resources.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        // Confirms the resources really read English again before the stored choice is tested.
        assertEquals("Power", application.getString(R.string.text_switch));
        // A fresh init reads the stored choice, so the next launch shows Chinese although the
        // resources were English.
        LanguageHelper.init(application);
        assertEquals(ZH, labels(Lamp.launch().get()));
    }

    @Test
    public void bottomDividerKeepsTwoPixelsUnderEachItemOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new DividerBuilder().setBottomLine(true, Color.RED, 2, 0, 0).create());
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                // Every item is exactly 50 pixels tall and as wide as the list.
                item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        activity.setContentView(recyclerView);
        Lamp.idle();
        assertEquals(3, recyclerView.getChildCount());
        for (int i = 0; i < 3; i++) {
            View child = recyclerView.getChildAt(i);
            // Each item sits 2 pixels below the one before: tops at 0, 52 and 104, i.e. 50 + 2 per
            // row.
            assertEquals(i * 52, child.getTop());
            assertEquals(50, child.getHeight());
            assertEquals(0, child.getLeft());
            // The items fill the list's width, so the decoration adds no side inset.
            assertEquals(recyclerView.getWidth(), child.getRight());
        }
    }
}
