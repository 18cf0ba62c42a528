/*
 * Binds MainActivity's view fields and click handler to views found under a root view, and undoes
 * that in unbind. Every lookup is required, so a missing id or wrong view type fails at bind time
 * with the field or method named in the message. The six clickable views all call onViewClick
 * through debouncing listeners. They are also kept in fields so that unbind can detach their
 * listeners after clearing the activity's fields.
 */
package ysn.com.app.ble_lamp.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ysn.com.app.ble_lamp.R;
import ysn.com.app.ble_lamp.widget.component.IconView;
import ysn.com.view.ringcolorview.RingColorView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the already-unbound marker.
   */
  private MainActivity target;

  /**
   * This and the other click-view fields are kept only so unbind can remove their listeners.
   */
  private View mainActivityReplaceBgView;

  private View mainActivityGroupView;

  private View mainActivityDeviceManagementView;

  private View mainActivityDescView;

  private View mainActivityAboutView;

  private View mainActivityChangeLanguageView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Reused for each clickable view found below.
    View view;
    // shapeView and colorRingLayout are plain View fields, so they are found without a type check;
    // the other fields are checked against their class.
    target.shapeView = Utils.findRequiredView(source, R.id.main_activity_shape, "field 'shapeView'");
    target.switchCloseIconView = Utils.findRequiredViewAsType(source, R.id.main_activity_switch_close, "field 'switchCloseIconView'", IconView.class);
    target.switchOpenIconView = Utils.findRequiredViewAsType(source, R.id.main_activity_switch_open, "field 'switchOpenIconView'", IconView.class);
    target.devilEyeIconView = Utils.findRequiredViewAsType(source, R.id.main_activity_devil_eye, "field 'devilEyeIconView'", IconView.class);
    target.angleEyeIconView = Utils.findRequiredViewAsType(source, R.id.main_activity_angle_eye, "field 'angleEyeIconView'", IconView.class);
    target.babysbreathIconView = Utils.findRequiredViewAsType(source, R.id.main_activity_babysbreath, "field 'babysbreathIconView'", IconView.class);
    target.settingIconView = Utils.findRequiredViewAsType(source, R.id.main_activity_setting, "field 'settingIconView'", IconView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.main_activity_drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.bleRecyclerView = Utils.findRequiredViewAsType(source, R.id.main_activity_ble_recycler_view, "field 'bleRecyclerView'", RecyclerView.class);
    target.colorRingLayout = Utils.findRequiredView(source, R.id.main_activity_color_rang_layout, "field 'colorRingLayout'");
    target.angleImageView = Utils.findRequiredViewAsType(source, R.id.main_activity_angle, "field 'angleImageView'", ImageView.class);
    target.ringColorView = Utils.findRequiredViewAsType(source, R.id.main_activity_ring_color_view, "field 'ringColorView'", RingColorView.class);
    target.colorRecyclerView = Utils.findRequiredViewAsType(source, R.id.main_activity_color_recycler_view, "field 'colorRecyclerView'", RecyclerView.class);
    target.colorRangIconView = Utils.findRequiredViewAsType(source, R.id.main_activity_color_rang, "field 'colorRangIconView'", IconView.class);
    target.colorIconView = Utils.findRequiredViewAsType(source, R.id.main_activity_color, "field 'colorIconView'", IconView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.main_activity_seek, "field 'seekBar'", SeekBar.class);
    target.bgImageView = Utils.findRequiredViewAsType(source, R.id.main_activity_bg, "field 'bgImageView'", ImageView.class);
    // The description names the method rather than a field, because this view is bound only for
    // its click.
    view = Utils.findRequiredView(source, R.id.main_activity_replace_bg, "method 'onViewClick'");
    mainActivityReplaceBgView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables clicks, so a
    // quick double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_activity_group, "method 'onViewClick'");
    mainActivityGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_activity_device_management, "method 'onViewClick'");
    mainActivityDeviceManagementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_activity_desc, "method 'onViewClick'");
    mainActivityDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_activity_about, "method 'onViewClick'");
    mainActivityAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_activity_change_language, "method 'onViewClick'");
    mainActivityChangeLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind fails here instead of running on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the marker is set even if a later step throws.
    this.target = null;

    // Releases the activity's view references; the static bleExpandableAdapter is not touched.
    target.shapeView = null;
    target.switchCloseIconView = null;
    target.switchOpenIconView = null;
    target.devilEyeIconView = null;
    target.angleEyeIconView = null;
    target.babysbreathIconView = null;
    target.settingIconView = null;
    target.drawerLayout = null;
    target.bleRecyclerView = null;
    target.colorRingLayout = null;
    target.angleImageView = null;
    target.ringColorView = null;
    target.colorRecyclerView = null;
    target.colorRangIconView = null;
    target.colorIconView = null;
    target.seekBar = null;
    target.bgImageView = null;

    // Removing the listener drops the anonymous listener, which holds the activity through the
    // captured final target.
    mainActivityReplaceBgView.setOnClickListener(null);
    mainActivityReplaceBgView = null;
    mainActivityGroupView.setOnClickListener(null);
    mainActivityGroupView = null;
    mainActivityDeviceManagementView.setOnClickListener(null);
    mainActivityDeviceManagementView = null;
    mainActivityDescView.setOnClickListener(null);
    mainActivityDescView = null;
    mainActivityAboutView.setOnClickListener(null);
    mainActivityAboutView = null;
    mainActivityChangeLanguageView.setOnClickListener(null);
    mainActivityChangeLanguageView = null;
  }
}
