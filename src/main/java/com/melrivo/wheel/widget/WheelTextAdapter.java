package com.melrivo.wheel.widget;

import android.content.Context;
import android.graphics.Color;

/**
 * 滚轮的文字数据源
 */
public abstract class WheelTextAdapter {

    protected Context context;
    /**
     * Black unless set. WheelView applies it to every row, then dims all rows except the current
     * one.
     */
    private int textColor = Color.BLACK;

    protected WheelTextAdapter(Context context) {
        this.context = context;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public abstract int getItemsCount();

    public abstract CharSequence getItemText(int index);
}
