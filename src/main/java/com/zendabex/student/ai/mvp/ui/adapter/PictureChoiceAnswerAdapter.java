/*
 * Fills each picture-choice row by handing the answer's image url and the row's image view to the
 * builder. The built result then goes to loader.a, as the avatar rows in the other adapters do.
 */
package com.zendabex.student.ai.mvp.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendabex.student.ai.mvp.model.entity.ChoiceAnswer;

import d.b.a.j;
import d.g.a.b.a.b_2;
import d.g.a.c.d.c_2;
import d.g.a.c.d.e.g_2;

import java.util.List;

public class PictureChoiceAnswerAdapter extends BaseQuickAdapter<ChoiceAnswer, BaseViewHolder> {

    public PictureChoiceAnswerAdapter(int layoutResId, @Nullable List<ChoiceAnswer> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ChoiceAnswer item) {
        c_2 loader = ((b_2) j.d(holder.itemView.getContext())).d();
        Context context = holder.itemView.getContext();
        g_2.b_2 builder = g_2.f();
        // Unlike the avatar code in the other adapters, builder.d is left unset here.
        builder.a = item.getImgUrl();
        builder.b = holder.getView(R.id.image);
        loader.a(context, builder.a());
    }
}
