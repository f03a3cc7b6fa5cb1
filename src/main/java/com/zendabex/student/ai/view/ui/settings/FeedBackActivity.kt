/*
 * Collects a feedback form made of a required type from a radio group, a required description and
 * up to five images, and sends it through FeedbackViewModel. imageItems holds the chosen image
 * paths as Strings, plus a trailing PLUS_SYMBOL entry that the adapter renders as an add tile.
 * addPictures inserts new paths before that entry and drops it once five images are present; the
 * delete callback restores it. Camera photos arrive through the PhotoUtils onFinish listener and
 * album picks through onActivityResult, and both then reach addPictures. enableSubmitButton runs
 * again after every type or text change.
 */
package com.zendabex.student.ai.view.ui.settings

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.drakeet.multitype.MultiTypeAdapter
import com.zendabex.baselibrary.extensions.dp2px
import com.zendabex.baselibrary.extensions.toast
import com.zendabex.student.ai.R
import com.zendabex.student.ai.databinding.ActivityFeedbackBinding
import com.zendabex.student.ai.mvp.ui.dialog.PhotoPickerDialog
import com.zendabex.student.ai.mvp.ui.widget.ItemDecoration.GridSpaceItemDecoration
import com.zendabex.student.ai.mvp.utils.PhotoUtils
import com.zendabex.student.ai.model.req.FeedbackReq
import com.zendabex.student.ai.view.adapter.FeedBackImageVB
import com.zendabex.student.ai.view.base.BaseActivity
import com.zendabex.student.ai.view.ui.dialog.ImagePreviewDialog
import com.zendabex.student.ai.view.ui.dialog.LoadingDialog
import com.permissionx.guolindev.PermissionX
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel
import timber.log.Timber
import java.io.File

class FeedBackActivity : BaseActivity() {
    private val binding by binding<ActivityFeedbackBinding>(R.layout.activity_feedback)
    private var loading: LoadingDialog? = null

    companion object {
        /**
         * Int sentinel stored in a list of Any, so any String entry is an image path and this
         * value is the add tile.
         */
        const val PLUS_SYMBOL = -1
        const val CHOOSE_LIMIT_COUNT = 5
        const val REQUEST_CODE_CHOOSE = 110
    }

    /**
     * Starts with only the sentinel, which stays the last element whenever it is present.
     */
    internal val imageItems = arrayListOf<Any>(PLUS_SYMBOL)
    private var mAdapter = MultiTypeAdapter(imageItems)

    /**
     * -1 means no type is chosen, which keeps the submit button disabled.
     */
    internal var checkedType = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewModel = getViewModel<FeedbackViewModel>()

        //提示toast
        viewModel.toastLiveData.observe(this, Observer {
            toast(it)
        })

        //展示loading框
        viewModel.loadingChange.showDialog.observe(this, {
            // The dialog is created lazily and reused, and the isShowing check stops a repeated
            // emission from showing it twice.
            if (loading == null) {
                loading = LoadingDialog("")
            }
            if (loading?.isShowing == true) return@observe
            loading?.show(supportFragmentManager)
        })

        //隐藏loading框
        viewModel.loadingChange.dismissDialog.observe(this, {
            loading?.dismiss()
            // Nulled after dismissing so the next show request builds a fresh dialog.
            loading = null
        })

