package com.zendabex.student.ai.model

//后端升级接口返回数据
data class AppUpdateInfo(
        val url: String,          //下载地址
        val versionName: String,  //新的版本名称
        val releaseNote: String,  //新的版本描述
        val isMust: Boolean       //是否需要强制升级
)
