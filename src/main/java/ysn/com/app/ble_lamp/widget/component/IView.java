/*
 * Splits a custom view's setup into reading XML attributes, building its child views and applying
 * initial data.
 */
package ysn.com.app.ble_lamp.widget.component;

import android.content.Context;
import android.util.AttributeSet;

/**
 * <MyView的基类><br>
 */
public interface IView {

    void initView(Context context);

    void initAttrs(Context context, AttributeSet attrs);

    void initData();
}
