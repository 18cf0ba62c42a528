/*
 * Connects DesFragment's imageView field to the view with id desc_fragment_image inside the given
 * root, and unbind nulls that field again; target is cleared first, so a second unbind throws
 * IllegalStateException.
 */
package ysn.com.app.ble_lamp.page.desc;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ysn.com.app.ble_lamp.R;

public class DesFragment_ViewBinding implements Unbinder {
  private DesFragment target;

  public DesFragment_ViewBinding(DesFragment target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.desc_fragment_image, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    DesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
