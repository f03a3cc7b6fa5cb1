/*
 * Declares a class with no properties or members.
 */
package com.zendabex.student.ai.model

class EmptyModel
