/*
 * Binds BgActivity's pager field and its confirm button from a root view and routes confirm clicks
 * through a debouncing listener to target.onClick. unbind nulls the field and detaches the
 * listener, and it may run only once.
 */
package ysn.com.app.ble_lamp.page.bg;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ysn.com.app.ble_lamp.R;

public class BgActivity_ViewBinding implements Unbinder {
  private BgActivity target;

  private View bgActivityConfirmView;

  public BgActivity_ViewBinding(BgActivity target) {
    // The one-argument form searches the window's decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  public BgActivity_ViewBinding(final BgActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.bg_activity_view_pager, "field 'viewPager'", ViewPager.class);
    // A missing id throws at bind time, naming the method that needed it.
    view = Utils.findRequiredView(source, R.id.bg_activity_confirm, "method 'onClick'");
    bgActivityConfirmView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BgActivity target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;

    bgActivityConfirmView.setOnClickListener(null);
    bgActivityConfirmView = null;
  }
}
