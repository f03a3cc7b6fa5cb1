/*
 * Shows the outcome of a finished test. The result string handed to setUpTestData is merged into a
 * copy of the test passed in the intent, and init then scores each question type, fills the score
 * and coin texts and lists the types that had mistakes. cacheTestContent is the shared state: it
 * is null until setUpTestData runs, and init and every click that forwards it depend on that call
 * having happened. Tapping a listed type opens TestResultActivity at the first wrong question of
 * that type. The look button opens the same view without a start index, and the redo button wipes
 * the cached test and recorded audio before restarting the test.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.di.component.DaggerTestResultSummarizeComponent;
import com.zendabex.student.ai.mvp.contract.TestResultSummarizeContract;
import com.zendabex.student.ai.mvp.model.entity.TestBean;
import com.zendabex.student.ai.mvp.model.entity.TestContentBean;
import com.zendabex.student.ai.mvp.model.entity.TestQuestionBean;
import com.zendabex.student.ai.mvp.presenter.TestResultSummarizePresenter;
import com.zendabex.student.ai.mvp.ui.adapter.TestResultSummarizeAdapter;
import com.zendabex.student.ai.mvp.ui.dialog.GuideTestDialog;
import com.zendabex.student.ai.mvp.ui.widget.ItemDecoration.LinearDividerDecoration;
import com.zendabex.student.ai.mvp.utils.AppToast;
import com.zendabex.student.ai.mvp.utils.CacheUtils;
import com.zendabex.student.ai.mvp.utils.FileUtils;
import com.zendabex.student.ai.mvp.utils.RxViewUtils;
import com.zendabex.student.ai.utils.UserCacheUtil;
import com.zendabex.student.ai.view.ui.dialog.LoadingDialog;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * wrong result summarize page
 */

public class TestResultSummarizeActivity extends BaseActivity<TestResultSummarizePresenter> implements RxViewUtils.Action1<View>, TestResultSummarizeContract.View {

    @BindView(R.id.toolbar_help)
    AppCompatImageView toolbarHelp;
    @BindView(R.id.score_num)
    AppCompatTextView scoreNum;
    @BindView(R.id.coin_num)
    AppCompatTextView coinNum;
    @BindView(R.id.goto_look)
    AppCompatTextView gotoLook;
    @BindView(R.id.full_score)
    LinearLayout fullScore;
    @BindView(R.id.listView)
    RecyclerView listView;
    @BindView(R.id.btn_redo)
    AppCompatTextView btnRedo;
    /**
     * Filled by the members injector. setUpTestData uses it to round-trip cloze answer lists,
     * while init fetches the app-wide Gson through ArmsUtils instead.
     */
    @Inject
    Gson gson;

