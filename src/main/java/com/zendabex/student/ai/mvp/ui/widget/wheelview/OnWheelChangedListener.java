package com.zendabex.student.ai.mvp.ui.widget.wheelview;

/**
 * Hears when the user has moved a wheel to another item.
 */
public interface OnWheelChangedListener {
    /**
     * oldValue and newValue are the item indexes before and after the move.
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
