/*
 * Lets the learner choose several pages before reciting. Course, review content, step index, coin
 * count and the page list come in from the launching intent, and the pages are shown through a
 * MultiTypeAdapter whose single binder, ReciteMultiItemVB, holds the selection. Each item click
 * rebuilds the "selected" label from that binder's current selection. The go button sends the same
 * extras plus the selected pages to LessonReviewReciteActivity, then closes the single-page
 * selector and this screen.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.Course;
import com.zendabex.student.ai.mvp.model.entity.CoursePage;
import com.zendabex.student.ai.mvp.model.entity.ReviewContentBean;
import com.zendabex.student.ai.mvp.ui.adapter.ReciteMultiItemVB;
import com.zendabex.student.ai.mvp.ui.widget.ItemDecoration.GridSpaceItemDecoration;
import com.zendabex.student.ai.mvp.utils.RxViewUtils;
import com.zendabex.student.ai.utils.AppManager;

import java.text.MessageFormat;
import java.util.ArrayList;

public class ReciteMultiPageSelectActivity extends BaseActivity implements RxViewUtils.Action1<View> {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.currentSelect)
    TextView currentSelect;
    @BindView(R.id.btnGoRecite)
    TextView btnGoRecite;

    /**
     * These four values are only carried through from the incoming intent to the recite screen;
     * nothing here changes them.
     */
    private Course course;
    private ReviewContentBean reviewContent;
    private int currentStepIndex;
    private int coinCount;
    /**
     * Owns the selection state, which both the item click listener and the go button read through
     * getSelected().
     */
    private ReciteMultiItemVB reciteMultiItemVB;

    Gson gson;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        gson = appComponent.gson();

    }

    @Override
    protected void tintStatusBar() {
        ImmersionBar.with(this).transparentStatusBar()
                .titleBarMarginTop(R.id.toolbar)
                .init();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Missing int extras default to 0, so step index 0 and zero coins are used when the caller
        // omits them.
        coinCount = getIntent().getIntExtra("coinCount", 0);
        course = getIntent().getParcelableExtra("course");
        currentStepIndex = getIntent().getIntExtra("currentStepIndex", 0);
        reviewContent = getIntent().getParcelableExtra("reviewContent");

        // RecitePageSelectActivity fills this extra with the pages it built for its pager, in
        // ascending page order.
        ArrayList<CoursePage> pageItems = getIntent().getParcelableArrayListExtra("pageItems");

        MultiTypeAdapter adapter = new MultiTypeAdapter(pageItems);//多类型适配器
        reciteMultiItemVB = new ReciteMultiItemVB();
        reciteMultiItemVB.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is rebuilt from the whole selection on every click rather than
                // patched, so toggling a page off also updates it; e.g. pages 3 and 5 selected
                // give "P3、P5", with the separator skipped after the last item.
                ArrayList<CoursePage> selectedItems = reciteMultiItemVB.getSelected();
                StringBuilder selectedPageStr = new StringBuilder();
                for (int i = 0; i < selectedItems.size(); i++) {
                    selectedPageStr.append("P").append(selectedItems.get(i).getPage());
                    if (i != selectedItems.size() - 1) {
                        selectedPageStr.append("、");
                    }
                }
                currentSelect.setText(getString(R.string.recite_multi_select_selected_text,
                        MessageFormat.format("{0}", selectedPageStr.toString())));
            }
        });
        adapter.register(CoursePage.class, reciteMultiItemVB);
        recyclerview.setAdapter(adapter);
        // The 15dp spacing is converted to pixels for the current screen density before being
        // handed to the decoration.
        recyclerview.addItemDecoration(new GridSpaceItemDecoration(ArmsUtils.dip2px(this, 15f), 2));
        // Go button clicks arrive in this activity's onClick through the RxViewUtils.Action1
        // interface.
        RxViewUtils.setOnClickListeners(this, btnGoRecite);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnGoRecite:
                ArrayList<CoursePage> selectedItems = reciteMultiItemVB.getSelected();
                // With nothing selected the button does nothing and the screen stays open.
                if (selectedItems.size() > 0) {
                    Intent intent = new Intent(this, LessonReviewReciteActivity.class);
                    // lessonIndex is forwarded straight from this activity's own intent, as
                    // received from the single-page selector.
                    intent.putExtra("lessonIndex", getIntent().getStringExtra("lessonIndex"));
                    intent.putExtra("course", course);
                    intent.putExtra("reviewContent", reviewContent);
                    intent.putExtra("currentStepIndex", currentStepIndex);
                    intent.putExtra("coinCount", coinCount);
                    intent.putParcelableArrayListExtra("selectedPages", selectedItems);
                    startActivity(intent);
                    // Closes the single-page selector that launched this screen through
                    // AppManager, then finishes itself.
                    AppManager.killActivity(RecitePageSelectActivity.class);
                    finish();
                }
                break;
        }
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_recite_multi_page_select;
    }

}
