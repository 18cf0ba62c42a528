/*
 * Binds GroupActivity's title and list fields and sends clicks on the header back view and the
 * add-group view to the same onViewClick, which tells them apart by view id. Each click passes
 * through a listener that ignores rapid repeats. The one-argument constructor searches the
 * window's decor view. unbind nulls the fields and detaches both listeners; target is cleared
 * first, so a second call throws.
 */
package ysn.com.app.ble_lamp.page.group;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ysn.com.app.ble_lamp.R;

public class GroupActivity_ViewBinding implements Unbinder {
  private GroupActivity target;

  /**
   * The two clickable views are kept only so unbind can remove their listeners.
   */
  private View headLayoutBackView;

  private View groupActivityAddGroupView;

  public GroupActivity_ViewBinding(GroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupActivity_ViewBinding(final GroupActivity target, View source) {
    this.target = target;

    View view;
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.head_layout_title, "field 'titleTextView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.group_activity_recycler_view, "field 'recyclerView'", RecyclerView.class);
    // findRequiredView throws when the id is absent, so the layout must contain both clickable
    // views.
    view = Utils.findRequiredView(source, R.id.head_layout_back, "method 'onViewClick'");
    headLayoutBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_activity_add_group, "method 'onViewClick'");
    groupActivityAddGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.recyclerView = null;

    headLayoutBackView.setOnClickListener(null);
    headLayoutBackView = null;
    groupActivityAddGroupView.setOnClickListener(null);
    groupActivityAddGroupView = null;
  }
}
