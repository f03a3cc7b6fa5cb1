package com.zendabex.student.ai.repository

/**
 * 基础仓库
 */
interface Repository
