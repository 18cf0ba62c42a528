/*
 * Binds SplashActivity's version text view from a root view, failing fast if the id is missing or
 * has the wrong type, and clears the field again in unbind.
 */
package ysn.com.app.ble_lamp.page.splash;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ysn.com.app.ble_lamp.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.versionTextView = Utils.findRequiredViewAsType(source, R.id.splash_activity_version, "field 'versionTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // Unbinding twice throws because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionTextView = null;
  }
}