        binding.run {
            // 必选
            val span = ForegroundColorSpan(Color.parseColor("#ff0000"))
            getString(R.string.feedback_type_label).apply {
                val spannable = SpannableString(this)
                // Colors only the first character of each label; the same span instance is applied
                // to both labels.
                spannable.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                typeLabel.text = spannable
            }

            getString(R.string.feedback_desc_label).apply {
                val spannable = SpannableString(this)
                spannable.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                descLabel.text = spannable
            }

            this.typeGroupView.setOnCheckedChangeListener { _, checkedId ->
                checkedType = when (checkedId) {
                    R.id.type1 -> 1
                    R.id.type2 -> 2
                    R.id.type3 -> 3
                    R.id.type4 -> 4
                    else -> -1
                }
                enableSubmitButton()
            }

            // 输入监听
            this.descInputView.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Shows the current length against 200, but nothing here limits the input.
                    this@run.descLimitTextView.text = "${this@run.descInputView.text.length}/200"
                    enableSubmitButton()
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {

                }
            })

            // Registered for Any so one binder handles both image paths and the sentinel; the
            // first lambda handles taps and the second handles deletes.
            mAdapter.register(Any::class.java, FeedBackImageVB(
                { item ->
                    if (item is String) {
                        // A String item is an image, so it is previewed; otherwise the item is the
                        // add tile and opens the camera/album chooser.
                        ImagePreviewDialog(item).show(supportFragmentManager)
                    } else {
                        PhotoPickerDialog.with(this@FeedBackActivity)
                            .setCameraButtonClickListener {
                                capturePicture()
                            }
                            .setAlbumButtonClickListener {
                                choosePictures()
                            }
                            .show()
                    }
                }, { item ->
                    if (imageItems.size == CHOOSE_LIMIT_COUNT && !imageItems.contains(PLUS_SYMBOL)) {
                        // remove drops the first equal element, so if the same path was added
                        // twice, the earliest copy goes.
                        imageItems.remove(item)
                        imageItems.add(PLUS_SYMBOL)
                    } else {
                        imageItems.remove(item)
                    }
                    mAdapter.notifyDataSetChanged()
                }))
            val space = dp2px(this@FeedBackActivity, 10)
            // Spaces the three-column grid by 10dp.
            this.imagesListView.addItemDecoration(GridSpaceItemDecoration(space, 3))
            this.imagesListView.adapter = mAdapter

            // 提交反馈
            btnSubmit.setOnClickListener {
                val phoneModel = Build.MODEL
                val phoneVersion = "Android" + Build.VERSION.RELEASE
                val attachmentList = arrayListOf<String>()
                // Only String entries are sent, which skips the sentinel; the attachments are
                // local file paths.
                imageItems.forEach {
                    if (it is String) {
                        attachmentList.add(it)
                    }
                }
                viewModel.submitFeedback(
                    FeedbackReq(
                        phoneModel,
                        phoneVersion,
                        this@FeedBackActivity.checkedType,
                        this@run.descInputView.text.toString(), attachmentList
                    )
                ) {
                    toast("反馈成功")
                    // The launch is bound to lifecycleScope, so the delayed finish is cancelled if
                    // the activity is destroyed first.
                    lifecycleScope.launch {
                        delay(2000)
                        finish()
                    }
                }
            }
        }

        // Sets up the PhotoUtils singleton with this activity; its onFinish passes each captured
        // photo's file path to addPictures as a one-element list.
        PhotoUtils.getInstance()
            .init(this, false, object : PhotoUtils.OnSelectListener {
                override fun onFinish(file: File, uri: Uri?) {
                    val filePath = file.absolutePath
                    addPictures(mutableListOf(filePath))
                }

            })

        // Called once at startup so the button begins disabled, because no type is checked yet.
        this.enableSubmitButton()
    }

    /**
     * 判断按钮是否可用
     */
    internal fun enableSubmitButton() {
        // Needs a chosen type and at least one character; whitespace alone still counts.
        if (checkedType != -1 && binding.descInputView.length() > 0) {
            binding.btnSubmit.run {
                this.alpha = 1f
                isEnabled = true
            }
        } else {
            binding.btnSubmit.run {
                this.alpha = 0.5f
                isEnabled = false
            }
        }
    }

    /**
     * 拍照
     */
    internal fun capturePicture() {
        // The storage permission is not granted on API 33 and above, so only the camera is asked for there.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.CAMERA)
        } else {
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        PermissionX.init(this)
            .permissions(*permissions)
            .request { allGranted, _, _ ->
                if (allGranted) {
                    PhotoUtils.getInstance().takePhoto()
                }
            }
    }

    /**
     * 选择图片
     */
    internal fun choosePictures() {
        // Subtracts one for the sentinel, which is present because this is reached only by tapping
        // the add tile. For example, two images plus the sentinel give size 3, so the limit is 5 −
        // 2 = 3.
        val limitCount = CHOOSE_LIMIT_COUNT - (imageItems.size - 1)
        // On API 33 and above the album's pictures are read with the media permission instead.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
        PermissionX.init(this)
            .permissions(permission)
            .request { allGranted, _, _ ->
                if (allGranted) {
                    Matisse.from(this@FeedBackActivity)
                        .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                        .countable(true)
                        .maxSelectable(limitCount)
                        .thumbnailScale(0.85f)
                        .imageEngine(GlideEngine())
                        .forResult(REQUEST_CODE_CHOOSE)
                }
            }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Album paths are added only on RESULT_OK for this request code. Every result is then
        // forwarded to PhotoUtils so camera results can reach it.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            val mSelected = Matisse.obtainPathResult(data)
            Timber.d("mSelected: $mSelected")
            addPictures(mSelected)
        }
        PhotoUtils.getInstance().bindForResult(requestCode, resultCode, data)
    }

    private fun addPictures(pics: MutableList<String>) {
        // Inserts before the last element, the sentinel. For example, [a, PLUS] plus [b, c] gives
        // [a, b, c, PLUS].
        imageItems.addAll(imageItems.size - 1, pics)
        // Size 6 means five images plus the sentinel, so the add tile is removed. The Matisse
        // limit and the single camera photo keep the list from passing five images.
        if (imageItems.size == 6) {
            imageItems.remove(PLUS_SYMBOL)
        }
        mAdapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the init call in onCreate on the shared PhotoUtils instance.
        PhotoUtils.getInstance().onClear();
    }
}