    private GuideTestDialog guideTestDialog;
    private LoadingDialog loadingDialog;
    /**
     * Working copy of the intent's test with per-question results merged in by setUpTestData. The
     * result list and TestResultActivity read it, while the redo button forwards the intent's
     * testContent instead.
     */
    private TestContentBean cacheTestContent;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_test_result_summarize;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerTestResultSummarizeComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(getString(R.string.activity_test_result_summarize_title));
        String courseId = getIntent().getStringExtra("courseId");
        if (mPresenter != null) {
            // Nothing here waits for the request; init only runs from setUpTestData.
            mPresenter.getTestData(courseId);
        }
        // The cached test entry and recorded PCM files are dropped as soon as the summary opens.
        // They are cleared again on redo and in onDestroy.
        clearCache();
        // All three clicks are handled in onClick below.
        RxViewUtils.setOnClickListeners(this, toolbarHelp, gotoLook, btnRedo);
    }

    /**
     * score and coin are the server values, or -1 each when setUpTestData failed to parse; in that
     * case the locally summed total is shown instead. Whether a question counts as wrong depends
     * on its type label: the choice types compare the chosen index with the right answer, and the
     * rest need exact cs/es pairs. Only types with a flagged question produce a row holding
     * typeName and errorCount.
     */
    private void init(double score, long coin) {
        List<Map<String, String>> datas = new ArrayList<>();
        //wrong problem count
        int errorCount = 0;
        //total score
        double total = 0;
        // Requires cacheTestContent to be non-null; setUpTestData sets it before calling init.
        for (int i = 0; i < cacheTestContent.getContent().size(); i++) {
            TestBean item = cacheTestContent.getContent().get(i);
            Map<String, String> info = new HashMap<>();
            //the count of wrong problem
            int errorSubCount = 0;
            for (TestQuestionBean subItem : item.getContent()) {
                // total sums cs and es of every question, right or wrong, so it is the full earned
                // score. For example, questions scoring (2,1) and (0,0) give 3.
                total = total + subItem.getCs() + subItem.getEs();
                switch (item.getTypeCn()) {
                    case "听音选图":
                    case "听音选词": {
                        // For these two labels a question is correct only when the chosen index
                        // equals the right answer index; cs and es are not checked.
                        if (subItem.getChose() != subItem.getRightAnswerIndex()) {
                            errorSubCount++;
                            errorCount++;
                            info.put("typeName", item.getTypeCn());
                        }
                        break;
                    }
                    case "语法选择": {
                        // Full marks for this label are cs 2 and es 1, and any other pair counts
                        // as one wrong question.
                        if (subItem.getCs() != 2 || subItem.getEs() != 1) {
                            errorSubCount++;
                            errorCount++;
                            info.put("typeName", item.getTypeCn());
                        }
                        break;
                    }
                    case "连词成句并朗读": {
                        // Full marks for this label are cs 2 and es 2.
                        if (subItem.getCs() != 2 || subItem.getEs() != 2) {
                            errorSubCount++;
                            errorCount++;
                            info.put("typeName", item.getTypeCn());
                        }
                        break;
                    }
                    case "朗读句子": {
                        // Only es is checked here, and it must be 2.
                        if (subItem.getEs() != 2) {
                            errorSubCount++;
                            errorCount++;
                            info.put("typeName", item.getTypeCn());
                        }
                        break;
                    }
                    case "听音选择答句": {
                        // A wrong choice is an error. A right choice is still an error when cs is
                        // 2 but es is not 1, while a right choice with any cs other than 2 is
                        // accepted.
                        if (subItem.getChose() != subItem.getRightAnswerIndex()) {
                            errorSubCount++;
                            errorCount++;
                            info.put("typeName", item.getTypeCn());
                        } else {
                            if (subItem.getCs() == 2 && subItem.getEs() != 1) {
                                errorSubCount++;
                                errorCount++;
                                info.put("typeName", item.getTypeCn());
                            }
                        }
                        break;
                    }
                    case "完形填空并朗读": {

                        boolean hasErrorAnswer = false;
                        Gson gson = ArmsUtils.obtainAppComponentFromContext(this).gson();
                        // getAnswers is an untyped list, so it is serialized and parsed back to
                        // obtain TestQuestionBean objects.
                        List<TestQuestionBean> answers = gson.fromJson(gson.toJson(subItem.getAnswers()), new TypeToken<List<TestQuestionBean>>() {
                        }.getType());

                        // Full marks are cs 15 and es 5. Any other pair records typeName at once,
                        // so the row can appear with errorCount 0 when es is 5 and no answer has
                        // cs 0.
                        if (subItem.getCs() != 15 || subItem.getEs() != 5) {
                            info.put("typeName", item.getTypeCn());
                            // Only the first answer with cs 0 adds an error, because the break
                            // ends the scan there.
                            for (int answerIndex = 0; answerIndex < answers.size(); answerIndex++) {
                                TestQuestionBean answerBean = answers.get(answerIndex);
                                if (answerBean.getCs() == 0) {
                                    errorSubCount++;
                                    errorCount++;
                                    hasErrorAnswer = true;
                                    break;
                                }
                            }

                            // es other than 5 adds a second error for the same question, so
                            // errorCount can rise by 0, 1 or 2 per question.
                            if (subItem.getEs() != 5) {
                                errorSubCount++;
                                errorCount++;
                                hasErrorAnswer = true;
                            }

                            // errorSubCount is forced to 1 whenever either check fired, so this
                            // type's row shows 1 however many questions failed, while errorCount
                            // keeps the raw additions.
                            if (hasErrorAnswer) {
                                errorSubCount = 1;
                            }
                        }
                        break;
                    }
                }
            }
            // info stays empty when no question of this type was flagged, so the type gets no row.
            // typeName is the label used later to find the type again.
            if (!info.isEmpty()) {
                info.put("errorCount", errorSubCount + "");
                datas.add(info);
            }
        }

        // MessageFormat applies locale number formatting, so a score of 85.0 shows as 85.
        scoreNum.setText(MessageFormat.format("{0}", score == -1 ? total : score));
        // The fallback coin is the total rounded to a whole number by DecimalFormat("#"), for
        // example 12.4 becomes "12"; a server coin prints as a long.
        coinNum.setText(MessageFormat.format("{0}", coin == -1 ? new DecimalFormat("#").format(total) : coin));
        //no wrong answers: show the full score view
        if (errorCount == 0) {
            // Only errorCount decides this, so a lone cloze row with errorCount 0 still leaves the
            // full-score panel showing.
            fullScore.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            fullScore.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            // Each entry of datas is one type with mistakes, in test order.
            TestResultSummarizeAdapter adapter = new TestResultSummarizeAdapter(R.layout.item_test_result_summarize, datas);
            // position indexes datas directly; the footer added below sits after all rows.
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(TestResultSummarizeActivity.this, TestResultActivity.class);
                    intent.putExtra("cacheTestContent", cacheTestContent);

                    // index becomes the tapped type's position in the test. fistIndex becomes the
                    // zero-based question number across all types at which TestResultActivity
                    // should start.
                    int index = 0;
                    int fistIndex = 0;
                    boolean finishCalc = false;
                    TestBean item = null;
                    for (int i = 0; i < cacheTestContent.getContent().size(); i++) {
                        item = cacheTestContent.getContent().get(i);
                        // The first type whose label equals the row's typeName is chosen, and the
                        // sizes of all earlier types are added to fistIndex.
                        if (item.getTypeCn().equals(datas.get(position).get("typeName"))) {
                            index = i;
                            break;
                        }
                        fistIndex = fistIndex + item.getContent().size();
                    }

                    //advance to the first wrong question of the chosen type
                    item = cacheTestContent.getContent().get(index);
                    // Counts leading questions judged correct and stops at the first one judged
                    // wrong. For example, if earlier types hold 3 and 4 questions and the first
                    // two of the tapped type pass, fistIndex is 7 + 2 = 9. If none fail, it ends
                    // one past the type's last question.
                    for (int i = 0; !finishCalc && i < item.getContent().size(); i++) {
                        TestQuestionBean subItem = item.getContent().get(i);

                        switch (item.getTypeCn()) {
                            case "听音选图":
                            case "听音选词": {
                                // For these labels a question counts as passed when cs is 2.
                                if (subItem.getCs() == 2) {
                                    fistIndex++;
                                } else {
                                    finishCalc = true;
                                }
                                break;
                            }
                            case "语法选择":
                            case "听音选择答句": {
                                // Both labels pass only with cs 2 and es 1.
                                if (subItem.getCs() != 2 || subItem.getEs() != 1) {
                                    finishCalc = true;
                                } else {
                                    fistIndex++;
                                }
                                break;
                            }
                            case "连词成句并朗读": {
                                if (subItem.getCs() != 2 || subItem.getEs() != 2) {
                                    finishCalc = true;
                                } else {
                                    fistIndex++;
                                }
                                break;
                            }
                            case "朗读句子": {
                                if (subItem.getEs() != 2) {
                                    finishCalc = true;
                                } else {
                                    fistIndex++;
                                }
                                break;
                            }
                            case "完形填空并朗读": {
                                if (subItem.getCs() != 15 || subItem.getEs() != 5) {
                                    finishCalc = true;
                                } else {
                                    fistIndex++;
                                }
                                break;
                            }
                        }
                    }
                    intent.putExtra("firstIndex", fistIndex);
                    startActivity(intent);
                }
            });
            // A blank footer 60dp high leaves empty space after the last row.
            View footView = new View(this);
            footView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ArmsUtils.dip2px(this, 60)));
            adapter.addFooterView(footView);
            // A transparent 6dp divider only adds spacing between rows.
            listView.addItemDecoration(new LinearDividerDecoration(RecyclerView.VERTICAL, ArmsUtils.dip2px(this, 6), Color.parseColor("#00000000")));
            listView.setAdapter(adapter);
        }
    }

    /**
     * Handles the three views registered in initData.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_help:
                // The dialog is created once and reused for later taps.
                if (guideTestDialog == null) {
                    guideTestDialog = new GuideTestDialog(this);
                }
                guideTestDialog.show();
                break;
            case R.id.goto_look:
                // Opens the full result view with the merged copy and no firstIndex.
                Intent intent = new Intent(this, TestResultActivity.class);
                intent.putExtra("cacheTestContent", cacheTestContent);
                startActivity(intent);
                break;
            case R.id.btn_redo:
                // After clearing, the intent's testContent and course id are forwarded rather than
                // the merged copy. This screen is then finished, so back does not return to it.
                clearCache();
                Intent redoIntent = new Intent(TestResultSummarizeActivity.this, TestActivity.class);
                redoIntent.putExtra("testContent", (TestContentBean) getIntent().getParcelableExtra("testContent"));
                redoIntent.putExtra("courseId", getIntent().getStringExtra("courseId"));
                startActivity(redoIntent);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing here means leaving by back also drops the cache and audio.
        clearCache();
        super.onDestroy();
    }

    /**
     * clear cache information
     */
    private void clearCache() {
        String courseId = getIntent().getStringExtra("courseId");
        // The key is CACHE_COURSE_TEST followed by the course id, stored under the current user
        // id. Removal only runs when a non-empty string is stored.
        if (!TextUtils.isEmpty(CacheUtils.getStringCache(getUserId_2(), CacheUtils.CACHE_COURSE_TEST + courseId))) {
            CacheUtils.removeCache(getUserId_2(), CacheUtils.CACHE_COURSE_TEST + courseId);
        }
        // Deletes every file in the user's test PCM directory on each call.
        FileUtils.removeAllFileInDir(FileUtils.getTestPcmRootPath(getUserId_2()));
    }

    public String getUserId_2() {
        // Reads the user id from UserCacheUtil on every call.
        return UserCacheUtil.getUserId();
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }
        // A second call while the dialog is visible does nothing.
        if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.show(getSupportFragmentManager());
    }

    @Override
    public void hideLoading() {
        // Does nothing if showLoading was never called.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showMessage(String message) {
        // A null message is rejected before the toast.
        Preconditions.checkNotNull(message);
        AppToast.makeText(this, message);
    }

    /**
     * entity is a JSON string. Results are read from result.content.content, an object keyed by
     * each type's code, and merged into cacheTestContent before init is called.
     */
    @Override
    public void setUpTestData(String entity) {
        // cacheTestContent is replaced on every call with FileUtils.copy of the intent's
        // testContent.
        cacheTestContent = (TestContentBean) FileUtils.copy((TestContentBean) getIntent().getParcelableExtra("testContent"));
        try {
            JSONObject data = new JSONObject(entity);
            // A missing result or content object makes a later call on null throw a
            // NullPointerException. The catch turns that, or malformed JSON, into init(-1, -1).
            JSONObject result = data.optJSONObject("result");
            JSONObject jsonObject = result.optJSONObject("content");
            JSONObject json = jsonObject.optJSONObject("content");
            // If the inner content is absent the questions keep their intent values, but score and
            // coin are still read from content.
            if (json != null) {
                //loop items
                for (int i = 0; i < cacheTestContent.getContent().size(); i++) {
                    TestBean testBean = cacheTestContent.getContent().get(i);
                    //loop items of the item
                    for (int j = 0; j < testBean.getContent().size(); j++) {
                        TestQuestionBean itemBean = testBean.getContent().get(j);
                        // Types missing from the JSON are skipped. The lookup uses getType, not
                        // the display label.
                        if (json.has(testBean.getType())) {
                            JSONObject itemJson = json.optJSONObject(testBean.getType());
                            // For the cloze label the type's object holds the result directly
                            // rather than per topic id, so every question of that type receives
                            // the same values.
                            if ("完形填空并朗读".equals(testBean.getTypeCn())) {
                                itemBean.setEs(itemJson.optInt("es"));
                                itemBean.setCs(itemJson.optInt("cs"));
                                itemBean.setChose(itemJson.optInt("chose"));
                                itemBean.setFinished(itemJson.optBoolean("isFinished"));
                                if (itemJson.has("audio")) {
                                    itemBean.setAudio(itemJson.optString("audio"));
                                }
                                if (itemJson.has("sentences")) {
                                    itemBean.setSentences(itemJson.optJSONObject("sentences").toString());
                                }
                                if (itemJson.has("answers")) {
                                    // Each answer is matched by its topicId inside answers;
                                    // answers with no id or no entry keep their values.
                                    List<TestQuestionBean> answers = gson.fromJson(gson.toJson(itemBean.getAnswers()), new TypeToken<List<TestQuestionBean>>() {
                                    }.getType());
                                    JSONObject answerJson = itemJson.optJSONObject("answers");
                                    //loop answers of the item
                                    for (int k = 0; k < answers.size(); k++) {
                                        TestQuestionBean sonItem = answers.get(k);
                                        String topicId = sonItem.getTopicId();
                                        if (!TextUtils.isEmpty(topicId) && answerJson.has(topicId)) {
                                            JSONObject sonJson = answerJson.optJSONObject(topicId);
                                            sonItem.setEs(sonJson.optInt("es"));
                                            sonItem.setCs(sonJson.optInt("cs"));
                                            sonItem.setChose(sonJson.optInt("chose"));
                                            sonItem.setFinished(sonJson.optBoolean("isFinished"));
                                        }
                                    }
                                    // The list is written back as a plain List of Object, and init
                                    // later parses it again into beans.
                                    itemBean.setAnswers(gson.fromJson(gson.toJson(answers), new TypeToken<List<Object>>() {
                                    }.getType()));
                                }
                            } else {
                                // Other labels keep one object per question under its topicId.
                                // Absent es, cs and chose read as 0, and absent isFinished reads
                                // as false.
                                String topicId = itemBean.getTopicId();
                                if (!TextUtils.isEmpty(topicId) && itemJson.has(topicId)) {
                                    JSONObject sonJson = itemJson.optJSONObject(topicId);
                                    itemBean.setEs(sonJson.optInt("es"));
                                    itemBean.setCs(sonJson.optInt("cs"));
                                    itemBean.setChose(sonJson.optInt("chose"));
                                    itemBean.setFinished(sonJson.optBoolean("isFinished"));
                                    if (sonJson.has("answer")) {
                                        itemBean.setAnswer(sonJson.optString("answer"));
                                    }
                                    if (sonJson.has("audio")) {
                                        itemBean.setAudio(sonJson.optString("audio"));
                                    }
                                    if (sonJson.has("sentences")) {
                                        itemBean.setSentences(sonJson.optJSONObject("sentences").toString());
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // A missing score or coin defaults to 0, so -1 only comes from the catch.
            init(jsonObject.optDouble("score", 0), jsonObject.optLong("coin", 0));
        } catch (Exception e) {
            e.printStackTrace();
            // init still runs on failure, using whatever cacheTestContent holds, with score and
            // coin taken from the summed totals.
            init(-1, -1);
        }
    }
}
