/*
 * Shows one homework question group as a ViewPager with one exercise page per question, and fills
 * each page with any cached answer. The group comes from the fragment arguments. lazyInit picks
 * the child fragment class from the group's type string and builds the pages in question order.
 * Each page's cached answer is looked up by type and then by topicId. An activity-scoped ViewModel
 * links sibling groups: a nextQuestionEvent carrying this fragment's type moves to the next page,
 * and after the last page the fragment posts nextTypeEvent with its own type. The progress bar
 * shows the one-based page number out of the page count.
 */
package com.zendabex.student.ai.view.ui.homework

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zendabex.baselibrary.base.DatabindingFragment
import com.zendabex.baselibrary.extensions.newInstance
import com.zendabex.student.ai.R
import com.zendabex.student.ai.databinding.FragmentHomeworkExerciseBinding
import com.zendabex.student.ai.mvp.model.entity.LessonQuestion
import com.zendabex.student.ai.utils.HomeworkCacheUtil
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel

class HomeworkExerciseFragment : DatabindingFragment() {
    companion object {
        const val QUESTION_DATA: String = "question_data"
        const val QUESTION_TYPE: String = "question_type"
        const val QUESTION_CACHE_INDEX: String = "question_cache_index"
        const val QUESTION_CACHE_TYPE: String = "question_cache_type"
    }

    private var _binding: FragmentHomeworkExerciseBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView. Reading it outside that window throws
     * because of the non-null assertion.
     */
    private val binding get() = _binding!!
    private lateinit var viewModel: HomeworkExerciseViewModel
    private val questionData: LessonQuestion? by lazy { arguments?.getParcelable(QUESTION_DATA) }
    val questionType: String? by lazy { arguments?.getString(QUESTION_TYPE) }
    /**
     * Falls back to 0 when the arguments are missing or have no index entry.
     */
    private val questionCacheIndex: Int by lazy { arguments?.getInt(QUESTION_CACHE_INDEX, 0) ?: 0 }
    private val cacheType: String? by lazy { arguments?.getString(QUESTION_CACHE_TYPE) }
    /**
     * Reads the live pager, so it has the same view-lifetime limit as binding.
     */
    val currentIndex: Int get() = binding.viewPager.currentItem
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_homework_exercise, container, false)
        return binding.root
    }

    /**
     * The adapter indexes this list directly, so it has to be filled before the adapter is
     * attached.
     */
    val fragments = ArrayList<BaseExerciseFragment>()
    override fun lazyInit() {
        // Scoping the ViewModel to the activity gives every group fragment the same instance. That
        // is how events posted elsewhere reach this one and how courseId and lessonId are shared.
        viewModel = getViewModel(
            owner = {
                ViewModelOwner.from(requireActivity())
            },
        )

        // Every group fragment observes the same event, so matching on questionType makes sure
        // only the group it names advances.
        viewModel.nextQuestionEvent.observe(this) {
            if (it == questionType) {
                next()
            }
        }

        if (questionData != null) {
            // The cache can be null. All lookups below use safe calls, so a missing cache, type or
            // topic gives a null answerCache.
            val mExerciseCache  = HomeworkCacheUtil.getHomeworkExerciseCache(viewModel.courseId,viewModel.lessonId)
            with(questionData!!) {
                // A type not listed here adds no pages, which leaves an empty pager with a
                // progress max of 0.
                when (type) {
                    "chooseWord" -> {
                        // The index is the question's position within this group and is passed to
                        // the page as questionIndex.
                        questionContent?.forEachIndexed { index, question ->
                            val mCacheData = mExerciseCache?.content?.get(type)?.get(question.topicId)
                            fragments.add(
                                ExerciseFillBlankFragment().newInstance(
                                    "question" to question,
                                    "questionIndex" to index,
                                    "answerCache" to mCacheData
                                )
                            )
                        }
                    }
                    "listenAndChoose" -> {
                        questionContent?.forEachIndexed { index, question ->
                            val mCacheData = mExerciseCache?.content?.get(type)?.get(question.topicId)
                            fragments.add(
                                ExerciseChoosePictureFragment().newInstance(
                                    "question" to question,
                                    "questionIndex" to index,
                                    "answerCache" to mCacheData
                                )
                            )
                        }
                    }
                    "rewrite" -> {
                        questionContent?.forEachIndexed { index, question ->
                            val mCacheData = mExerciseCache?.content?.get(type)?.get(question.topicId)
                            fragments.add(
                                ExerciseMakeSentenceFragment().newInstance(
                                    "question" to question,
                                    "questionIndex" to index,
                                    "answerCache" to mCacheData
                                )
                            )
                        }
                    }
                    "trueOrFalse" -> {
                        questionContent?.forEachIndexed { index, question ->
                            val mCacheData = mExerciseCache?.content?.get(type)?.get(question.topicId)
                            fragments.add(
                                ExerciseTrueOrFalseFragment().newInstance(
                                    "question" to question,
                                    "questionIndex" to index,
                                    "answerCache" to mCacheData
                                )
                            )
                        }
                    }
                    "scratchAndRead" -> {
                        questionContent?.forEachIndexed { index, question ->
                            val mCacheData = mExerciseCache?.content?.get(type)?.get(question.topicId)
                            fragments.add(
                                ExerciseScratchPictureFragment().newInstance(
                                    "question" to question,
                                    "questionIndex" to index,
                                    "answerCache" to mCacheData
                                )
                            )
                        }
                    }
                    "chooseSentence" -> {
                        questionContent?.forEachIndexed { index, question ->
                            val mCacheData = mExerciseCache?.content?.get(type)?.get(question.topicId)
                            fragments.add(
                                ExerciseChooseSentenceFragment().newInstance(
                                    "question" to question,
                                    "questionIndex" to index,
                                    "answerCache" to mCacheData
                                )
                            )
                        }
                    }
                }
            }
            val viewPager = binding.viewPager
            viewPager.adapter =
                object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                    override fun getItem(position: Int): Fragment {
                        return fragments[position];
                    }

                    override fun getCount(): Int {
                        return fragments.size;
                    }
                }
            binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Adding one makes the first page read as 1 of N rather than 0.
                    binding.progressBar.progress = position + 1
                }
            })
            viewPager.setScroll(false)
            // Resume at the cached position only when the cache belongs to this question type
            if (cacheType == questionType) {
                viewPager.currentItem = questionCacheIndex
            }

            // Keeping every page attached means a page's unfinished answer is not lost when the
            // user moves to another page.
            viewPager.offscreenPageLimit = fragments.size

            binding.progressBar.max = fragments.size
            // Set explicitly because onPageSelected does not fire when the pager stays on page 0,
            // so the listener alone would leave the bar at its default.
            binding.progressBar.progress = viewPager.currentItem + 1
        }

    }

    private fun next() {
        val viewPager = binding.viewPager
        // For example, with 5 pages on index 4, nextItem is 5, which is not below 5, so the else
        // branch hands off to the next type.
        val nextItem = viewPager.currentItem + 1
        if (nextItem < fragments.size) {
            viewPager.currentItem = nextItem

        } else {
            // postValue delivers to observers on the main thread later, not during this call.
            viewModel.nextTypeEvent.postValue(questionType)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy so the fragment does not hold views after they are
        // destroyed.
        _binding = null
    }
}
