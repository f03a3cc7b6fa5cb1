/*
 * Throwable carrying an app error code and message for ExceptionHandler.
 */
package com.zendabex.student.ai.network

class AppException(var errCode:Int = 0,var errorMsg:String?):Exception(){
}
