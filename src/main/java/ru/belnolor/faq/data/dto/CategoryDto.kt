/*
 * One FAQ category as Gson parses it, with its position and article references; any missing field
 * stays null until the mapper substitutes defaults.
 */
package ru.belnolor.faq.data.dto

import com.google.gson.annotations.SerializedName

data class CategoryDto private constructor(

    @SerializedName("id")
    val id: Long?,

    @SerializedName("position")
    val position: Int?,

    @SerializedName("title")
    val title: String?,

    @SerializedName("articles")
    val articles: List<CategoryArticleDto>?
)
