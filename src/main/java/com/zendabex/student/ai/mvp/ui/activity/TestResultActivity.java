/*
 * Builds a swipeable review of a finished test from the content passed in the intent. Each
 * question of each test section becomes one result fragment, chosen by the section's Chinese type
 * name, and the fragments are paged in a ViewPager. The activity tracks one current fragment: it
 * stops it on a page change or on pause, resumes the newly selected one, and keeps the title and
 * the "n / m" counter in step with that fragment's type and its position within the type. The next
 * and prev buttons move one page, except that the cloze type first lets its own fragment try to
 * step. On startup a delayed action either jumps to a requested page or speaks the first question.
 */
package com.zendabex.student.ai.mvp.ui.activity;

import android.os.Bundle;

import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.TestBean;
import com.zendabex.student.ai.mvp.model.entity.TestContentBean;
import com.zendabex.student.ai.mvp.model.entity.TestQuestionBean;
import com.zendabex.student.ai.mvp.ui.adapter.GalleryPagerTransformer;
import com.zendabex.student.ai.mvp.ui.fragment.BaseTestFragment;
import com.zendabex.student.ai.mvp.ui.fragment.ClozeResultFragment;
import com.zendabex.student.ai.mvp.ui.fragment.GrammaticalChoiceResultFragment;
import com.zendabex.student.ai.mvp.ui.fragment.ListenChoosePictureResultFragment;
import com.zendabex.student.ai.mvp.ui.fragment.ListenChooseSentenceResultFragment;
import com.zendabex.student.ai.mvp.ui.fragment.ListenChooseWordResultFragment;
import com.zendabex.student.ai.mvp.ui.fragment.ReadSentenceResultFragment;
import com.zendabex.student.ai.mvp.ui.fragment.SpellSentenceResultFragment;
import com.zendabex.student.ai.mvp.utils.AppToast;
import com.zendabex.student.ai.mvp.utils.RxViewUtils;

import io.reactivex.functions.Action;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 测试结果Activity
 */
public class TestResultActivity extends BaseActivity {

    @BindView(R.id.title)
    AppCompatTextView title;

    @BindView(R.id.index)
    AppCompatTextView index;

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    /**
     * Read from the intent and dereferenced directly in init, so the intent must carry it.
     */
    private TestContentBean testContentBean;

    /**
     * Flat page list: sections in order, and within each section its questions in order; a pager
     * position indexes straight into it.
     */
    private List<BaseTestFragment> fragments;

    /**
     * Fragment whose playback is live; it is stopped before another one is resumed, so only one
     * plays at a time.
     */
    private BaseTestFragment currentFragment;

