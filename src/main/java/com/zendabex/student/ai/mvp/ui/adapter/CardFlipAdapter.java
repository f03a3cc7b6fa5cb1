/*
 * Binds each CardFlipBean to a list row by setting its card text, passing its image address and
 * the row's image view through a builder to a component obtained from the app component, and
 * registering the back option view for child clicks.
 */
package com.zendabex.student.ai.mvp.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.base.util.AppUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.CardFlipBean;

import d.g.a.b.a.b_2;
import d.g.a.c.d.c_2;
import d.g.a.c.d.e.g_2;

public class CardFlipAdapter extends BaseQuickAdapter<CardFlipBean, BaseViewHolder> {
    public CardFlipAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, CardFlipBean cardFlipBean) {
        helper.setText(R.id.card_text, cardFlipBean.getCardText());
        // The component is looked up again on every bind, from the app component reached through
        // the row's context.
        c_2 imageLoader = ((b_2) AppUtils.obtainAppComponent(helper.itemView.getContext())).d();
        Context context = helper.itemView.getContext();
        // Build the image request: image url and target view
        g_2.b_2 builder = g_2.f();
        builder.a = cardFlipBean.getCardImg();
        builder.b = (ImageView) helper.getView(R.id.card_img);
        imageLoader.a(context, builder.a());
        // Registering this id makes BaseQuickAdapter report taps on the view to its item-child
        // click listener instead of treating them as row clicks.
        helper.addOnClickListener(R.id.fr_card_back_op);
    }
}
