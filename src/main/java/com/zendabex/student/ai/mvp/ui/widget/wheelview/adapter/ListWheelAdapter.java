/*
 * Wraps a list as wheel items. WheelView reads getItemsCount and calls getItemText for every
 * visible row on each draw. A null list becomes an empty one, and a null entry gives null text,
 * which the wheel leaves blank.
 */
package com.zendabex.student.ai.mvp.ui.widget.wheelview.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Items of a wheel taken from a list; each is shown by its toString unless getItemText is
 * overridden.
 */
public class ListWheelAdapter<T> {

    protected Context context;
    protected List<T> items;

    public ListWheelAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items != null ? items : new ArrayList<T>();
    }

    public int getItemsCount() {
        return items.size();
    }

    /**
     * Text shown for the item at index, or null outside the list.
     */
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < items.size()) {
            T item = items.get(index);
            return item == null ? null : item.toString();
        }
        return null;
    }
}