    /**
     * -1 means no start page was requested; any other value must be a valid index into fragments.
     */
    private int firstIndex = -1;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_test_result;
    }

    @Override
    public boolean useAutoLayout() {
        return false;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        testContentBean = getIntent().getParcelableExtra("cacheTestContent");
        firstIndex = getIntent().getIntExtra("firstIndex", -1);
        init();
    }

    private void init() {

        fragments = new ArrayList<>();

        // The pages counter is not a global count: each fragment gets its one-based position and
        // the size of its own section.
        int sizeOuter = testContentBean.getContent().size();
        for (int o = 0; o < sizeOuter; o++) {
            TestBean testBean = testContentBean.getContent().get(o);
            for (int i = 0; i < testBean.getContent().size(); i++) {
                TestQuestionBean testQuestionBean = testBean.getContent().get(i);

                BaseTestFragment fragment = null;

                Bundle bd = new Bundle();
                // An unrecognised type leaves fragment null and the question is skipped, so there
                // can be fewer pages than questions.
                switch (testBean.getTypeCn()) {
                    case "完形填空并朗读":
                        fragment = new ClozeResultFragment();
                        break;
                    case "连词成句并朗读":
                        fragment = new SpellSentenceResultFragment();
                        break;
                    case "听音选图":
                        fragment = new ListenChoosePictureResultFragment();
                        break;
                    case "听音选词":
                        fragment = new ListenChooseWordResultFragment();
                        break;
                    case "朗读句子":
                        fragment = new ReadSentenceResultFragment();
                        break;
                    case "听音选择答句":
                        fragment = new ListenChooseSentenceResultFragment();
                        break;
                    case "语法选择":
                        fragment = new GrammaticalChoiceResultFragment();
                        break;
                }

                if (fragment != null) {

                    bd.putString("narration", testBean.getNarration());
                    bd.putString("narrationEn", testBean.getNarrationEn());
                    bd.putParcelable("question", testQuestionBean);

                    fragment.setTypeCn(testBean.getTypeCn());
                    // Example: the second of three questions in a section gets index 2 and sum 3
                    // and shows "2 / 3".
                    fragment.setIndexInType(i + 1);
                    fragment.setSumByType(testBean.getContent().size());
                    fragment.setArguments(bd);

                    fragments.add(fragment);
                }
            }

        }

        // Keeps two pages on each side alive, so neighbouring fragments are not recreated while
        // swiping in the gallery layout.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPageMargin(ArmsUtils.dip2px(this, 13));
        viewPager.setPageTransformer(false, new GalleryPagerTransformer());
        // Returns the prebuilt instances. A restored instance takes over their fields and list slot.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                BaseTestFragment fragment = (BaseTestFragment) super.instantiateItem(container, position);
                BaseTestFragment built = fragments.get(position);
                if (fragment != built) {
                    fragment.setTypeCn(built.getTypeCn());
                    fragment.setIndexInType(built.getIndexInType());
                    fragment.setSumByType(built.getSumByType());
                    fragments.set(position, fragment);
                    // Redirects currentFragment too, so later stop and resume calls reach the
                    // attached fragment and not the detached prebuilt one.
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

        // With no fragments the title and counter keep their layout text.
        if (fragments.size() != 0) {
            title.setText(fragments.get(0).getTypeCn());
            setIndex(fragments.get(0).getIndexInType(), fragments.get(0).getSumByType());
        }

        if (firstIndex != -1) {
            // firstIndex must be below the fragment count, otherwise get throws.
            currentFragment = fragments.get(firstIndex);

            RxViewUtils.doDelay(this, 200, new Action() {
                @Override
                public void run() throws Exception {
                    // Moving the pager fires onPageSelected, which stops and resumes this same
                    // fragment and updates the labels; at index 0 the page does not change, and
                    // the labels set above already match.
                    viewPager.setCurrentItem(firstIndex);
                    if (currentFragment instanceof ClozeResultFragment) {
                        ((ClozeResultFragment) currentFragment).initFirstIndex();
                    }
                    currentFragment.resume();
                }
            });
        } else if (fragments.size() != 0) {

            currentFragment = fragments.get(0);
            RxViewUtils.doDelay(this, 200, () -> {
                // Reads out the first question's own text before resuming it.
                currentFragment.speech(currentFragment.getQuestion().getQuestion());
                currentFragment.resume();
            });
        }


    }


    //页切换
    @OnPageChange(R.id.viewpager)
    void onPageSelected(int position) {

        if (currentFragment != null) {
            currentFragment.stop();
        }

        // After a restore, this slot holds the attached instance put there by instantiateItem.
        currentFragment = fragments.get(position);
        currentFragment.resume();
        title.setText(currentFragment.getTypeCn());
        setIndex(currentFragment.getIndexInType(), currentFragment.getSumByType());
    }

    //下一个
    @OnClick(R.id.next)
    void onNextClick() {
        // Cloze fragments step through their own content first; a false return from next means
        // they did not, and the pager advances instead.
        if ("完形填空并朗读".equals(currentFragment.getTypeCn())) {
            boolean isPage = ((ClozeResultFragment) currentFragment).next();
            //翻页
            if (!isPage) {
                if (viewPager.getCurrentItem() != fragments.size() - 1) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                } else {
                    // On the last page, the user gets a hint and stays where they are.
                    AppToast.makeText(this, getString(R.string.test_result_next_text_hint));
                    //当前是最后一个了
                }
            }
        } else {
            if (viewPager.getCurrentItem() != fragments.size() - 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            } else {
                AppToast.makeText(this, getString(R.string.test_result_next_text_hint));
                //当前是最后一个了
            }

        }

        // If the pager moved, onPageSelected has already replaced currentFragment, so this shows
        // the new page's counter.
        setIndex(currentFragment.getIndexInType(), currentFragment.getSumByType());

    }

    //上一个
    @OnClick(R.id.prev)
    void onPrevClick() {
        if ("完形填空并朗读".equals(currentFragment.getTypeCn())) {
            boolean isPage = ((ClozeResultFragment) currentFragment).prev();

            if (!isPage) {
                // At page 0 the hint is shown instead; a cloze prev returning false also lands
                // here.
                if (viewPager.getCurrentItem() != 0 && fragments.size() != 0) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                } else {
                    AppToast.makeText(this, getString(R.string.test_result_prev_text_hint));
                    //当前是第一个了
                }
            }
        } else {
            if (viewPager.getCurrentItem() != 0 && fragments.size() != 0) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            } else {
                AppToast.makeText(this, getString(R.string.test_result_prev_text_hint));
                //当前是第一个了
            }
        }
    }


    private void setIndex(int pos, int sum) {
        // Example: pos 2 and sum 5 give "2 / 5"; MessageFormat adds locale grouping to large
        // numbers.
        index.setText(MessageFormat.format("{0} / {1}", pos, sum));
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Halts playback whenever the activity leaves the foreground.
        if (currentFragment != null) {
            currentFragment.stop();
        }
    }
}
