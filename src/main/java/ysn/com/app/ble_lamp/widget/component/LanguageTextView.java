/*
 * A text view that shows a string resource by id and loads it again when a language-update
 * broadcast arrives. textRes comes from the XML attribute or from setTextRes, and initData turns
 * it into text through ResUtils. While the view is attached, a LanguageReceiver on the
 * LocalBroadcastManager listens for LanguageHelper.ACTION_UPDATE and runs initData again.
 * Registering on attach and unregistering on detach ties the receiver to the view's time in a
 * window.
 */
package ysn.com.app.ble_lamp.widget.component;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ysn.com.app.base.utils.ResUtils;
import ysn.com.app.ble_lamp.R;
import ysn.com.helper.language.LanguageHelper;
import ysn.com.helper.language.LanguageReceiver;

/**
 * Description: <根据语言自动切换文字控件><br>
 */
public class LanguageTextView extends AppCompatTextView implements IView {

    private int textRes;

    private LanguageReceiver refreshReceiver;

    public LanguageTextView(Context context) {
        this(context, null);
    }

    public LanguageTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LanguageTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttrs(context, attrs);
        initData();
    }

    @Override
    public void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LanguageTextView);
        // -1 means no resource, so text set with plain setText is left alone.
        textRes = typedArray.getResourceId(R.styleable.LanguageTextView_textRes, -1);
        typedArray.recycle();
    }

    @Override
    public void initView(Context context) {

    }

    @Override
    public void initData() {
        if (textRes != -1) {
            setText(ResUtils.getString(textRes));
        }
    }

    /**
     * Passing -1 stores it and leaves the current text shown.
     */
    public void setTextRes(int textRes) {
        this.textRes = textRes;
        initData();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The receiver is created once and reused when the view is attached again.
        if (refreshReceiver == null) {
            refreshReceiver = new LanguageReceiver(this::initData);
        }
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(refreshReceiver, new IntentFilter(LanguageHelper.ACTION_UPDATE));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);
    }
}
