/*
 * A listen-and-choose picture exercise. The correct answer's word is spoken when the exercise
 * loads and again from the voice button. The learner then taps pictures in a grid. Each tap locks
 * input, enlarges the picture and plays a right or wrong sound. A wrong tap shrinks the picture
 * back and unlocks input. A right tap turns the attempt count into a star count, stores it and
 * caches the answer. An answer card then flies out of the tapped picture, the question fades, and
 * the word is shown and spoken before the next-question event is posted. The canClickChoice and
 * answerCount fields carry state across these callbacks.
 */
package com.zendabex.student.ai.view.ui.homework

import android.animation.Animator
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListener
import androidx.databinding.DataBindingUtil
import com.drakeet.multitype.MultiTypeAdapter
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SynthesizerListener
import com.zendabex.baselibrary.extensions.dp2px
import com.zendabex.baselibrary.extensions.loadImage
import com.zendabex.student.ai.R
import com.zendabex.student.ai.databinding.FragmentExerciseChoosePictureBinding
import com.zendabex.student.ai.mvp.model.entity.ChoiceAnswer
import com.zendabex.student.ai.mvp.ui.widget.ItemDecoration.GridSpaceItemDecoration
import com.zendabex.student.ai.mvp.utils.DictionaryUtils
import com.zendabex.student.ai.mvp.utils.IflytekUtils
import com.zendabex.student.ai.utils.HomeworkCacheUtil
import com.zendabex.student.ai.view.adapter.ExerciseChoosePictureVB
import com.kk.taurus.playerbase.entity.DataSource

class ExerciseChoosePictureFragment : BaseExerciseFragment(){
    private var _binding: FragmentExerciseChoosePictureBinding? = null
    /**
     * Non-null accessor over _binding. It throws if used before onCreateView or after
     * onDestroyView has cleared the field.
     */
    private val binding: FragmentExerciseChoosePictureBinding get() = _binding!!

    private lateinit var rightAnswer: ChoiceAnswer

    /**
     * Gate that blocks further taps while a response sound and its animations are running. It is
     * reset to true only on the wrong-answer path.
     */
    var canClickChoice = true
    /**
     * Takes a star count and stores a percentage: 3 becomes 100, 2 becomes 50, 1 becomes 33, and
     * any other value becomes 0. Example: assigning 2 stores 50.
     */
    override var submitScore =0
    set(star) {
       field =  when(star){
            3 -> 100
            2 -> 50
            1 -> 33
            else -> 0
       }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DataBindingUtil.inflate<FragmentExerciseChoosePictureBinding>(
            inflater,
            R.layout.fragment_exercise_choose_picture,
            container,
            false
        )
        return binding.root
    }

    override fun initData() {
        with(binding) {
            // With no question data, initData returns before any view is set up.
            val exData = questionData ?: return
            val choices = exData.answers
            //确定正确答案
            rightAnswer = exData.answers[exData.rightAnswer.index - 1]
            voiceView.setOnClickListener {
                //播放单词发音
                playRightAnswer()
            }
            //初始化选项列表
            val choiceAdapter = MultiTypeAdapter(choices).apply {
                // The click callback receives the tapped view and its 0-based adapter position.
                // That position is compared against the 1-based index minus one.
                register(ChoiceAnswer::class.java, ExerciseChoosePictureVB { view, index ->
                    if (canClickChoice) {
                        // The voice button is disabled together with the choices so the word
                        // cannot be replayed over the response sound.
                        binding.voiceView.isEnabled = false
                        canClickChoice = false
                        //点击选项，统计答题次数
                        answerCount++
                        //点击选中动画
                        doScaleAnimation(view, 1.1f)
                        //统计答题对错
                        if (index == exData.rightAnswer.index - 1) playResponseAudio(view, true)
                        else playResponseAudio(view, false)
                    }
                })
            }
            choiceList.addItemDecoration(GridSpaceItemDecoration(dp2px(8), 2))
            choiceList.adapter = choiceAdapter

            //设置好答案元素，隐藏
            answerImage.loadImage(rightAnswer.imgUrl)
            // The answer text is filled in now but only made visible after the question fades out
            // in showAnswerResult.
            answerText.text = rightAnswer.word
            //自动播放正确语音
            playRightAnswer()
        }
    }

