/*
 * Adds a presenter to the base screen, created before the base onCreate so initView can use it,
 * and detached on destroy so later callbacks see isSafe as false.
 */
package ysn.com.app.base.mvp;

import android.os.Bundle;

public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity implements BaseView {

    protected P mPresenter;

    protected abstract P getPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView 会用到 mPresenter
        mPresenter = getPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }
}
