/*
 * Runs a fill-in-the-blank word exercise. The subtitle is split on spaces, and every word starting
 * with "_" becomes a blank; the option list appears once the question audio ends, or at once when
 * there is no URL. Each fill arrives through the question binder's callback, which records it in
 * answerMap and tells optionVB to remove or swap options. When all blanks are filled, the answers
 * are graded against rightAnswer and a right or wrong sound plays. A wrong attempt clears the
 * blanks until the third error; that case and a right answer both reach doLogic, which caches the
 * result and requests the next question.
 */
package com.zendabex.student.ai.view.ui.homework

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.drakeet.multitype.MultiTypeAdapter
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.zendabex.baselibrary.extensions.dp2px
import com.zendabex.student.ai.R
import com.zendabex.student.ai.model.ExerciseFillBlankAnswerBean
import com.zendabex.student.ai.mvp.model.entity.ChoiceAnswer
import com.zendabex.student.ai.mvp.model.entity.ExerciseQuestionAnswer
import com.zendabex.student.ai.mvp.ui.widget.ItemDecoration.LinearDividerDecoration
import com.zendabex.student.ai.utils.HomeworkCacheUtil
import com.zendabex.student.ai.view.adapter.ExerciseFillBlankOptionVB
import com.zendabex.student.ai.view.adapter.ExerciseFillBlankQuestionVB
import com.kk.taurus.playerbase.entity.DataSource

import kotlinx.android.synthetic.main.fragment_exercise_fill_blank.view.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 选词填空
 */
