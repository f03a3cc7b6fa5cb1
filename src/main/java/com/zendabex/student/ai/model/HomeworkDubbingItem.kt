/*
 * Holds one dubbed sentence with its optional result and audio path; star and score start at -1
 * and talk at 0 until they are set.
 */
package com.zendabex.student.ai.model

import com.zendabex.student.ai.mvp.model.entity.ReadingBean
import com.zendabex.student.ai.resultxmlparse.entity.Result

data class HomeworkDubbingItem(val sentence:ReadingBean,
                               var result:Result? = null,
                               var audioPath:String? = null ,
                               var star:Int = -1,
                               var score:Int = -1,
                               var talk:Int = 0)
