/*
 * Shows the user's saved vocabulary list, lets them sort it by time added or by initial letter,
 * delete selected entries and hear each word. The view model supplies raw entries through
 * LiveData; the response observer joins each one with the local dictionary, stores the result in
 * the view model's newWords and hands it to sortWordList. sortWordList sorts in place, marks
 * section headers through setTime or setInitials and pushes the list plus a trailing EmptyModel
 * row into the MultiTypeAdapter. The chosen sort key flows through viewModel.filterType, is
 * written to UserCacheUtil and is read back from it in onCreate. Playback goes through play, which
 * tracks one speaking VoiceImageView in lastVoiceView and uses speech synthesis for words without
 * an audio URL and the AudioPlayer for words with one.
 */
package com.zendabex.student.ai.view.ui.newwords

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.drakeet.multitype.MultiTypeAdapter
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SynthesizerListener
import com.zendabex.baselibrary.extensions.dp2px
import com.zendabex.baselibrary.extensions.toast
import com.zendabex.baselibrary.player.AudioPlayer
import com.zendabex.student.ai.R
import com.zendabex.student.ai.databinding.ActivityNewWordsBinding
import com.zendabex.student.ai.model.EmptyModel
import com.zendabex.student.ai.model.NewWord
import com.zendabex.student.ai.mvp.model.entity.Word
import com.zendabex.student.ai.mvp.ui.widget.ItemDecoration.LinearDividerDecoration
import com.zendabex.student.ai.mvp.ui.widget.VoiceImageView
import com.zendabex.student.ai.mvp.utils.CollectorUtils
import com.zendabex.student.ai.mvp.utils.DictionaryUtils
import com.zendabex.student.ai.mvp.utils.IflytekUtils
import com.zendabex.student.ai.utils.UserCacheUtil
import com.zendabex.student.ai.view.adapter.EmptyVB
import com.zendabex.student.ai.view.adapter.NewWordVB
import com.zendabex.student.ai.view.base.BaseActivity
import com.zendabex.student.ai.view.ui.dialog.LoadingDialog
import com.kk.taurus.playerbase.entity.DataSource
import com.kk.taurus.playerbase.event.OnPlayerEventListener
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 我的生词本
 */
class NewWordsActivity: BaseActivity() {

    private val binding: ActivityNewWordsBinding by binding(R.layout.activity_new_words)

    /**
     * The indicator of the word currently sounding; set when speech or playback starts and cleared
     * when it stops, pauses or completes, so play can tell whether a tap should toggle off or
     * switch words.
     */
    private var lastVoiceView: VoiceImageView? = null

    /**
     * Created on the first show request and set back to null on dismiss, so each loading phase
     * gets a fresh dialog.
     */
    private var loading: LoadingDialog? = null

    private lateinit var adapter: MultiTypeAdapter

    private lateinit var viewModel: NewWordsViewModel