    //执行缩放动画
    private fun doScaleAnimation(
        animateView: View,
        scale: Float,
        viewPropertyAnimatorListener: ViewPropertyAnimatorListener? = null
    ) {
        // Scale values are absolute. Calling this with 1.1f enlarges the view, and calling it with
        // 1f restores normal size, each over 300 ms.
        ViewCompat.animate(animateView)
            .setDuration(300)
            .scaleX(scale)
            .scaleY(scale)
            .setListener(viewPropertyAnimatorListener)
            .start()
    }

    //播放回应语音
    private fun playResponseAudio(animateView: View, right: Boolean) {
        val source = DataSource()
        source.rawId = if (right) R.raw.as_rt else R.raw.as_wr
        // The callback runs when the right or wrong sound finishes. The picture is shrunk back
        // first, and the outcome is handled only once that animation ends.
        audioPlay(source) {
            //回应语音播放完成
            doScaleAnimation(animateView, 1f, object : ViewPropertyAnimatorListener {
                override fun onAnimationStart(view: View) {
                }

                override fun onAnimationEnd(view: View) {
                    //执行答案展示环节
                    if (right) {
                        //正确答案--展示小卡片
                        showAnswerResult(view, getCoinAndStar(answerCount))
                    } else {
                        // A wrong choice adds no score. It only unlocks the choices and the voice
                        // button, and the incremented answerCount carries over to the next try.
                        canClickChoice = true
                        binding.voiceView.isEnabled = true
                    }
                }

                override fun onAnimationCancel(view: View) {
                }
            })
        }
    }

    /**
     * Scans the judge entries in order and returns the degreeObj value for the first entry whose
     * "answer" is below times. Example: entries {answer 2, degree a} then {answer 0, degree b},
     * with times 1. The first check fails because 1 > 2 is false, and the second passes, so
     * degreeObj's b is returned. Missing config, no matching entry, or a missing degree all give
     * 0.
     */
    private fun getCoinAndStar(times: Int): Int {
        //读取金币数量配置
        val exObj = viewModel.exerciseObj
        val judgeObj = exObj?.optJSONObject("listenAndChoose")?.optJSONArray("judge")
        if (judgeObj != null) {
            for (i in 0 until judgeObj.length()) {
                val answerIndex = judgeObj.optJSONObject(i).optInt("answer")
                val degree = judgeObj.optJSONObject(i).optString("degree")
                val coin = viewModel.degreeObj?.optInt(degree) ?: 0
                if (times > answerIndex) {
                    return coin
                }
            }
        }
        return 0
    }

