/*
 * Holds the shared success flag, error codes, messages and reasons that Gson maps from a JSON
 * response, and turns the codes into display text.
 */
package ru.belnolor.common.data.dto.response

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.error.ErrorReasonDto

open class BaseResponse(

    @SerializedName("success")
    val isSuccess: Boolean = false,

    @SerializedName("errorCodes")
    val errorCodes: List<Int>? = emptyList(),

    @SerializedName("errorMessages")
    val errorMessages: List<String>? = emptyList(),

    @SerializedName("reasons")
    val reasons: ErrorReasonDto? = null,
) {

    /**
     * Gives -1 when the code list is null or empty.
     */
    val firstErrorCode: Int get() = errorCodes?.firstOrNull() ?: -1

    fun buildErrorText() = buildString {
        val codes = errorCodes
        val codeSize = codes?.size ?: 0
        codes?.forEachIndexed { index, code ->
            if (index > 0) {
                appendLine()
            }
            if (codeSize > 1) {
                append("- ")
            }
            // Messages replace codes only when the two counts match, so codes [5, 7] with one
            // message give "- 5" and "- 7" on separate lines.
            val desc = if (errorMessages?.size == codeSize) {
                errorMessages[index]
            } else code
            append(desc)
        }
    }
}
