/*
 * Lists four states. MakeSentenceWord gives each new word NORMAL unless told otherwise.
 */
package com.zendabex.student.ai.model

enum class MakeSentenceWordState {
    NORMAL, SELECT, RIGHT, WRONG
}
