/*
 * Builds the app's screen view models through Koin injection. Each entry registers a factory
 * lambda under its view model class. When a screen requests that class, the lambda runs and Koin
 * keeps the result in the screen's ViewModelStore, so it survives configuration changes. The
 * module takes effect only once it is passed to Koin at startup, and each `get()` inside it is
 * resolved from the modules loaded alongside it.
 */
package com.zendabex.student.ai.di

import com.zendabex.student.ai.view.ui.achievement.AchievementViewModel
import com.zendabex.student.ai.view.ui.auth.AuthViewModel
import com.zendabex.student.ai.view.ui.auth.ResetPasswordViewModel
import com.zendabex.student.ai.view.ui.course.CourseActivateViewModel
import com.zendabex.student.ai.view.ui.course.CourseGoodsViewModel
import com.zendabex.student.ai.view.ui.course.CourseOrderViewModel
import com.zendabex.student.ai.view.ui.course.CoursePaymentViewModel
import com.zendabex.student.ai.view.ui.course.CourseProgressViewModel
import com.zendabex.student.ai.view.ui.daily.DailyViewModel
import com.zendabex.student.ai.view.ui.homework.HomeworkActingViewModel
import com.zendabex.student.ai.view.ui.homework.HomeworkDubbingDetailViewModel
import com.zendabex.student.ai.view.ui.homework.HomeworkDubbingListViewModel
import com.zendabex.student.ai.view.ui.homework.HomeworkDubbingPreviewViewModel
import com.zendabex.student.ai.view.ui.homework.HomeworkDubbingViewModel
import com.zendabex.student.ai.view.ui.homework.HomeworkExerciseViewModel
import com.zendabex.student.ai.view.ui.homework.HomeworkRecitationViewModel
import com.zendabex.student.ai.view.ui.homework.HomeworkRepeatViewModel
import com.zendabex.student.ai.view.ui.homework.HomeworkViewModel
import com.zendabex.student.ai.view.ui.homework.HomeworkWordDictViewModel
import com.zendabex.student.ai.view.ui.lesson.LessonDetailViewModel
import com.zendabex.student.ai.view.ui.main.MainViewModel
import com.zendabex.student.ai.view.ui.main.SplashViewModel
import com.zendabex.student.ai.view.ui.newwords.NewWordsViewModel
import com.zendabex.student.ai.view.ui.settings.FeedbackViewModel
import com.zendabex.student.ai.view.ui.settings.SettingViewModel
import com.zendabex.student.ai.view.ui.shop.PackViewModel
import com.zendabex.student.ai.view.ui.shop.ShopViewModel
import com.zendabex.student.ai.view.ui.user.AddressEditViewModel
import com.zendabex.student.ai.view.ui.user.UpdateUserInfoViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * A screen whose view model class is not declared here fails with a definition-not-found error
 * when it requests it, at runtime rather than at compile time.
 */
val viewModelModule = module {
    // `get()` infers the wanted type from the constructor parameter, so changing a constructor's
    // parameter type needs a matching definition in some loaded module, or creation throws when
    // the screen first opens.
    viewModel { SplashViewModel(get()) }
    viewModel { MainViewModel(get()) }
    viewModel { AuthViewModel(get()) }
    viewModel { DailyViewModel(get()) }
    viewModel { NewWordsViewModel(get()) }
    viewModel { AddressEditViewModel(get()) }
    viewModel { UpdateUserInfoViewModel(get()) }
    viewModel { ResetPasswordViewModel(get()) }
    viewModel { FeedbackViewModel(get()) }
    viewModel { CourseGoodsViewModel(get()) }
    viewModel { CourseOrderViewModel(get()) }
    viewModel { CoursePaymentViewModel(get()) }
    viewModel { CourseActivateViewModel(get()) }
    viewModel { CourseProgressViewModel(get()) }
    viewModel { LessonDetailViewModel(get()) }
    viewModel { HomeworkViewModel(get()) }
    viewModel { HomeworkWordDictViewModel(get()) }
    viewModel { HomeworkRepeatViewModel(get()) }
    viewModel { HomeworkRecitationViewModel(get()) }
    viewModel { HomeworkActingViewModel(get()) }
    viewModel { HomeworkExerciseViewModel(get()) }
    viewModel { HomeworkDubbingViewModel(get()) }
    viewModel { HomeworkDubbingListViewModel(get()) }
    viewModel { HomeworkDubbingPreviewViewModel(get()) }
    viewModel { HomeworkDubbingDetailViewModel(get()) }
    // Built with no arguments, so there is nothing to resolve from the graph.
    viewModel { SettingViewModel() }
    viewModel { AchievementViewModel(get()) }
    viewModel { ShopViewModel(get()) }
    // The factory runs again for each new ViewModelStore owner, so two screens share an instance
    // only when they request it through the same owner.
    viewModel { PackViewModel(get()) }
}
