/*
 * Registers eleven repository classes as Koin singletons, each built from one constructor argument
 * that Koin resolves from its graph.
 */
@file:JvmName("RepositoryModuleKt")

package com.zendabex.student.ai.di

import com.zendabex.student.ai.repository.AppRepository
import com.zendabex.student.ai.repository.AuthRepository
import com.zendabex.student.ai.repository.CourseRepository
import com.zendabex.student.ai.repository.DailyRepository
import com.zendabex.student.ai.repository.HomeworkRepository
import com.zendabex.student.ai.repository.LessonRepository
import com.zendabex.student.ai.repository.MainRepository
import com.zendabex.student.ai.repository.NewWordsRepository
import com.zendabex.student.ai.repository.ShopRepository
import com.zendabex.student.ai.repository.UserRepository
import com.zendabex.student.ai.repository.VideoProviderRepository
import org.koin.dsl.module

/**
 * This module must be loaded into Koin together with modules that define each constructor's
 * argument; a missing definition fails only when that repository is first requested.
 */
val repositoryModule = module {
    // single builds the instance on first resolution and reuses it afterwards; get() picks the
    // argument by the constructor parameter's type.
    single { CourseRepository(get()) }
    single { DailyRepository(get()) }
    single { MainRepository(get()) }
    single { AuthRepository(get()) }
    single { HomeworkRepository(get()) }
    single { VideoProviderRepository(get()) }
    single { UserRepository(get()) }
    single { NewWordsRepository(get()) }
    single { AppRepository(get()) }
    single { LessonRepository(get()) }
    single { ShopRepository(get()) }
}
