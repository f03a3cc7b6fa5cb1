/*
 * Registers Koin singletons for networking: one OkHttp client with header and cookie interceptors,
 * a Retrofit instance built on that client with Gson conversion, the ApiService created from that
 * Retrofit, and a separate Gson instance.
 */
package com.zendabex.student.ai.di

import com.google.gson.GsonBuilder
import com.zendabex.student.ai.network.ApiService
import com.zendabex.student.ai.network.interceptor.AddCookiesInterceptor
import com.zendabex.student.ai.network.interceptor.AddHeaderInterceptor
import com.zendabex.student.ai.network.interceptor.ReceivedCookiesInterceptor
import okhttp3.OkHttpClient
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val networkModule = module {
    single {
        OkHttpClient.Builder()
                .addInterceptor(AddHeaderInterceptor())
                .addInterceptor(ReceivedCookiesInterceptor())
                .addInterceptor(AddCookiesInterceptor())
                .build()
    }

    // The base URL comes from the stored "baseUrl" setting, falling back to the literal default,
    // and is read only when this singleton is first created.
    single {
        Retrofit.Builder()
                .client(get())
                .baseUrl(com.zendabex.baselibrary.extensions.getSettingString(null, "baseUrl", "https://ai-server.example:9902"))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
    }
    single { get<Retrofit>().create(ApiService::class.java) }
    single { GsonBuilder().create() }
}
