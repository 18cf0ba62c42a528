/*
 * Holds a view reference until detachView clears it; isSafe tells async callbacks whether it
 * remains.
 */
package ysn.com.app.base.mvp;

public class BasePresenter<V> {

    protected V mView;

    public BasePresenter(V view) {
        this.mView = view;
    }

    /**
     * 界面还在时才可回调
     */
    public boolean isSafe() {
        return mView != null;
    }

    public void detachView() {
        mView = null;
    }
}
