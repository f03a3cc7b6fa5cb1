/*
 * Pairs a question index with a mutable list of per-page score and coin records.
 */
package com.zendabex.student.ai.model

class HomeworkRepeatCacheSummary(var questionIndex:Int,
                                 var pages:ArrayList<HomeworkRepeatPageCache>)
