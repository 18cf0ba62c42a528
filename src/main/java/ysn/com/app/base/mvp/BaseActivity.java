/*
 * Base screen that inflates the layout a subclass names, binds its ButterKnife views, then hands
 * off to initView; onDestroy releases the binding before the platform teardown. The start and
 * toast helpers wrap Intent creation and the shared ToastUtils, so subclasses pass only a target
 * class or a message.
 */
package ysn.com.app.base.mvp;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import ysn.com.app.base.utils.ToastUtils;

public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the content view must exist before binding, and binding must finish
        // before initView touches injected fields.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Unbinding clears injected view references so none outlive the destroyed screen.
        unbinder.unbind();
        super.onDestroy();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    public void showMessage(int resId) {
        ToastUtils.showMessage(resId);
    }

    public void showMessage(String message) {
        ToastUtils.showMessage(message);
    }
}
