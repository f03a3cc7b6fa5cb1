/*
 * Code and text of a failure, also parsed from 400 bodies.
 */
package com.zendabex.student.ai.network

data class ErrorMessage(var code:Int,var error:String?)
