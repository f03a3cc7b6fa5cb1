/*
 * Fills one course row from a Course: the collection name, the English course name and the cover
 * from its CourseInfo, and the user's lesson, word and sentence counts beside the course's totals.
 * The counts come from the user data when present and fall back to zero, while the totals always
 * come from the course itself.
 */
package com.zendabex.student.ai.mvp.ui.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.zendabex.student.ai.R;
import com.zendabex.student.ai.mvp.model.entity.Course;
import com.zendabex.student.ai.mvp.model.entity.CourseInfo;
import com.zendabex.student.ai.mvp.model.entity.Resp.CourseResp;
import com.makeramen.roundedimageview.RoundedImageView;

import d.b.a.j;
import d.g.a.a.d_2;
import d.g.a.b.a.b_2;
import d.g.a.c.d.c_2;
import d.g.a.c.d.e.g_2;

import java.text.MessageFormat;

public class CourseHolder extends d_2 {
    @BindView(R.id.course_cover)
    public RoundedImageView courseCover;
    @BindView(R.id.course_name)
    public AppCompatTextView courseName;
    @BindView(R.id.course_collection_name)
    public AppCompatTextView courseCollectionName;
    @BindView(R.id.lesson_count)
    public AppCompatTextView lessonCount;
    @BindView(R.id.lesson_total)
    public AppCompatTextView lessonTotal;
    @BindView(R.id.word_count)
    public AppCompatTextView wordCount;
    @BindView(R.id.word_total)
    public AppCompatTextView wordTotal;
    @BindView(R.id.sentence_count)
    public AppCompatTextView sentenceCount;
    @BindView(R.id.sentence_total)
    public AppCompatTextView sentenceTotal;

    public CourseHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void a(@NonNull Object data, int position) {
        // Items must be Course objects, otherwise this cast throws.
        Course course = (Course) data;
        CourseInfo courseInfo = course.getCourseInfo();
        courseCollectionName.setText(course.getCollectionName());
        // Without CourseInfo neither the name nor the cover is touched, so both keep whatever the
        // holder showed before.
        if (courseInfo != null) {
            courseName.setText(courseInfo.getCourseNameEn());
            // An empty or null image URL skips loading and clears the cover, so a recycled row
            // does not keep the previous row's cover.
            if (!TextUtils.isEmpty(courseInfo.getImg())) {
                Context context = courseCover.getContext();
                c_2 imageLoader = ((b_2) j.d(context)).d();
                // image url and target view
                g_2.b_2 builder = g_2.f();
                builder.a = courseInfo.getImg();
                builder.b = courseCover;
                imageLoader.a(context, builder.a());
            } else {
                courseCover.setImageDrawable(null);
            }
        }
        if (course.getUserData() != null) {
            CourseResp courseResp = course.getUserData();
            // MessageFormat formats numeric arguments with the default locale's grouping, so 1234
            // appears as "1,234" in an English locale.
            lessonCount.setText(MessageFormat.format("{0}", courseResp.getLessonCount()));
            wordCount.setText(MessageFormat.format("{0}", courseResp.getWordCount()));
            sentenceCount.setText(MessageFormat.format("{0}", courseResp.getSentenceCount()));
        } else {
            lessonCount.setText(MessageFormat.format("{0}", 0));
            wordCount.setText(MessageFormat.format("{0}", 0));
            sentenceCount.setText(MessageFormat.format("{0}", 0));
        }
        // The lesson total is the size of the lesson list, so getLesson() must return a non-null
        // list, while the word and sentence totals come straight from the course. The leading
        // slash turns 12 into "/12".
        lessonTotal.setText(MessageFormat.format("/{0}", course.getLesson().size()));
        wordTotal.setText(MessageFormat.format("/{0}", course.getWordCount()));
        sentenceTotal.setText(MessageFormat.format("/{0}", course.getSentenceCount()));
    }
}
