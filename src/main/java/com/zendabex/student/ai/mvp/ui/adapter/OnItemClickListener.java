/*
 * Callback that receives a clicked view together with its list position.
 */
package com.zendabex.student.ai.mvp.ui.adapter;

import android.view.View;

public interface OnItemClickListener {
    void onClick(View view, int position);
}
