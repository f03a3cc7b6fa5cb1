/*
 * Six fixed message kinds with no fields or behaviour of their own.
 */
package com.zendabex.student.ai.mvp.model.entity;

public enum  MessageType {
    left,right,chose_and_read,findPicture,findSentence,acting_invitation;
}
