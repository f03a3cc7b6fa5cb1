/*
 * Shows an award certificate for one prize and lets the user save it as an image. init fills the
 * level, course name, award title and date from the prize, and the save button renders the
 * certificate view to a bitmap for saveMediaToStorage. That method writes a JPEG into the shared
 * Pictures folder: through a MediaStore entry on API 29 and above, or as a plain file below that.
 */
package com.zendabex.student.ai.view.ui.dialog

import android.content.ContentValues
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.drawToBitmap
import com.zendabex.baselibrary.extensions.loadImage
import com.zendabex.baselibrary.extensions.toast
import com.zendabex.student.ai.R
import com.zendabex.student.ai.model.Prize
import com.zendabex.student.ai.utils.BusinessUtil
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

class PrizeDetailDialog(private val prize: Prize) : BaseDialogFragment() {
    /** For the fragment manager, which recreates the dialog only to close it. */
    constructor() : this(Prize())

    override fun init(view: View, savedInstanceState: Bundle?) {
        view.findViewById<ImageView>(R.id.btnClose).setOnClickListener {
            dismiss()
        }
        val prizeView = view.findViewById<View>(R.id.prizeView)
        val prizeBgView = view.findViewById<ImageView>(R.id.prizeBgView)
        val courseLevelView = view.findViewById<TextView>(R.id.courseLevelView)
        val courseNameView = view.findViewById<TextView>(R.id.courseNameView)
        val prizeConclusionView = view.findViewById<TextView>(R.id.prizeConclusionView)
        val prizeDateView = view.findViewById<TextView>(R.id.prizeDateView)
        prizeBgView.loadImage(prize.image ?: "")
        // courseId must be non-null, or the !! throws a NullPointerException while the dialog is
        // being built.
        courseLevelView.text = "（${BusinessUtil.courseIdToLevel(prize.courseId!!)}）"
        val courseName =
            if (prize.part > 0) "${prize.courseNameEn} Part ${prize.part}" else prize.courseNameEn
        courseNameView.text = courseName
        // Only stars 2 and 3 get their own titles; any other value, including 0 or 1, gets the
        // Good award.
        prizeConclusionView.text = when (prize.star) {
            2 -> "The Great Performance Award"
            3 -> "The Excellence Performance Award"
            else -> "The Good Performance Award"
        }
        prizeDateView.text = BusinessUtil.timeMillisToMedium(prize.time)

        view.findViewById<ImageView>(R.id.btnSave).setOnClickListener {
            // The bitmap is taken from the laid-out certificate view at click time, so it matches
            // exactly what is on screen.
            saveMediaToStorage(prizeView.drawToBitmap())
        }
    }

    /**
     * 保存图片
     */
    fun saveMediaToStorage(bitmap: Bitmap) {
        // The file name comes from the current time in milliseconds, so repeated saves do not
        // overwrite each other.
        val filename = "${System.currentTimeMillis()}.jpg"
        var fos: OutputStream? = null

        // Android Q以上（API 29+）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // If the fragment has no context, fos stays null and nothing is written or announced.
            context?.contentResolver?.also { resolver ->
                val contentValues = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }

                val imageUri: Uri? =
                    resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                // A failed insert gives a null URI, so no stream is opened and the toast is
                // skipped.
                fos = imageUri?.let { resolver.openOutputStream(it) }
            }
        } else {
            // Android Q以下
            val imagesDir =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            val image = File(imagesDir, filename)
            fos = FileOutputStream(image)
        }

        // use closes the stream after writing; quality 100 is the highest JPEG quality.
        fos?.use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            toast("奖状已保存")
        }
    }

    override fun layoutResId(): Int {
        return R.layout.dialog_prize_detail
    }
}
