/*
 * Resolves the HttpProxyCacheServer from Koin on each call and deletes cached video through its
 * paths: the whole cache root, or the temporary and finished files for one URL.
 */
package com.zendabex.student.ai.videocache

import com.danikula.videocache.HttpProxyCacheServer
import com.danikula.videocache.StorageUtils
import org.koin.java.KoinJavaComponent

object ProxyVideoCacheManager {

    fun getProxy(): HttpProxyCacheServer {
        return KoinJavaComponent.get(HttpProxyCacheServer::class.java)
    }

    /**
     * 清除文件中的所有缓存
     */
    fun clearAllCache(): Boolean {
        return StorageUtils.deleteFiles(getProxy().getCacheRoot())
    }

    /**
     * 清除当前数据源的所有缓存
     */
    fun clearDefaultCache(url: String): Boolean {
        val pathTmp = getProxy().getTempCacheFile(url)
        val path = getProxy().getCacheFile(url)
        // With &&, a false result for the temp file skips deleting the finished one.
        return StorageUtils.deleteFile(pathTmp.absolutePath) &&
                StorageUtils.deleteFile(path.absolutePath)
    }
}
