/*
 * Wires DescActivity's ViewPager and indicator fields and routes clicks on the skip view to
 * onClick, through a listener that drops rapid repeat clicks. The one-argument constructor
 * searches the whole window's decor view. unbind clears the fields and the click listener; target
 * is nulled first, so calling it twice throws.
 */
package ysn.com.app.ble_lamp.page.desc;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ysn.com.app.ble_lamp.R;
import ysn.com.app.ble_lamp.widget.component.MyIndicatorView;

public class DescActivity_ViewBinding implements Unbinder {
  private DescActivity target;

  /**
   * Kept only so unbind can detach the click listener from the skip view.
   */
  private View descActivitySkipView;

  public DescActivity_ViewBinding(DescActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DescActivity_ViewBinding(final DescActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.desc_activity_view_pager, "field 'viewPager'", ViewPager.class);
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.desc_activity_indicator, "field 'indicatorView'", MyIndicatorView.class);
    // Throws if the layout lacks the skip view, since the click handler needs a view to attach to.
    view = Utils.findRequiredView(source, R.id.desc_activity_skip, "method 'onClick'");
    descActivitySkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DescActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.indicatorView = null;

    descActivitySkipView.setOnClickListener(null);
    descActivitySkipView = null;
  }
}
