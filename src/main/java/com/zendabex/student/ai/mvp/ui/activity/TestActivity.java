/*
 * Runs a course test as a pager of question pages. initData reads the test content, an optional
 * cached copy and the course id from the intent, and init turns each question of the cached copy
 * into a page fragment chosen by its group's type label, adding a reading page after each cloze
 * question. It then opens the pager on the page after the last finished one. Page changes, the
 * next button and the fragments' answer callbacks all update the same state: currentFragment, the
 * pager's forward flag, the button look and the index label. Progress is saved as JSON on exit or
 * state save, and the presenter gets the whole test once every page is finished.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.di.component.DaggerTestComponent;
import com.zendabex.student.ai.mvp.contract.TestContract;
import com.zendabex.student.ai.mvp.model.entity.TestBean;
import com.zendabex.student.ai.mvp.model.entity.TestContentBean;
import com.zendabex.student.ai.mvp.model.entity.TestQuestionBean;
import com.zendabex.student.ai.mvp.presenter.TestPresenter;
import com.zendabex.student.ai.mvp.ui.adapter.GalleryPagerTransformer;
import com.zendabex.student.ai.mvp.ui.dialog.ProgressDialog;
import com.zendabex.student.ai.mvp.ui.dialog.base.AlertDialog;
import com.zendabex.student.ai.mvp.ui.fragment.BaseTestFragment;
import com.zendabex.student.ai.mvp.ui.fragment.ClozeFragment;
import com.zendabex.student.ai.mvp.ui.fragment.ClozeReadFragment;
import com.zendabex.student.ai.mvp.ui.fragment.GrammaticalChoiceFragment;
import com.zendabex.student.ai.mvp.ui.fragment.ListenChoosePictureFragment;
import com.zendabex.student.ai.mvp.ui.fragment.ListenChooseSentenceFragment;
import com.zendabex.student.ai.mvp.ui.fragment.ListenChooseWordFragment;
import com.zendabex.student.ai.mvp.ui.fragment.ReadSentenceFragment;
import com.zendabex.student.ai.mvp.ui.fragment.SpellSentenceFragment;
import com.zendabex.student.ai.mvp.ui.widget.NextViewPager;
import com.zendabex.student.ai.mvp.utils.AppToast;
import com.zendabex.student.ai.mvp.utils.CacheUtils;
import com.zendabex.student.ai.mvp.utils.FileUtils;
import com.zendabex.student.ai.mvp.utils.RxViewUtils;
import com.zendabex.student.ai.utils.UserCacheUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TestActivity extends BaseActivity<TestPresenter> implements TestContract.View {

    @BindView(R.id.title)
    AppCompatTextView title;
    @BindView(R.id.index)
    AppCompatTextView index;
    @BindView(R.id.viewpager)
    NextViewPager viewPager;
    @BindView(R.id.next)
    AppCompatTextView next;

    /**
     * Pages in pager order; instantiateItem may swap entries for restored fragment instances, so
     * read pages through this list rather than keeping older references.
     */
    private List<BaseTestFragment> fragments;
    /**
     * The page whose audio and state are live; it is stopped before switching and read by the
     * answer listener and the click handler.
     */
    private BaseTestFragment currentFragment;
    private TestContentBean testContentBean;
    /**
     * Working copy that init changes, saveCache writes and submit sends; it comes from the intent
     * when present.
     */
    private TestContentBean cacheTestContent;
    private String courseId;
    /**
     * Pager position of the last finished page in build order, or -1 when no page is finished.
     */
    private int firstIndex = -1;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_test;
    }

    @Override
    public boolean useAutoLayout() {
        return false;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerTestComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        testContentBean = getIntent().getParcelableExtra("testContent");
        cacheTestContent = getIntent().getParcelableExtra("cacheTestContent");
        courseId = getIntent().getStringExtra("courseId");
        // With no cached copy in the intent, init works on a copy of testContentBean instead of on
        // testContentBean itself.
        if (cacheTestContent == null) {
            cacheTestContent = (TestContentBean) FileUtils.copy(testContentBean);
        }
        init();
    }

    private void init() {

        fragments = new ArrayList<>();
        // Type labels already seen, so only the first question of each label in build order gets
        // its transition flag set.
        Set<String> recordSet = new HashSet<>();
        int size = cacheTestContent.getContent().size();
        for (int i = 0; i < size; i++) {
            //每个type在圆弧上的起始角度由其在全部type中的位置决定
            TestBean testBean = cacheTestContent.getContent().get(i);
            for (int j = 0; j < testBean.getContent().size(); j++) {
                TestQuestionBean question = testBean.getContent().get(j);
                Bundle bundle = new Bundle();
                // Stays null for a label with no matching case, and such a question gets no page
                // at all.
                BaseTestFragment baseTestFragment = null;
                switch (testBean.getTypeCn()) {
                    case "朗读句子":
                        baseTestFragment = new ReadSentenceFragment();
                        break;
                    case "连词成句并朗读":
                        baseTestFragment = new SpellSentenceFragment();
                        break;
                    case "完形填空并朗读":
                        baseTestFragment = new ClozeFragment();
                        break;
                    case "听音选词":
                        baseTestFragment = new ListenChooseWordFragment();
                        break;
                    case "听音选图":
                        baseTestFragment = new ListenChoosePictureFragment();
                        break;
                    case "听音选择答句":
                        baseTestFragment = new ListenChooseSentenceFragment();
                        break;
                    case "语法选择":
                        baseTestFragment = new GrammaticalChoiceFragment();
                        break;
                }
                if (baseTestFragment != null) {
                    // Example: with 4 groups, group i=1 gets (1/4)*360 = 90; every question in a
                    // group shares the same value.
                    baseTestFragment.setArc((int) ((i * 1.0 / size) * 360));
                    if (!recordSet.contains(testBean.getTypeCn())) {
                        // Only -1 is overwritten, so a value already present in the cached copy is
                        // kept.
                        if (question.getNeedTransition() == -1) {
                            question.setNeedTransition(1);
                        }
                        recordSet.add(testBean.getTypeCn());
                    }
                    bundle.putString("narration", testBean.getNarration());
                    bundle.putString("narrationEn", testBean.getNarrationEn());
                    bundle.putParcelable("question", question);
                    baseTestFragment.setCourseId(courseId);
                    baseTestFragment.setTypeCn(testBean.getTypeCn());
                    baseTestFragment.setIndexInType(j + 1);
                    baseTestFragment.setSumByType(testBean.getContent().size());
                    baseTestFragment.setArguments(bundle);
                    baseTestFragment.setAnswerStatusListener(answerChangedListener);
                    fragments.add(baseTestFragment);
                    // Later finished pages overwrite this, leaving the position of the last
                    // finished page.
                    if (question.isFinished()) {
                        firstIndex = fragments.size() - 1;
                    }
                    // Cloze narration is split on line breaks: the first line goes to the cloze
                    // page and the second to the reading page, so the narration must hold at least
                    // one line break.
                    if ((testBean.getTypeCn().equals("完形填空并朗读"))) {
                        String[] strings = testBean.getNarration().split("\n");
                        bundle.putString("narration", strings[0]);
                        baseTestFragment.setArguments(bundle);
                        //每道完形填空后追加一页朗读
                        ClozeReadFragment clozeRead = new ClozeReadFragment();
                        // The reading page is given the same question as the cloze page before it,
                        // so the all-finished check in onClick sees it.
                        clozeRead.setCourseId(courseId);
                        clozeRead.setTypeCn(testBean.getTypeCn());
                        bundle.putString("narration", strings[1]);
                        clozeRead.setArguments(bundle);
                        // The reading page always shows 10 / 10, whatever the cloze group's size.
                        clozeRead.setIndexInType(10);
                        clozeRead.setSumByType(10);
                        clozeRead.setAnswerStatusListener(answerChangedListener);
                        clozeRead.setQuestion(question);
                        fragments.add(clozeRead);
                        if (question.isFinished()) {
                            firstIndex = fragments.size() - 1;
                        }
                    }
                }
            }
        }

        // Keeps two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPageMargin(ArmsUtils.dip2px(this, 13));
        viewPager.setPageTransformer(false, new GalleryPagerTransformer());
        // Forward movement starts locked; it is opened by a finished page in onPageSelected or by
        // the answer listener.
        viewPager.setCanNext(false);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // FragmentPagerAdapter reuses a fragment the FragmentManager already holds for
                // this position, such as after the activity is recreated, instead of calling
                // getItem, so it can differ from the one built in init.
                BaseTestFragment fragment = (BaseTestFragment) super.instantiateItem(container, position);
                BaseTestFragment built = fragments.get(position);
                if (fragment != built) {
                    // The restored page takes the built page's question and the listener, and
                    // replaces it in the list so later lookups and currentFragment point at the
                    // page actually shown.
                    fragment.setQuestion(built.getQuestion());
                    fragment.setAnswerStatusListener(answerChangedListener);
                    fragments.set(position, fragment);
                    if (currentFragment == built) {
                        currentFragment = fragment;
                    }
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        // 首次装载
        if (firstIndex != -1) {
            // Example: 6 pages with pages 0 to 2 finished gives firstIndex 2, so page 3 becomes
            // current; if the last page is finished it stays current.
            if (firstIndex == fragments.size() - 1) {
                currentFragment = fragments.get(firstIndex);
            } else {
                currentFragment = fragments.get(firstIndex + 1);
            }
            // The jump and resume run 200 ms later, after init returns; when the position changes,
            // setCurrentItem also fires onPageSelected, which sets the title, index and button.
            RxViewUtils.doDelay(this, 200, () -> {
                viewPager.setCurrentItem(firstIndex + 1);
                currentFragment.resume();
            });
        } else {
            // No finished page: start at page 0 and set its title and index here, since ViewPager
            // fires no selection event for its initial page.
            currentFragment = fragments.get(0);
            currentFragment.resume();
            title.setText(fragments.get(0).getTypeCn());
            setIndex(fragments.get(0).getIndexInType(), fragments.get(0).getSumByType());
            TestBean testBean = cacheTestContent.getContent().get(0);
            TestQuestionBean testQuestionBean = testBean.getContent().get(0);
            // Listening-type pages play their question audio after 200 ms, unless the first
            // question of the first group is flagged to show a transition.
            if (testQuestionBean.getNeedTransition() != 1) {
                RxViewUtils.doDelay(this, 200, () -> {
                    if ("听音选图".equals(currentFragment.getTypeCn()) ||
                            "听音选词".equals(currentFragment.getTypeCn()) ||
                            "听音选择答句".equals(currentFragment.getTypeCn())) {
                        currentFragment.speechQuestion();
                    }
                });
            }
        }
        // A page flagged for a transition hides the index and next button; onPageSelected and the
        // answer listener apply the same rule.
        if (currentFragment.getQuestion().getNeedTransition() == 1) {
            index.setVisibility(View.INVISIBLE);
            next.setVisibility(View.INVISIBLE);
        } else {
            index.setVisibility(View.VISIBLE);
            next.setVisibility(View.VISIBLE);
        }

        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // 当前的媒体音量
        int currentStreamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // 最大的媒体音量
        int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Media volume as a fraction of the maximum: 6 of 15 gives 0.4, which is below 0.5 and
        // shows the low-volume hint.
        double audioVolume = currentStreamVolume * 1.0 / streamMaxVolume;
        if(audioVolume < 0.5){
            showMessage(getString(R.string.test_low_volume_hint));
        }
    }

    @OnPageChange(R.id.viewpager)
    void onPageSelected(int position) {
        // Stops the outgoing page before switching; currentFragment is null only before init has
        // set a page.
        if (currentFragment != null) {
            currentFragment.stop();
        }

        currentFragment = fragments.get(position);
        // A reading page is always added right after its cloze page, so position - 1 is that cloze
        // page, and its question is copied in.
        if (currentFragment instanceof ClozeReadFragment) {
            ((ClozeReadFragment) currentFragment).setQuestion(fragments.get(position - 1).getQuestion());
        }
        currentFragment.resume();
        title.setText(currentFragment.getTypeCn());
        if (currentFragment.getQuestion().getNeedTransition() == 1) {
            index.setVisibility(View.INVISIBLE);
            next.setVisibility(View.INVISIBLE);
        } else {
            index.setVisibility(View.VISIBLE);
            next.setVisibility(View.VISIBLE);
        }
        // A finished page unlocks forward movement and shows the controls even when a transition
        // flag would hide them.
        if (currentFragment.getQuestion().isFinished()) {
            viewPager.setCanNext(true);
            next.setBackgroundResource(R.mipmap.ic_btn_enabled);
            index.setVisibility(View.VISIBLE);
            next.setVisibility(View.VISIBLE);
        } else {
            // An unfinished cloze-label page keeps swipes locked but shows an enabled button,
            // since onClick still acts on it through ClozeFragment.next; on the last page the same
            // label gets the disabled look.
            if (currentFragment.getTypeCn().equals("完形填空并朗读") && position != fragments.size() - 1) {
                viewPager.setCanNext(false);
                next.setBackgroundResource(R.mipmap.ic_btn_enabled);
            } else {
                viewPager.setCanNext(false);
                next.setBackgroundResource(R.mipmap.ic_btn_disabled);
            }
        }

        // A page that lacks the listener gets it here, so its answer changes still reach the
        // activity.
        if (currentFragment.getAnswerStatusListener() == null) {
            currentFragment.setAnswerStatusListener(answerChangedListener);
        }
        // The last page's button reads as done instead of next.
        if (position == fragments.size() - 1) {
            next.setText(getString(R.string.test_done));
        } else {
            next.setText(getString(R.string.test_btn_next));
            if (currentFragment.getTypeCn().equals("完形填空并朗读")) {
                currentFragment.resume();
            }
        }
        setIndex(currentFragment.getIndexInType(), currentFragment.getSumByType());
        // 听音类题型切换后自动播放题目音频
        if ("听音选图".equals(currentFragment.getTypeCn()) ||
                "听音选词".equals(currentFragment.getTypeCn()) ||
                "听音选择答句".equals(currentFragment.getTypeCn())) {
            currentFragment.speechQuestion();
        }
    }

    @OnClick(R.id.next)
    void onClick() {
        // A finished page moves on or submits; an unfinished page either steps through a cloze or
        // shows a hint.
        if (currentFragment.getQuestion().isFinished()) {
            currentFragment.stop();
            // 循环判断是否全部答完，并进行提交
            boolean isAllFinish = true;
            for (int i = 0; i < fragments.size(); i++) {
                if (!fragments.get(i).getQuestion().isFinished()) {
                    isAllFinish = false;
                    break;
                }
            }
            if (isAllFinish) {
                // Submission happens only from the last page with every page finished, and the
                // presenter gets the whole cached content.
                if (viewPager.getCurrentItem() == fragments.size() - 1) {
                    if (mPresenter != null) {
                        mPresenter.submit(courseId, cacheTestContent.getContent());
                    }
                    return;
                }
            }
            if (viewPager.getCurrentItem() == fragments.size() - 1) {
                // 已到最后一题但仍有未完成的题目
                showMessage(getString(R.string.test_last_hint));
                return;
            }
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        } else {
            if (currentFragment.getTypeCn().equals("完形填空并朗读")) {
                if (currentFragment instanceof ClozeFragment) {
                    // When next() returns true the pager moves on to the following page, the
                    // reading page built after this cloze; the index is refreshed either way.
                    boolean next = ((ClozeFragment) currentFragment).next();
                    setIndex(currentFragment.getIndexInType(), currentFragment.getSumByType());
                    if (next) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    }
                } else {
                    // An unfinished reading page cannot be passed with the button and shows the
                    // last-question hint.
                    showMessage(getString(R.string.test_last_hint));
                }
            } else {
                showMessage(getString(R.string.test_next_hint));
            }
        }
    }

    private void setIndex(int indexInType, int sumByType) {
        // indexInType 3 and sumByType 10 render as 3 / 10.
        index.setText(MessageFormat.format("{0} / {1}", indexInType, sumByType));
    }

    private void saveCache() {
        Gson mGson = ArmsUtils.obtainAppComponentFromContext(this).gson();
        // Stored per user under the course key, so each user and course pair holds one saved test,
        // written whole as JSON.
        CacheUtils.setStringCache(getUserId_2(), CacheUtils.CACHE_COURSE_TEST + courseId, mGson.toJson(cacheTestContent));
    }

    @Override
    public void onBackPressed() {
        // Audio is stopped before the dialog appears; cancelling closes the dialog and the page
        // stays stopped.
        if (currentFragment != null) {
            currentFragment.stop();
        }
        AlertDialog.with(this)
                .setContent(getString(R.string.dialog_message_exit_test))
                .setPositiveButton(getString(R.string.dialog_button_exit_confirm_test), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saves progress before leaving the test.
                        saveCache();
                        finish();
                    }
                })
                .setNegativeButton(getString(R.string.dialog_button_exit_cancel_test), null)
                .show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Also saved here, so progress is written whenever the system saves instance state.
        saveCache();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback whenever the activity leaves the foreground.
        if (currentFragment != null) {
            currentFragment.stop();
        }
    }

    /**
     * Fragment status codes: 1 unlocks forward movement; 2 keeps it locked with the enabled look;
     * 3 unlocks and resets the button text to next, replacing the done text; any other value locks
     * with the disabled look. The index and transition visibility are then refreshed from
     * currentFragment.
     */
    private BaseTestFragment.AnswerChangedListener answerChangedListener = (status, model) -> {
        if (status == 1) {
            viewPager.setCanNext(true);
            next.setBackgroundResource(R.mipmap.ic_btn_enabled);
        } else if (status == 2){
            viewPager.setCanNext(false);
            next.setBackgroundResource(R.mipmap.ic_btn_enabled);
        } else if (status == 3) {
            viewPager.setCanNext(true);
            next.setBackgroundResource(R.mipmap.ic_btn_enabled);
            next.setText(getString(R.string.test_btn_next));
        } else {
            viewPager.setCanNext(false);
            next.setBackgroundResource(R.mipmap.ic_btn_disabled);
        }
        setIndex(currentFragment.getIndexInType(), currentFragment.getSumByType());
        if (currentFragment.getQuestion().getNeedTransition() == 1) {
            index.setVisibility(View.INVISIBLE);
            next.setVisibility(View.INVISIBLE);
        } else {
            index.setVisibility(View.VISIBLE);
            next.setVisibility(View.VISIBLE);
        }
    };

    private ProgressDialog progressDialog;

    public String getUserId_2() {
        return UserCacheUtil.getUserId();
    }

    @Override
    public void showMessage(@NonNull String message) {
        AppToast.makeText(this, message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void submitSuccess() {
        // 提交成功后进入测试结果页
        Intent intent = new Intent(TestActivity.this, TestResultSummarizeActivity.class);
        // Forwards testContentBean from the intent, not the cached working copy, along with the
        // course id.
        intent.putExtra("testContent", testContentBean);
        intent.putExtra("courseId", courseId);
        startActivity(intent);
        // Finishing takes the test off the back stack, so going back from the results does not
        // return here.
        finish();
    }

    @Override
    public void showProgress(int progress) {
        // Created and shown on the first progress update, shown again if it was dismissed, then
        // updated.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.show();
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        progressDialog.setProgress(progress);
    }

    @Override
    public void dismissProgress() {
        // Does nothing if no progress was shown yet.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

}
