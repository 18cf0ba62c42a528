/*
 * Saved color stored as hex text; color is parsed only when the text is not blank and otherwise
 * stays 0.
 */
package ysn.com.app.ble_lamp.model.bean;

import android.graphics.Color;

import ysn.com.app.base.utils.ValidatorUtils;

public class ColorBean {

    public int color;

    public String hexCode;

    public int position;


    public ColorBean(String hexCode) {
        this.hexCode = hexCode;
        if (ValidatorUtils.isNotBlank(hexCode)) {
            this.color = Color.parseColor(hexCode);
        }
    }
}
