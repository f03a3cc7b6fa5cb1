/*
 * Maps string keys to release notes, and the whole map may be null.
 */
package com.zendabex.student.ai.model

import java.util.HashMap

data class AppReleaseNotesResp(val versions: HashMap<String, AppReleaseNoteResp>?)
