/*
 * Gson-mapped article payload; every field is nullable because Gson leaves a missing JSON key
 * null.
 */
package ru.belnolor.faq.data.dto

import com.google.gson.annotations.SerializedName

data class ArticleDto private constructor(

    @SerializedName("id")
    val id: Long?,

    @SerializedName("title")
    val title: String?,

    @SerializedName("body")
    val body: String?
)
