/*
 * Binds BgFragment's preview image view from the fragment's inflated view and clears it again on
 * unbind.
 */
package ysn.com.app.ble_lamp.page.bg;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ysn.com.app.ble_lamp.R;

public class BgFragment_ViewBinding implements Unbinder {
    private BgFragment target;

    public BgFragment_ViewBinding(BgFragment target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.desc_fragment_image, "field 'imageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        BgFragment target = this.target;
        // Calling unbind twice throws because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
    }
}