class ExerciseFillBlankFragment : BaseExerciseFragment() {
    /**
     * Positions of the blanks in the split subtitle, left to right; entry i is graded against
     * rightAnswer.indexList[i].
     */
    private val questionIndexList = ArrayList<Int>()
    /**
     * Filled blanks keyed by word position; grading starts when its size reaches
     * rightAnswer.indexList.size.
     */
    private val answerMap = HashMap<Int, ExerciseFillBlankAnswerBean>()
    /**
     * Counts wrong complete attempts and is never reset here; at 3 the correct answer is shown
     * instead of another retry.
     */
    private var errorCount = 0
    private var questionUrl: String? = null
    private lateinit var optionVB: ExerciseFillBlankOptionVB
    private lateinit var rightAnswer: ExerciseQuestionAnswer

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_exercise_fill_blank, container, false)
    }

    override fun initData() {
        // Without question data nothing is set up, and optionVB and rightAnswer stay
        // uninitialised.
        val data = questionData ?: return
        questionUrl = data.question.url
        rightAnswer = data.rightAnswer

        // Example: "I _ a _" gives four items, with blanks at positions 1 and 3.
        val list = data.question.subtitle.split(" ").toList()
        //获取空位 index
        list.forEachIndexed { index, s ->
            if (s.startsWith("_"))
                questionIndexList.add(index)
        }

        //题目部分adapter
        val adapter = MultiTypeAdapter(list)
        // The first lambda stops the question audio and its animation; the second receives the
        // blank's TextView, its list position and the chosen option index.
        adapter.register(String::class.java, ExerciseFillBlankQuestionVB({
            audioStop()
            view!!.voice_view.stop()
        }, { textView, index, cIndex ->
            //判断之前是否填入答案
            if (answerMap.containsKey(index)) {
                //填入过，被替换
                val answerBean = answerMap[index]!!
                //原来选中的答案选项重新显示
                optionVB.replaceItem(answerBean.answerIndex, cIndex)
                // The old option has already been put back, so the same bean is reused with the
                // new option index.
                answerBean.answerIndex = cIndex
                answerMap[index] = answerBean
            } else {
                //正常填入
                optionVB.removeItem(cIndex)
                // A first fill hides the chosen option from the option list.
                answerMap[index] = ExerciseFillBlankAnswerBean(textView, cIndex)
            }
            //判断是否填完
            if (answerMap.size == rightAnswer.indexList.size) {
                // answerCount counts complete attempts, right or wrong; doLogic derives star and
                // score from it.
                answerCount++
                optionVB.isEnableDrag = false

                //判断正确错误
                var rightCount = 0
                // Blanks and right answers are paired by order, and indexList is one-based: option
                // index 2 is right when rIndex is 3.
                for (i in questionIndexList.indices) {
                    //填入的答案
                    val answerBean = answerMap[questionIndexList[i]]!!
                    val clickIndex = answerBean.answerIndex
                    val tv = answerBean.textView

                    //正确答案
                    val rIndex = rightAnswer.indexList[i]
                    if (rIndex == clickIndex + 1) {
                        answerBean.isRight = true
                        tv.setBackgroundResource(R.mipmap.ic_choose_word_right)
                        rightCount++
                    } else {
                        answerBean.isRight = false
                        tv.setBackgroundResource(R.mipmap.ic_choose_word_wrong)
                    }
                }
                //判断是否答对
                if (rightCount == answerMap.size) {
                    playRightResponse()
                } else {
                    // Only an attempt with every blank right counts as correct.
                    errorCount++
                    playWrongResponse()
                }
            }
        }))
        // Flexbox wraps the words into rows like a sentence.
        view!!.questionList.addItemDecoration(LinearDividerDecoration(0, dp2px(6F)))
        view!!.questionList.layoutManager = FlexboxLayoutManager(requireContext())
        view!!.questionList.adapter = adapter

        //选项部分 adapter
        val answerAdapter = MultiTypeAdapter(data.answers)
        // Kept in a field because the fill callback, the reset and the answer reveal all call into
        // it.
        optionVB = ExerciseFillBlankOptionVB()
        answerAdapter.register(ChoiceAnswer::class.java, optionVB)
        val answerLayoutManager = FlexboxLayoutManager(requireContext())
        answerLayoutManager.justifyContent = JustifyContent.SPACE_AROUND
        view!!.answerList.layoutManager = answerLayoutManager
        view!!.answerList.adapter = answerAdapter

        // Tapping replays the question, which runs showAnswerList again when playback ends.
        view!!.voice_view.setOnClickListener {
            playQuestion()
        }

        //播放题目音频
        playQuestion()
    }

    /*
     * 播放题目音频，完成后显示选词列表
     */
    private fun playQuestion() {
        // A null or empty URL skips the audio and shows the options straight away.
        if (TextUtils.isEmpty(questionUrl)) {
            showAnswerList()
        } else {
            // The completion callback stops the voice animation before the options appear.
            audioPlay(DataSource(questionUrl)) {
                view!!.voice_view.stop()
                showAnswerList()
            }
            view!!.voice_view.start()
        }
    }

    /*
     * 显示选词列表
     */
    private fun showAnswerList() {
        // Scales from nothing around the bottom centre (pivot 0.5, 1 of its own size) while fading
        // in, over one second.
        val set = AnimationSet(true)
        val scale = ScaleAnimation(0F, 1F, 0F, 1F, Animation.RELATIVE_TO_SELF,
            0.5F, Animation.RELATIVE_TO_SELF, 1f)
        val alpha = AlphaAnimation(0F, 1F)
        set.addAnimation(scale)
        set.addAnimation(alpha)
        set.duration = 1000L
        set.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                // The list is set visible only once the animation has finished.
                view!!.answerList.visibility = View.VISIBLE

                // The guide GIF is shown only for the first question.
                if (questionIndex == 0) {
                    showGuideGif()
                }
            }
        })
        view!!.answerList.startAnimation(set)
    }

    private fun showGuideGif() {
        view!!.guide_gif.visibility = View.VISIBLE
        Glide.with(requireContext()).asGif().load(R.mipmap.gif_choose_word)
            .addListener(object : RequestListener<GifDrawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<GifDrawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide handle the failure itself; the guide view stays
                    // visible.
                    return false
                }

                override fun onResourceReady(
                    resource: GifDrawable?,
                    model: Any?,
                    target: Target<GifDrawable>?,
                    dataSource: com.bumptech.glide.load.DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    //播放一次后隐藏引导图
                    resource?.setLoopCount(1)
                    // With a loop count of 1, the callback hides the guide view after a single
                    // pass.
                    resource?.registerAnimationCallback(GuideGifAnimationCallback(this@ExerciseFillBlankFragment))
                    // Returning false lets Glide put the drawable into the ImageView.
                    return false
                }
            })
            .into(view!!.guide_gif)
    }

    /*
     * 播放正确音频
     */
    private fun playRightResponse() {
        val dataSource = DataSource()
        dataSource.rawId = R.raw.as_rt
        audioPlay(dataSource) {
            doLogic()
        }
    }

    /*
     * 播放错误音频
     *
     * 如果第三次错误，就显示正确答案
     */
    private fun playWrongResponse() {
        val dataSource = DataSource()
        dataSource.rawId = R.raw.as_wr
        audioPlay(dataSource) {
            // On the third wrong attempt the result is saved and the right options are revealed,
            // with no retry.
            if (errorCount >= 3) {
                doLogic()
                //直接显示正确答案
                optionVB.showRight(rightAnswer.indexList)
            } else {
                //重置
                for (i in questionIndexList.indices) {
                    // Each blank's text, colour and background are reset, then the map and options
                    // are cleared so the next attempt starts empty.
                    val answerBean = answerMap[questionIndexList[i]]!!
                    answerBean.textView.text = ""
                    answerBean.textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.c_5d5c69))
                    answerBean.textView.setBackgroundResource(R.mipmap.ic_choose_word_unknown)
                }
                answerMap.clear()
                optionVB.resetItem()
                optionVB.isEnableDrag = true
            }
        }
    }

    /*
     * 处理正确/错误逻辑
     */
    private fun doLogic() {
        // The star count depends on how many complete attempts were needed.
        val coinAndStar = getCoinAndStar(answerCount)
        star = coinAndStar
        // Integer division: 1 attempt gives 100, 2 gives 50, 3 gives 33 and more give 0;
        // answerCount is at least 1 here.
        submitScore = if (answerCount <= 3) 100 / answerCount else 0
        view!!.star_view.setStar(coinAndStar)
        view!!.star_view.visibility = View.VISIBLE

        // This answerBean is the fragment's own property, not one of the local answer beans used
        // in grading.
        answerBean.topicId = questionData!!.topicId
        answerBean.star = star
        answerBean.score = submitScore.toFloat()
        answerBean.choose = answerCount
        // The result is cached under "chooseWord" and the topic id.
        HomeworkCacheUtil.setHomeworkExerciseCache(
            courseId, lessonId, "chooseWord", questionData!!.topicId, answerBean)

        lifecycleScope.launch {
            // The 1.5 s wait leaves the stars on screen, and lifecycleScope drops the request if
            // the fragment's lifecycle ends first.
            delay(1500L)
            viewModel.nextQuestionEvent.postValue("chooseWord")
        }
    }

    /*
     * 获取金币，星星数量
     */
    private fun getCoinAndStar(index: Int): Int {
        // Reads the "judge" thresholds configured for "chooseWord"; each degree name is turned
        // into a number through degreeObj.
        val data = viewModel.exerciseObj?.optJSONObject("chooseWord")
        val jarr = data?.optJSONArray("judge")
        if (jarr != null) {
            for (i in 0 until jarr.length()) {
                val answer = jarr.optJSONObject(i).optInt("answer")
                val degree = jarr.optJSONObject(i).optString("degree")
                val degreeNum = viewModel.degreeObj?.optInt(degree) ?: 0
                // The first entry whose answer is below index wins, so entry order matters.
                // Example: index 2 with entries answer 1 then answer 0 returns the first entry's
                // degree.
                if (index > answer)
                    return degreeNum
            }
        }
        // A missing config or no matching entry gives 0 stars.
        return 0
    }
}
