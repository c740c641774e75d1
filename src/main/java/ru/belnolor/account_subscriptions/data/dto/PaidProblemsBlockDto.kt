/*
 * Models the "paidProblems" block: a title, a subtitle, a background colour and an optional
 * button.
 */
package ru.belnolor.account_subscriptions.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.ButtonItemDto
import ru.belnolor.common.data.dto.TypedModuleDto

/**
 * backgroundColor stays a raw string here; it is not parsed or checked in this class.
 */
internal data class PaidProblemsBlockDto(

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("subtitle")
    val subtitle: String? = null,

    @SerializedName("backgroundColor")
    val backgroundColor: String? = null,

    @SerializedName("button")
    val button: ButtonItemDto? = null
) : TypedModuleDto() {

    companion object {
        const val KEY = "paidProblems"
    }
}
