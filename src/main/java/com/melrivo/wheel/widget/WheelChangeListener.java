package com.melrivo.wheel.widget;

/**
 * 滚轮当前项改变的回调
 */
public interface WheelChangeListener {

    /**
     * Called after the current item changed; read the new index from view.getCurrentItem().
     */
    void onWheelChanged(WheelView view);
}
