/*
 * Adapts a list of key/value pairs to a wheel picker, using each pair's getV() value as the label
 * for its index.
 */
package com.zendabex.student.ai.mvp.ui.adapter;

import android.content.Context;

import com.zendabex.student.ai.mvp.model.entity.KeyAndValue;
import com.zendabex.student.ai.mvp.ui.widget.wheelview.adapter.ListWheelAdapter;

import java.util.List;

public class AreaAdapter extends ListWheelAdapter<KeyAndValue> {
	public AreaAdapter(Context context, List<KeyAndValue> items) {
		super(context, items);
	}

	@Override
	public CharSequence getItemText(int index) {
		return items.get(index).getV();
	}
}
