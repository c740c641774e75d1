/*
 * Article reference inside a category, carrying only an id and a title, without the body.
 */
package ru.belnolor.faq.data.dto

import com.google.gson.annotations.SerializedName

data class CategoryArticleDto (

    @SerializedName("id")
    val id: Long?,

    @SerializedName("title")
    val title: String?
)
