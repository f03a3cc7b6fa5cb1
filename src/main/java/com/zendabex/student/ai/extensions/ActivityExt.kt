/*
 * Restarts an activity by finishing it, then relaunching its current intent.
 */
package com.zendabex.student.ai.extensions

import androidx.appcompat.app.AppCompatActivity

fun AppCompatActivity.restartActivity() {
    finish()
    startActivity(intent)
}
