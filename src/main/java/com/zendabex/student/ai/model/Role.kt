package com.zendabex.student.ai.model

class Role {
    var name: String? = null // name 角色名
    var courseId: String? = null // courseId 课程id
    var courseNameEn: String? = null
    var imageDefault: String? = null // imageDefault 角色照片地址
    var imageFront: String? = null // imageFront 角色照片地址
    var imageBack: String? = null // imageBack 角色照片地址
    /**
     * isRead defaults to false, and unlockDate stays null when unset.
     */
    var isRead = false
    var unlockDate: Long? = null
}
