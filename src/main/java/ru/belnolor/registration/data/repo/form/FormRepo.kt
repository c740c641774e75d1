/*
 * Declares the registration form source: it builds the field list, loads an agreement document by
 * type, and submits the filled fields to get documents info back.
 */
package ru.belnolor.registration.data.repo.form

import ru.belnolor.agreement.domain.entity.Doc
import ru.belnolor.agreement.domain.entity.DocType
import ru.belnolor.registration.data.form.Field
import ru.belnolor.registration.domain.entity.DocumentsFormInfo

internal interface FormRepo {

    fun getFormFields(): List<Field<*>>

    suspend fun getAgreement(docType: DocType): Doc

    /**
     * Additional info is included unless the caller passes false.
     */
    suspend fun sendForm(fields: List<Field<*>>, isWithAdditionalInfo: Boolean = true): DocumentsFormInfo
}
