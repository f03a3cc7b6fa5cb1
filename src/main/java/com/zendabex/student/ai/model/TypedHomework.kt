/*
 * Groups six optional HomeWorkState values, one per named field; any one left out stays null.
 */
package com.zendabex.student.ai.model

data class TypedHomework(
    val worddict: HomeWorkState? = null,
    val repeat: HomeWorkState? = null,
    val recitation: HomeWorkState? = null,
    val actingTime: HomeWorkState? = null,
    val exerciseTime: HomeWorkState? = null,
    val dubbing: HomeWorkState? = null,
)
