/*
 * Shows the test before it starts: the course title, one row per question type and the total
 * question count, all read from the intent's testContent. The start button hands the same test and
 * course id to TestActivity and closes this screen. It uses no presenter and injects nothing.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.TestBean;
import com.zendabex.student.ai.mvp.model.entity.TestContentBean;
import com.zendabex.student.ai.mvp.ui.adapter.TestSummarizeAdapter;
import com.zendabex.student.ai.mvp.ui.widget.ItemDecoration.LinearDividerDecoration;
import com.zendabex.student.ai.mvp.utils.RxViewUtils;

import java.text.MessageFormat;

public class TestSummarizeActivity extends BaseActivity implements RxViewUtils.Action1<View> {

    @BindView(R.id.course_title)
    AppCompatTextView courseTitle;
    @BindView(R.id.question_list)
    RecyclerView questionList;
    @BindView(R.id.btn_start)
    AppCompatTextView btnStart;
    @BindView(R.id.question_count)
    AppCompatTextView questionCount;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_test_summarize;
    }

    /**
     * Left empty because this screen has nothing to inject.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(getString(R.string.activity_title_test_summarize));
        init();
    }

    private void init() {
        // The testContent extra must be present; if it is null, the adapter line throws a
        // NullPointerException.
        TestContentBean testContent = getIntent().getParcelableExtra("testContent");
        // The course title is wrapped in 《 》 brackets.
        courseTitle.setText(MessageFormat.format("《{0}》", getIntent().getStringExtra("courseTitle")));
        TestSummarizeAdapter adapter = new TestSummarizeAdapter(R.layout.item_test_summarize, testContent.getContent());
        questionList.setAdapter(adapter);
        questionList.addItemDecoration(new LinearDividerDecoration(RecyclerView.VERTICAL, ArmsUtils.dip2px(this, 1), Color.parseColor("#ededef")));

        // count sums the questions of every type, for example types of 5 and 3 questions give 8.
        int count = 0;
        for (int i = 0; i < testContent.getContent().size(); i++) {
            TestBean testBean = testContent.getContent().get(i);
            count = count + testBean.getContent().size();
        }
        questionCount.setText(getString(R.string.test_summarize_question_count, count));
        RxViewUtils.setOnClickListeners(this, btnStart);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_start) {
            // The test is read from the intent again instead of being kept in a field.
            TestContentBean testContent = getIntent().getParcelableExtra("testContent");
            Intent intent = new Intent(TestSummarizeActivity.this, TestActivity.class);
            intent.putExtra("testContent", testContent);
            intent.putExtra("courseId", getIntent().getStringExtra("courseId"));
            startActivity(intent);
            // Finishing here means back from the test does not return to this summary.
            finish();
        }
    }
}
