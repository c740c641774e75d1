/*
 * Response wrapper holding the article; FaqRepoImpl also stores this shape as its cache and
 * reloads it from there.
 */
package ru.belnolor.faq.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.response.BaseResponse

data class ArticleResponse private constructor(

    @SerializedName("article")
    val article: ArticleDto?
) : BaseResponse()
