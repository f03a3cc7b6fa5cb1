/*
 * Mutable config holder with eight CheckResp entries and four plain strings, all null until
 * assigned.
 */
package com.zendabex.student.ai.model

/**
 * A plain class, so no generated equals, hashCode or toString.
 */
class ConfigResp {
    var china:CheckResp? = null
    var glossary:CheckResp? = null
    var course_list:CheckResp? = null
    var course_conf:CheckResp? = null
    var item_conf:CheckResp? = null
    var smart_teach_comm_conf:CheckResp? = null
    var shop_conf:CheckResp? = null
    var medal_conf:CheckResp? = null
    var privacy:String? = null
    var agreement:String? = null
    var help:String? = null
    var aiweb:String? = null
}
