/*
 * Returns the Java class object for a reified type argument.
 */
package com.zendabex.student.ai.extensions

inline fun <reified T> classOf(): Class<T> {
    return T::class.java
}