    //显示答案结果区域
    private fun showAnswerResult(fromView: View, coin: Int) {
        with(binding) {
            //展示星星
            starView.visibility = View.VISIBLE
            // The value from getCoinAndStar is used here as a star count. It feeds the star view,
            // the star field and the submitScore percentage setter.
            starView.setStar(coin)
            star = coin
            submitScore = coin
            answerBean.topicId = questionData!!.topicId
            answerBean.star = this@ExerciseChoosePictureFragment.star
            answerBean.score = this@ExerciseChoosePictureFragment.submitScore.toFloat()
            answerBean.choose = answerCount
            // The answer is cached under the listenAndChoose key for this course, lesson and topic
            // before any animation starts.
            HomeworkCacheUtil.setHomeworkExerciseCache(
                courseId, lessonId, "listenAndChoose", questionData!!.topicId, answerBean
            )
            val location = IntArray(2)
            // The tapped picture's screen position and size are taken as the answer card's
            // starting frame.
            fromView.getLocationOnScreen(location)
            // 获取答案卡的位置
            val startX = location[0]
            val startY = location[1]

            // 获取答案卡的宽高
            val startWidth = fromView.getWidth()
            val startHeight = fromView.getHeight()

            answerView.visibility = View.VISIBLE
            // The card's screen position is only valid after answerView has been laid out
            // following the visibility change. The pre-draw listener removes itself, so this setup
            // runs once.
            answerCard.viewTreeObserver.addOnPreDrawListener(object :
                ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    answerCard.viewTreeObserver.removeOnPreDrawListener(this)
                    // 计算缩放比例
                    val answerCardLocation = IntArray(2)
                    answerCard.getLocationOnScreen(answerCardLocation)
                    // A top-left pivot makes the scale grow from the same corner the translation
                    // places. The card therefore starts exactly over the tapped picture.
                    answerCard.setPivotX(0f) // 平移基于答案卡左上角
                    answerCard.setPivotY(0f)
                    // Example: picture at (100, 400) and card at (300, 200) gives a translation of
                    // (-200, 200), which puts the card on top of the picture.
                    val deltaX = startX - answerCardLocation[0]
                    val deltaY = startY - answerCardLocation[1]

                    // 设置初始位置
                    answerCard.translationX = deltaX.toFloat()
                    answerCard.translationY = deltaY.toFloat()

                    // 计算答案卡的宽高比例
                    val answerCardWidth = resources.getDimensionPixelSize(R.dimen.dp_197)
                    val answerCardHeight = resources.getDimensionPixelSize(R.dimen.dp_197)

                    val scaleX = startWidth.toFloat() / answerCardWidth
                    val scaleY = startHeight.toFloat() / answerCardHeight

                    answerCard.scaleX = scaleX
                    answerCard.scaleY = scaleY

                    answerCard.visibility = View.VISIBLE
                    // Hiding the tapped picture makes the card appear to replace it.
                    fromView.visibility = View.INVISIBLE

                    // 创建位移动画
                    answerCard.animate().setDuration(500).scaleX(1f).scaleY(1f).translationX(0f)
                        .translationY(0f).setListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {
                            }

                            override fun onAnimationEnd(animation: Animator) {
                                // After the card lands, the question area fades out. Then the word
                                // is revealed, a word-reveal sound plays, the word is spoken, and
                                // only then is the next question requested.
                                ViewCompat.animate(questionView).setDuration(500).alpha(0f)
                                    .setListener(object : ViewPropertyAnimatorListener {
                                        override fun onAnimationStart(view: View) {
                                        }

                                        override fun onAnimationEnd(view: View) {
                                            answerText.visibility = View.VISIBLE
                                            //单词出现音效
                                            val source = DataSource()
                                            source.rawId = R.raw.show_word
                                            audioPlay(source) {
                                                playRightAnswer {
                                                    viewModel.nextQuestionEvent.postValue("listenAndChoose")
                                                }
                                            }
                                        }

                                        override fun onAnimationCancel(view: View) {
                                        }
                                    }).start()
                            }

                            override fun onAnimationCancel(animation: Animator) {
                            }

                            override fun onAnimationRepeat(animation: Animator) {
                            }
                        }).start()
                    // Returning true lets this frame draw with the new translation and scale
                    // already applied.
                    return true
                }
            })
        }
    }

    //播放正确答案
    private fun playRightAnswer(onComplete: (() -> Unit)? = null) {
        // A null word is treated like an empty one. In that case nothing plays and onComplete is
        // not invoked.
        val word = rightAnswer.word ?: ""
        if (TextUtils.isEmpty(word)) return
        val dictWord = DictionaryUtils.getWord(requireContext(), word)
        // Dictionary audio is used when the word has an entry with a URL. Otherwise the word is
        // synthesized through the iFlytek TTS helper.
        if (dictWord != null && !TextUtils.isEmpty(dictWord.url)) {
            //播放词典音频
            audioPlay(DataSource(dictWord.url)) {
                //音频结束
                binding.voiceView.stop()
                onComplete?.invoke()
            }
            // The voice animation starts as soon as playback is requested and stops in the
            // completion callback.
            binding.voiceView.start()
        } else {
            //播放科大讯飞TTS
            IflytekUtils.speech(requireContext(), word, object : SynthesizerListener {
                override fun onSpeakBegin() {
                    //开始播放读音
                    binding.voiceView.start()
                }

                override fun onBufferProgress(
                    percent: Int,
                    beginPos: Int,
                    endPos: Int,
                    info: String
                ) {
                }

                override fun onSpeakPaused() {
                    binding.voiceView.stop()
                }

                override fun onSpeakResumed() {
                    binding.voiceView.start()
                }

                override fun onSpeakProgress(percent: Int, beginPos: Int, endPos: Int) {
                }

                // This runs whether or not a SpeechError is passed, so the voice animation stops
                // and the chain continues either way.
                override fun onCompleted(speechError: SpeechError?) {
                    binding.voiceView.stop()
                    onComplete?.invoke()
                }

                override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle) {
                }

            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is released with the view. Any later access through binding throws until
        // onCreateView runs again.
        _binding = null
    }
}
