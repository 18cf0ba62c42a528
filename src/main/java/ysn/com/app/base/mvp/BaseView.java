/*
 * Callbacks a presenter calls around loading work to show and hide progress.
 */
package ysn.com.app.base.mvp;

public interface BaseView {

    void onLoading();

    void onLoadComplete();
}
