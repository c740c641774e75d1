/*
 * Response wrapper for the category list; a null categories field makes FaqRepoImpl return an
 * empty list.
 */
package ru.belnolor.faq.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.response.BaseResponse

data class CategoriesResponse private constructor(

    @SerializedName("categories")
    val categories: List<CategoryDto>?
) : BaseResponse()
