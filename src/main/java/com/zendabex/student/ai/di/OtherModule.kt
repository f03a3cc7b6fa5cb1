/*
 * Provides one shared video proxy cache server, built from an injected dependency and capped at
 * 512 MB.
 */
package com.zendabex.student.ai.di

import com.danikula.videocache.HttpProxyCacheServer
import org.koin.dsl.module

val otherModule = module {
    single {
        HttpProxyCacheServer.Builder(get())
                // 512 MB
                .maxCacheSize(1024L * 1024 * 512)
                .build()
    }
}
