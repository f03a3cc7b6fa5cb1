/*
 * Maps Male and Female to lowercase "male" and "female" for Gson.
 */
package com.zendabex.student.ai.model

import com.google.gson.annotations.SerializedName

enum class Gender {
    @SerializedName("male") Male,
    @SerializedName("female") Female
}
