/*
 * Plain holder whose two fields start null until they are set.
 */
package com.zendabex.student.ai.model

/**
 * The roles of one level; groupName is the level key.
 */
class RoleGroup {
    var groupName: String? = null
    var roles: List<Role>? = null
}
