/*
 * Shows the word tiles a learner drags into blanks and tracks which tiles are used and which are
 * correct. Pressing a tile starts a platform drag whose Intent carries the word and the tile's
 * adapter position for the drop target to read. Used tiles are hidden behind a background image.
 * Once correctness marks exist, each visible tile shows right or wrong. Every mutator calls
 * notifyDataSetChanged on the owning adapter.
 */
package com.zendabex.student.ai.mvp.ui.adapter;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.ChoiceAnswer;

import java.util.ArrayList;

public class ExerciseChooseWordAnswerVB extends ItemViewBinder<ChoiceAnswer, ExerciseChooseWordAnswerVB.ViewHolder> {
    /**
     * Adapter positions of tiles already placed in a blank.
     */
    private ArrayList<Integer> gonePositions = new ArrayList<>();

    /**
     * One-based: the tile at position 0 counts as right when this list holds 1.
     */
    private ArrayList<Integer> rightPositions = new ArrayList<>();

    private boolean enableDrag = true;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_exercise_choose_word_answer, parent, false));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ChoiceAnswer item) {
        holder.contentView.setText(item.getWord());
        final int adapterPosition = holder.getAdapterPosition();
        holder.contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Only a press starts a drag, and only while dragging is enabled; otherwise
                // returning false lets the view handle the event normally.
                if (event.getAction() == MotionEvent.ACTION_DOWN && isEnableDrag()) {
                    View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                    Intent intent = new Intent();
                    intent.putExtra("word", item.getWord());
                    intent.putExtra("position", holder.getAdapterPosition());
                    ClipData.Item item1 = new ClipData.Item(intent);
                    // MIMETYPE_TEXT_INTENT marks the single clip item as holding an Intent, which
                    // the drop side reads with getIntent.
                    ClipData clipData = new ClipData("dragView", new String[]{ClipDescription.MIMETYPE_TEXT_INTENT}, item1);

                    //兼容以前的api
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // DRAG_FLAG_OPAQUE draws the drag shadow fully opaque.
                        v.startDragAndDrop(clipData, shadowBuilder, null, View.DRAG_FLAG_OPAQUE);
                    } else {
                        v.startDrag(clipData, shadowBuilder, null, 0);
                    }
                    return true;
                }
                return false;
            }
        });

        // INVISIBLE keeps the used tile's slot so its neighbours do not shift, while contentBg
        // fills the gap.
        if (gonePositions.contains(adapterPosition)) {
            holder.contentView.setVisibility(View.INVISIBLE);
            holder.contentBg.setVisibility(View.VISIBLE);
        } else {
            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentBg.setVisibility(View.INVISIBLE);
            // With no marks the background is left alone. After showRight([2]), position 1 shows
            // the right image and every other visible tile shows the wrong one.
            if (rightPositions.size() > 0) {
                if (rightPositions.contains(adapterPosition + 1)) {
                    holder.contentView.setBackgroundResource(R.mipmap.ic_choose_word_right);
                } else {
                    holder.contentView.setBackgroundResource(R.mipmap.ic_choose_word_wrong);
                }
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView contentView;
        ImageView contentBg;

        public ViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.textAnswer);
            contentBg = itemView.findViewById(R.id.contentBg);
        }
    }

    public void removeItem(Integer position) {
        if (!gonePositions.contains(position)) {
            gonePositions.add(position);
        }
        getAdapter().notifyDataSetChanged();
    }

    public void replaceItem(Integer newPosition, Integer position) {
        if (gonePositions.contains(newPosition)) {
            // Passing an Integer selects List.remove(Object), which removes that value, not the
            // element at that index.
            gonePositions.remove(newPosition);
        }
        gonePositions.add(position);
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Marks added by showRight are kept.
     */
    public void resetItem() {
        gonePositions.clear();
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Appends to the existing marks, so repeated calls accumulate.
     */
    public void showRight(ArrayList<Integer> rightPositions){
        this.rightPositions.addAll(rightPositions);
        getAdapter().notifyDataSetChanged();
    }


    public boolean isEnableDrag() {
        return enableDrag;
    }

    public void setEnableDrag(boolean enableDrag) {
        this.enableDrag = enableDrag;
    }
}
