/*
 * Binds AboutActivity's two text views and its back button to views found under a root view, and
 * undoes that in unbind. The one-argument constructor uses the activity window's decor view as
 * that root, so it works once the layout is set.
 */
package ysn.com.app.ble_lamp.page.about;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ysn.com.app.ble_lamp.R;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    private View headLayoutBackView;

    public AboutActivity_ViewBinding(AboutActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        View view;
        // The quoted description names the bound member in the error raised when a required view
        // is missing or of the wrong type.
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.head_layout_title, "field 'titleTextView'", TextView.class);
        target.versionTextView = Utils.findRequiredViewAsType(source, R.id.about_activity_version, "field 'versionTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.head_layout_back, "method 'onViewClick'");
        headLayoutBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        // A second unbind throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTextView = null;
        target.versionTextView = null;

        // Removing the listener drops the button's reference back to the activity.
        headLayoutBackView.setOnClickListener(null);
        headLayoutBackView = null;
    }
}
