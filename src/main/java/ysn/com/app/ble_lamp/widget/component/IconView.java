/*
 * A tappable tile with an icon and a text label that toggles a selected state on each tap. Each
 * constructor runs initAttrs, then initView, then initData. initData needs the resource ids from
 * the first step and the child views from the second. A tap flips isSelect, restyles the
 * background, icon and text when enableUpdateUi is set, and then reports the new state to the
 * listener. setSelect changes the state and the look without calling the listener.
 */
package ysn.com.app.ble_lamp.widget.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import ysn.com.app.ble_lamp.R;

/**
 * Description: <主界面 灯图标 功能view><br>
 */
public class IconView extends LinearLayout implements IView, View.OnClickListener {

    /**
     * 用于控制 将本view当做按钮控制时 selectBgColor & normalBgColor 是否更新背景色
     * 默认是 true 当做按钮用， false：自己控制背景色
     */
    private boolean enableUpdateUi;

    /**
     * 默认背景色
     */
    private int bgNormalColor;

    /**
     * 选中后背景色
     */
    private int bgSelectColor;

    /**
     * 图标
     */
    private View iconView;

    private int imageNormalResId;
    private int imageSelectResId;

    /**
     * @from {@link LanguageTextView}
     */
    private LanguageTextView languageTextView;

    private int textNormalResId;
    private int textSelectResId;

    private boolean isSelect;

    private OnStateChangeListener onStateChangeListener;

    public IconView(Context context) {
        this(context, null);
    }

    public IconView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttrs(context, attrs);
        initView(context);
        initData();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public IconView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(context, attrs);
        initView(context);
        initData();
    }

    @Override
    public void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IconView);
        bgNormalColor = typedArray.getColor(R.styleable.IconView_bgNormalColor, context.getResources().getColor(R.color.icon_view_bg_normal));
        bgSelectColor = typedArray.getColor(R.styleable.IconView_bgSelectColor, context.getResources().getColor(R.color.icon_view_bg_select));

        imageNormalResId = typedArray.getResourceId(R.styleable.IconView_imageNormalResId, R.drawable.ic_setting);
        // The selected image defaults to the normal one, so leaving it out means selecting does
        // not change the icon.
        imageSelectResId = typedArray.getResourceId(R.styleable.IconView_imageSelectResId, imageNormalResId);

        // -1 means no text. LanguageTextView skips -1, and the select text defaults to this same
        // value.
        textNormalResId = typedArray.getResourceId(R.styleable.IconView_textNormalResId, -1);
        textSelectResId = typedArray.getResourceId(R.styleable.IconView_textSelectResId, textNormalResId);

        enableUpdateUi = typedArray.getBoolean(R.styleable.IconView_enableUpdateUi, true);

        // The TypedArray is recycled only after every value has been read into fields.
        typedArray.recycle();
    }

    @Override
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_icon, this);
        iconView = this.findViewById(R.id.icon_view_icon);
        languageTextView = this.findViewById(R.id.icon_view_text);
        this.setOnClickListener(this);
    }

    @Override
    public void initData() {
        if (imageNormalResId != -1) {
            iconView.setBackgroundResource(imageNormalResId);
        }

        // With textNormalResId at -1 the label keeps whatever text the layout gave it.
        languageTextView.setTextRes(textNormalResId);
    }

    @Override
    public void onClick(View v) {
        // The state flips before the UI update and the listener call, so both see the new value.
        isSelect = !isSelect;
        updateUi();
        if (onStateChangeListener != null) {
            onStateChangeListener.onState(this, isSelect);
        }
    }

    /**
     * When enableUpdateUi is false the state still changes but nothing visual does, and the owner
     * must draw it. initData never sets a background color, so bgNormalColor first shows after a
     * deselect.
     */
    private void updateUi() {
        if (enableUpdateUi) {
            if (isSelect) {
                setBackgroundColor(bgSelectColor);
                iconView.setBackgroundResource(imageSelectResId);
                languageTextView.setTextRes(textSelectResId);
            } else {
                setBackgroundColor(bgNormalColor);
                iconView.setBackgroundResource(imageNormalResId);
                languageTextView.setTextRes(textNormalResId);
            }
        }
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Unlike a tap, this does not notify onStateChangeListener.
     */
    public void setSelect(boolean select) {
        isSelect = select;
        updateUi();
    }

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }

    public interface OnStateChangeListener {
        void onState(IconView iconView, boolean state);
    }
}
