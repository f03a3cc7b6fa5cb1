/*
 * Shows one course page as a "P{n}：" label above its reading subtitles, and plays that page's
 * media when the voice view is tapped. The text is filled in only if setData supplied a CoursePage
 * before initData runs. A tap asks AppUtils for a media URL using the course id and page number.
 * It then toggles this fragment's own player and the VoiceView animation together. Playback stops
 * on pause, and the player is released with the view.
 */
package com.zendabex.student.ai.mvp.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.VideoUrlGetInterface;
import com.zendabex.student.ai.mvp.model.entity.CoursePage;
import com.zendabex.student.ai.mvp.model.entity.ReadingBean;
import com.zendabex.student.ai.mvp.ui.activity.RecitePageSelectActivity;
import com.zendabex.student.ai.mvp.ui.widget.VoiceView;
import com.zendabex.student.ai.mvp.ui.widget.WordClickTextView;
import com.zendabex.student.ai.mvp.utils.AppUtils;
import com.zendabex.student.ai.mvp.utils.MyExoPlayer;
import com.zendabex.student.ai.mvp.utils.RxViewUtils;

import java.text.MessageFormat;
import java.util.List;

public class RecitePageSelectFragment extends BaseFragment implements RxViewUtils.Action1<View> {

    @BindView(R.id.voiceView)
    VoiceView voiceView;
    @BindView(R.id.pageText)
    TextView pageText;
    @BindView(R.id.wordTextView)
    WordClickTextView wordTextView;
    /**
     * Set only through setData. A null argument leaves the previous page in place.
     */
    private CoursePage coursePage;
    private RecitePageSelectActivity activity;
    private MyExoPlayer mediaPlayer;
    private String courseId;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recite_page_select, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A fresh player is made for each created view, matching the release in onDestroyView.
        mediaPlayer = new MyExoPlayer(requireContext());
        if (coursePage != null) {
            // For example, page 3 gives the label "P3：".
            pageText.setText(MessageFormat.format("P{0}：", coursePage.getPage()));
            StringBuilder builder = new StringBuilder();
            List<ReadingBean> infoList = coursePage.getInfoList();
            // The separator goes only between items, so two subtitles "A" and "B" become "A\n\nB"
            // with no trailing blank lines, and an empty list leaves the text empty.
            for (int i = 0; i < infoList.size(); i++) {
                ReadingBean readingBean = infoList.get(i);
                builder.append(readingBean.getSubtitle());
                if (i != infoList.size() - 1) {
                    builder.append("\n\n");
                }
            }
            wordTextView.setText(builder.toString());
        }
        // The fragment is its own click handler through Action1, which routes taps to onClick.
        RxViewUtils.setOnClickListeners(this, voiceView);
    }

    @Override
    public void setData(Object data) {
        if (data != null) {
            coursePage = (CoursePage) data;
        }
    }

    public void setActivity(RecitePageSelectActivity activity) {
        this.activity = activity;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public CoursePage getCoursePage() {
        return coursePage;
    }

    /**
     * Reads activity and coursePage directly, so setActivity and a page must be set before the
     * voice view can be tapped.
     */
    @Override
    public void onClick(View view) {
        // A tap is ignored while the host activity reports media playing, so two sources never
        // sound at once.
        if (activity.isMediaPlaying()) {
            return;
        }
        AppUtils.getLessonPageVideo(activity, getCourseId(), String.valueOf(coursePage.getPage()), new VideoUrlGetInterface() {
            @Override
            public void onSuccess(String arUrl) {
                // An empty or null URL does nothing, so the tap has no visible effect.
                if (!TextUtils.isEmpty(arUrl)) {
                    // A tap acts as a toggle. A tap while playing stops the player and the
                    // animation, yet it still fetches the URL before stopping.
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        // The view may already be unbound when this callback returns, so each use
                        // of voiceView is null-checked.
                        if (voiceView != null) {
                            voiceView.stop();
                        }
                    } else {
                        mediaPlayer.prepare(arUrl);
                        // Stops the animation when playback ends on its own rather than by a tap.
                        mediaPlayer.setOnPlayerEndListener(new MyExoPlayer.OnPlayerEndListener() {
                            @Override
                            public void onEnd() {
                                if (voiceView != null) {
                                    voiceView.stop();
                                }
                            }
                        });
                        mediaPlayer.start();
                        if (voiceView != null) {
                            voiceView.start();
                        }
                    }
                }
            }

            // Failures are dropped, so the voice view stays idle.
            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {

    }

    @Override
    public void onPause() {
        // Stops sound when the fragment leaves the foreground.
        pause();
        super.onPause();
    }

    /**
     * initData makes a new player for every view, so each view's player is freed with it.
     */
    @Override
    public void onDestroyView() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroyView();
    }

    /**
     * Does nothing unless playback is running, so it can be called any number of times.
     */
    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            if (voiceView != null) {
                voiceView.stop();
            }
        }
    }

}
