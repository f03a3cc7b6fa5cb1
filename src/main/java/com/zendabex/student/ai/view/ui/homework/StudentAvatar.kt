package com.zendabex.student.ai.view.ui.homework

/**
 * The student's avatar url for the acting chat, read fresh from the user cache each call.
 */
@Suppress("FunctionName")
internal fun StudentAvatar(): String = StudentAvatarProvider()
