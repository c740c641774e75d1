/*
 * The body of the sign-up request; Gson writes phone under the key "phone".
 */
package ru.belnolor.authorization.model.api

import com.google.gson.annotations.SerializedName

data class SignUpRequestDto(
    @SerializedName("phone")
    val phone: String,
)
