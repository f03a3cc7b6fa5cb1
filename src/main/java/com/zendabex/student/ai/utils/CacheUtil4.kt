package com.zendabex.student.ai.utils
