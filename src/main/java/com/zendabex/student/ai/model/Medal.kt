/*
 * Plain mutable holder. The String, type and unlockDate fields start null, and max, progress and
 * index start at 0 until config and server data fill them.
 */
package com.zendabex.student.ai.model

/**
 * A medal of the achievement wall, built from the local medal config (name, desc, images and the
 * "cond" type and target count) and merged with the server's progress: unlockDate (the "got"
 * time, null while locked) and progress (the "count"). index is the medal's position in the
 * flattened list of all groups, used to open the gallery on it.
 */
class Medal {
    var medalId: String? = null
    var name: String? = null
    var desc: String? = null
    var image: String? = null // image 未解锁时的灰色图片
    var imageActive: String? = null // imageActive 解锁后的图片
    var type: Int? = null
    var max = 0
    /**
     * No check here ties progress to max; either can be set to any value.
     */
    var progress = 0
    var unlockDate: Long? = null
    var index = 0
    /**
     * isRead starts false, so a new medal counts as unread until the flag is set.
     */
    var isRead = false

    /**
     * The same flag as isRead, under the name the medal list sets. The setter gets its own JVM
     * name because isRead's setter is already setRead.
     */
    var read: Boolean
        get() = isRead
        @JvmName("setReadFlag")
        set(value) {
            isRead = value
        }
}