    /**
     * Parses full appendAt timestamps for the time sort; dateFormat yields the day-only text that
     * setTime compares with the date part of appendAt.
     */
    private val dateTimeFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA)
    private val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.CHINA)

    /**
     * Row binder for NewWord items, holding edit mode and the selected ids read by removeItem. It
     * is assigned inside the binding block in onCreate, before any click listener that touches it
     * can run.
     */
    private lateinit var vb: NewWordVB

    private lateinit var mediaPlayer: AudioPlayer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // One player instance is reused for every word with a URL; play resets it before each new
        // source.
        mediaPlayer = AudioPlayer(lifecycle)

        viewModel = getViewModel()

        viewModel.toastLiveData.observe(this, Observer {
            toast(it)
        })

        // Repeated show events while the dialog is already up are ignored by the isShowing check.
        viewModel.loadingChange.showDialog.observe(this, Observer {
            if (loading == null) {
                loading = LoadingDialog("")
            }
            if (loading!!.isShowing.not()) {
                loading!!.show(supportFragmentManager)
            }
        })

        viewModel.loadingChange.dismissDialog.observe(this, Observer {
            loading?.dismiss()
            loading = null
        })

        // Each change of sort key is stored first, then the menu highlight and the list order are
        // updated.
        viewModel.filterType.observe(this, Observer {
            UserCacheUtil.glossaryFilterType = it
            menuItemCheck(it)
            sortWordList(it)
        })

        // 获取生词表后排序
        viewModel.newWordsRespData.observe(this, Observer {
            val newWords = mutableListOf<NewWord>()
            it.forEach { wr->
                val map = DictionaryUtils.getWordIdAndWordMap(this)
                // Entries whose wordId has no Word in the dictionary map are skipped rather than
                // shown.
                val word = map[wr.wordId] as? Word ?: return@forEach

                newWords.add(NewWord(wr.wordId, wr.appendAt, word))
            }

            // An empty result only swaps the two views; newWords and the adapter items are left
            // unchanged.
            if (newWords.size > 0) {
                val map = hashMapOf<String, Any>()
                map["word_count"] = newWords.size
                CollectorUtils.onEvent(this, "glossary", map)

                binding.emptyView.visibility = View.GONE
                binding.actionView.visibility = View.VISIBLE

                viewModel.newWords = newWords
                // Sorting uses the stored key, so a reload keeps the order the user last chose.
                sortWordList(UserCacheUtil.glossaryFilterType)
            }else {
                binding.emptyView.visibility = View.VISIBLE
                binding.actionView.visibility = View.GONE
            }
        })


        binding.run {
            // Highlights the stored sort option before any data arrives.
            menuItemCheck(UserCacheUtil.glossaryFilterType)

            btnRemove.setBackgroundResource(R.mipmap.ic_submit_enable)
            btnRemove.isEnabled = false

            tvFilter.setOnClickListener {
                if (floatFilter.visibility == View.VISIBLE) {
                    floatFilter.visibility = View.GONE
                }else {
                    floatFilter.visibility = View.VISIBLE
                }
            }

            tvEdit.setOnClickListener {
                floatFilter.visibility = View.GONE
                // The button label doubles as the edit-mode flag: if it reads the edit text the
                // screen enters edit mode, otherwise it leaves it. The filter toggle is disabled
                // while editing, and the binder's isEditMode follows each change.
                if (tvEdit.text.toString() == getString(R.string.glossary_edit_text)) {
                    tvEdit.text = getString(R.string.glossary_edit_cancel_text)
                    btnRemove.visibility = View.VISIBLE
                    tvFilter.isEnabled = false

                    vb.isEditMode = true

                }else {
                    tvEdit.text = getString(R.string.glossary_edit_text)
                    btnRemove.visibility = View.GONE
                    tvFilter.isEnabled = true

                    vb.isEditMode = false
                }
            }

            floatFilter.setOnClickListener {
                floatFilter.visibility = View.GONE
            }

            filterTypeTime.setOnClickListener {
                val map = hashMapOf<String, Any>()
                map["type"] = "time"
                CollectorUtils.onEvent(this@NewWordsActivity, "glossary_sort", map)

                // postValue delivers the key to the filterType observer on the main thread, which
                // stores it, updates the menu and re-sorts.
                viewModel.filterType.postValue("time")
            }

            filterTypeInitials.setOnClickListener {

                val map = hashMapOf<String, Any>()
                map["type"] = "initials"
                CollectorUtils.onEvent(this@NewWordsActivity, "glossary_sort", map)

                viewModel.filterType.postValue("initials")
            }

            btnRemove.setOnClickListener {
                removeItem()
            }

            // Each row's speaker tap is routed to play with its VoiceImageView, word text and
            // audio URL.
            vb = NewWordVB(btnRemove) { voiceView, word, url ->
                play(voiceView, word, url)
            }

            adapter = MultiTypeAdapter()
            adapter.register(NewWord::class.java, vb)
            // EmptyModel must be registered because sortWordList appends one after the words.
            adapter.register(EmptyModel::class.java, EmptyVB())

            recyclerView.addItemDecoration(LinearDividerDecoration(LinearLayoutManager.VERTICAL, dp2px(1), Color.parseColor("#335d5c69")))
            recyclerView.adapter = adapter
        }

        // The first load passes true; the refresh after a deletion in removeItem passes false.
        viewModel.getNewWords(true)
    }

    // 删除选中的生词
    private fun removeItem() {
        val wordIdList = vb.selected
        // Nothing happens with an empty selection. After the view model's callback, the screen
        // leaves edit mode the same way the edit toggle does and reloads the list.
        if (wordIdList.size > 0) {
            viewModel.removeWords(wordIdList) {
                binding.run {
                    tvEdit.text = getString(R.string.glossary_edit_text)
                    btnRemove.visibility = View.GONE
                    tvFilter.isEnabled = true

                    vb.isEditMode = false

                    viewModel.getNewWords(false)
                }
            }
        }
    }

    // 菜单选中状态更新
    private fun menuItemCheck(filterType: String) {
        // An unknown key changes no colour but still closes the filter popup.
        when(filterType) {
            "time" -> {
                binding.run {
                    filterTypeTime.setTextColor(ContextCompat.getColor(this@NewWordsActivity, R.color.c_2dc9ff))
                    filterTypeInitials.setTextColor(ContextCompat.getColor(this@NewWordsActivity, R.color.c_b35d5c69))
                }
            }
            "initials" -> {
                binding.run {
                    filterTypeInitials.setTextColor(ContextCompat.getColor(this@NewWordsActivity, R.color.c_2dc9ff))
                    filterTypeTime.setTextColor(ContextCompat.getColor(this@NewWordsActivity, R.color.c_b35d5c69))
                }
            }
        }
        binding.floatFilter.visibility = View.GONE
    }

    // 排序
    private fun sortWordList(filterType: String) {
        // With no words the adapter keeps its current items. Both branches sort viewModel.newWords
        // in place and then recompute section titles for the new order.
        if (viewModel.newWords.size > 0) {
            when(filterType) {
                "time" -> {
                    viewModel.newWords.sortWith(Comparator { o1, o2 ->
                        try {
                            val o1Date = dateTimeFormat.parse(o1.appendAt)
                            val o2Date = dateTimeFormat.parse(o2.appendAt)
                            // Newer timestamps come first: if o1 is later it returns -1 and sorts
                            // ahead. A timestamp that fails to parse makes the pair compare as
                            // equal.
                            if (o1Date.after(o2Date)) -1 else if (o2Date.after(o1Date)) 1 else 0
                        }catch (e: ParseException) {
                            e.printStackTrace()
                            0
                        }

                    })

                    setTime(viewModel.newWords)
                }
                "initials" -> {
                    // wordId strings compare as text, so ids sharing the same two-character prefix
                    // end up adjacent, which setInitials needs to give each letter a single
                    // header.
                    viewModel.newWords.sortWith(Comparator { o1, o2 ->
                        o1.wordId.compareTo(o2.wordId)
                    })
                    setInitials(viewModel.newWords)
                }
            }

            // A new list of the words plus a trailing EmptyModel replaces the adapter items, and
            // notifyDataSetChanged rebinds every row.
            val items = mutableListOf<Any>()
            items.addAll(viewModel.newWords)
            items.add(EmptyModel())

            adapter.items = items
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Gives the first word of each day a section title and clears it on the rest; because the list
     * is already sorted newest first, each day's words are contiguous and its title appears once
     * at the top.
     */
    private fun setTime(datas: MutableList<NewWord>) {
        val shownTitles = mutableListOf<String>()
        val today = dateFormat.format(Date())
        for (i in 0 until datas.size) {
            // Cleared first so titles from a previous sort order do not linger.
            datas[i].sectionTitle = null

            // appendAt is expected as "yyyy/MM/dd HH:mm:ss"; the date part before the space is
            // compared as text with dateFormat output. With no space, indexOf returns -1 and substring
            // throws outside the try below.
            val wordTimeIndex = datas[i].appendAt.indexOf(" ")
            val wordDate = datas[i].appendAt.substring(0, wordTimeIndex)

            try {
                val sectionTitle = when(wordDate) {
                    today -> {
                        "今天"
                    }
                    // Yesterday is the day of now minus 86,400,000 ms (24 × 60 × 60 × 1000).
                    dateFormat.format(Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000)) -> {
                        "昨天"
                    }
                    else -> {
                        // Older days show their own date with the slashes turned into dots.
                        wordDate.replace("/", ".")
                    }
                }

                if (shownTitles.contains(sectionTitle).not()) {
                    shownTitles.add(sectionTitle)
                    datas[i].sectionTitle = sectionTitle
                }
            }catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Marks the first word of each initial with a one-letter title and clears the title on the
     * others.
     */
    private fun setInitials(datas: MutableList<NewWord>) {
        val shownInitials = mutableListOf<Char>()
        for (i in 0 until datas.size) {
            datas[i].sectionTitle = null

            val wordId = datas[i].wordId

            // The first two characters of wordId are read as a number and offset by 64 into an
            // ASCII capital: prefix 01 gives 65, 'A'; 26 gives 90, 'Z'. A wordId shorter than two
            // characters, or one that does not start with digits, throws here.
            val initialCode = wordId.substring(0, 2).toInt() + 64
            val initial = initialCode.toChar()
            if (shownInitials.contains(initial).not()) {
                shownInitials.add(initial)
                datas[i].sectionTitle = initial.toString()
            }
        }
    }

    private fun play(voiceView: VoiceImageView, word: String, url: String) {
        // A tap on the indicator that is already sounding acts as a stop toggle: both engines are
        // stopped and nothing new plays. A tap on a different word only stops the old indicator
        // here and then falls through to start the new sound.
        if (lastVoiceView != null && lastVoiceView!!.isPlaying) {
            // 停止播放
            lastVoiceView!!.stop()

            if (lastVoiceView == voiceView) {
                IflytekUtils.stop()
                if (mediaPlayer.isPlaying) {
                    mediaPlayer.stop()
                }
                return
            }
        }

        // Words without an audio URL are spoken by speech synthesis. Both branches first stop the
        // other engine, so a new sound never overlaps the previous one.
        if (TextUtils.isEmpty(url)) {
            IflytekUtils.stop()

            if (mediaPlayer.isPlaying) {
                mediaPlayer.stop()
            }

            IflytekUtils.speech(this, word, object: SynthesizerListener {
                // lastVoiceView is set only once speech actually begins, and it is cleared on
                // pause or on completion, which also reports errors through the SpeechError
                // argument.
                override fun onSpeakBegin() {
                    voiceView.start()
                    lastVoiceView = voiceView
                }

                override fun onBufferProgress(p0: Int, p1: Int, p2: Int, p3: String) {

                }

                override fun onSpeakPaused() {
                    voiceView.stop()
                    lastVoiceView = null
                }

                override fun onSpeakResumed() {

                }

                override fun onCompleted(p0: SpeechError?) {
                    voiceView.stop()
                    lastVoiceView = null
                }

                override fun onSpeakProgress(p0: Int, p1: Int, p2: Int) {

                }

                override fun onEvent(p0: Int, p1: Int, p2: Int, p3: Bundle) {

                }

            })
        }else {

            IflytekUtils.stop()

            if (mediaPlayer.isPlaying) {
                mediaPlayer.stop()
            }

            // reset clears the previous source before the new URL is set, and the listener is
            // replaced on each call so its events drive only this word's indicator.
            mediaPlayer.reset()
            mediaPlayer.setDataSource(DataSource(url))
            // event codes come from playerbase's OnPlayerEventListener
            mediaPlayer.setOnPlayerEventListener { eventCode, _ ->
                when(eventCode) {
                    OnPlayerEventListener.PLAYER_EVENT_ON_START -> {
                        voiceView.start()
                            lastVoiceView = voiceView
                    }
                    OnPlayerEventListener.PLAYER_EVENT_ON_STOP -> {
                        voiceView.stop()
                        lastVoiceView = null
                    }
                    OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE -> {
                        voiceView.stop()
                        lastVoiceView = null
                    }
                }
            }
            mediaPlayer.start()

        }
    }

    override fun onPause() {
        super.onPause()

        // Leaving the screen stops speech synthesis and the animation of whichever indicator is
        // still sounding.
        IflytekUtils.stop()
        if (lastVoiceView != null && lastVoiceView!!.isPlaying) {
            lastVoiceView!!.stop()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()

        binding.floatFilter.visibility = View.GONE
    }

}
