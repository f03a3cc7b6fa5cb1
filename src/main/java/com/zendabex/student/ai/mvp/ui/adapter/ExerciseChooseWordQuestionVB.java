/*
 * Lays out a sentence as tiles. Items starting with "_" are blanks that accept dropped words, and
 * all other items are plain text. A blank gets a fixed size, an unknown-word image and a drag
 * listener. When a word is dropped inside it, the blank shows the word and source position from
 * the drag's Intent and reports them with its own position. Every listening view receives the
 * drag-started event, so drag start is reported once per blank.
 */
package com.zendabex.student.ai.mvp.ui.adapter;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.jess.arms.utils.ArmsUtils;
import com.zendabex.student.ai.R;

public class ExerciseChooseWordQuestionVB extends ItemViewBinder<String, ExerciseChooseWordQuestionVB.ViewHolder> {
    /**
     * Optional; both callbacks are skipped while it is null.
     */
    private OnDragDoneListener onDragListener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_exercise_choose_word_question, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull String item) {
        final Context context = holder.itemView.getContext();
        if (item.startsWith("_")){
            // Sets a fixed 88 by 58 dp size that replaces the layout's own params; the holder
            // keeps those params for restoring plain rows.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ArmsUtils.dip2px(context,88 ),ArmsUtils.dip2px(context,58 ));
            holder.contentView.setText("");
            holder.contentView.setLayoutParams(lp);
            holder.contentView.setPadding(ArmsUtils.dip2px(context,12),ArmsUtils.dip2px(context,3),ArmsUtils.dip2px(context,12),ArmsUtils.dip2px(context,12));
            holder.contentView.setBackgroundResource(R.mipmap.ic_choose_word_unknown);

            holder.contentView.setOnDragListener(new View.OnDragListener() {
                // Each listener instance has its own flag, so each blank tracks on its own whether
                // the drag is over it.
                boolean isInTargetView = false;
                @Override
                public boolean onDrag(View v, DragEvent event) {
                    int action = event.getAction();
                    switch (action) {
                        case DragEvent.ACTION_DRAG_STARTED:
                            if (onDragListener != null){
                                onDragListener.onDragStart();
                            }
                            break;
                        case DragEvent.ACTION_DRAG_ENTERED:
                            isInTargetView = true;
                            break;
                        case DragEvent.ACTION_DRAG_EXITED:
                            isInTargetView = false;
                            break;
                        case DragEvent.ACTION_DROP:
                            ClipData clipData = event.getClipData();
                            // The clip's first item is expected to carry an Intent with "word" and
                            // "position" extras, as the answer tiles' drag builds it.
                            ClipData.Item item = clipData.getItemAt(0);
                            Intent intent = item.getIntent();
                            String word = intent.getStringExtra("word");
                            // -1 is the fallback when the extra is missing.
                            int source = intent.getIntExtra("position",-1);
                            // Fills the blank only if the drag entered it and did not leave before
                            // the drop.
                            if (isInTargetView) {
                                holder.contentView.setText(word);
                                holder.contentView.setTextColor(context.getResources().getColor(R.color.white));
                                holder.contentView.setBackgroundResource(R.mipmap.ic_choose_word_full);
                                if (onDragListener != null){
                                    // Reports the filled TextView, this blank's current adapter
                                    // position and the tile's source position, e.g. (tv, 3, 0)
                                    // when tile 0 fills the blank at row 3.
                                    onDragListener.onDragDone(holder.contentView,holder.getAdapterPosition(),source);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    // Returning true for every action, including ACTION_DRAG_STARTED, keeps this
                    // view receiving the drag's later events.
                    return true;
                }
            });

        }else{
            holder.contentView.setText(item);
            // Layout params, text color, padding, background and drag listener are all reset, so a
            // recycled blank does not stay a drop target.
            holder.contentView.setLayoutParams(holder.defaultLayoutParams);
            holder.contentView.setTextColor(holder.defaultTextColors);
            holder.contentView.setPadding(0,0,0,0);
            holder.contentView.setBackgroundResource(0);
            holder.contentView.setOnDragListener(null);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView contentView;
        ViewGroup.LayoutParams defaultLayoutParams;
        ColorStateList defaultTextColors;

        public ViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.textAnswer);
            // Captured when the holder is created, before any bind replaces them, so plain rows
            // can restore the layout's size and colours.
            defaultLayoutParams = contentView.getLayoutParams();
            defaultTextColors = contentView.getTextColors();
        }
    }

    public void setOnDragListener(OnDragDoneListener listener){
        this.onDragListener = listener;
    }

    public interface OnDragDoneListener{
        void onDragStart();
        void onDragDone(TextView targetTv,int adapterPosition,int source);
    }
}
