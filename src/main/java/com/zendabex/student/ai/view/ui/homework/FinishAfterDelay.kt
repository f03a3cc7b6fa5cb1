/*
 * Closes the activity two seconds after the call, suspending rather than blocking.
 */
package com.zendabex.student.ai.view.ui.homework

import kotlinx.coroutines.delay

suspend fun HomeworkActingActivity.finishAfterDelay() {
    delay(2000)
    finish()
}
