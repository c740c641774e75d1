/*
 * Declares two conversions: form fields into an OkHttp request body, with a flag passed along, and
 * a documents-form response into domain DocumentsFormInfo.
 */
package ru.belnolor.registration.data.mapper.form

import okhttp3.RequestBody
import ru.belnolor.registration.data.dto.DocumentsFormResponse
import ru.belnolor.registration.data.form.Field
import ru.belnolor.registration.domain.entity.DocumentsFormInfo

internal interface FormMapper {

    fun toRequestBody(fields: List<Field<*>>, isWithAdditionalInfo: Boolean): RequestBody

    fun toDocumentsFormInfo(response: DocumentsFormResponse): DocumentsFormInfo
}
