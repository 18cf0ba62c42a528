/*
 * Shows the about page with a title from resources, the app version text and a back button that
 * closes the screen.
 */
package ysn.com.app.ble_lamp.page.about;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import ysn.com.app.base.mvp.BaseActivity;
import ysn.com.app.base.utils.ResUtils;
import ysn.com.app.ble_lamp.R;
import ysn.com.app.ble_lamp.utils.UiUtils;

/**
 * <p/>
 * 功　能： 关于界面
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.head_layout_title)
    TextView titleTextView;
    @BindView(R.id.about_activity_version)
    TextView versionTextView;

    /**
     * Invoked through the binding class, which wraps the back button in a debouncing click
     * listener.
     */
    @OnClick(R.id.head_layout_back)
    public void onViewClick(View v) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        titleTextView.setText(ResUtils.getString(R.string.text_about));
        versionTextView.setText(UiUtils.getAppVersion());
    }
}
