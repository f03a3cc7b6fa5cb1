/*
 * Supplies a Koin ViewModelOwner built from the wrapped activity whenever invoked, so view models
 * bind to that activity.
 */
package com.zendabex.student.ai.view.ui.homework

import androidx.appcompat.app.AppCompatActivity
import org.koin.androidx.viewmodel.ViewModelOwner

class ActivityViewModelOwner(private val activity: AppCompatActivity) :
    Function0<ViewModelOwner> {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(activity)
    }
}
