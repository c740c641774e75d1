/*
 * Declares the contract for a registration form: loading its fields as a Flow, setting or updating
 * a field by string id, clearing and resetting, and suspending calls that send the whole form or a
 * single document chosen by DocType.
 */
package ru.belnolor.registration.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.agreement.domain.entity.Doc
import ru.belnolor.agreement.domain.entity.DocType
import ru.belnolor.registration.domain.entity.DocumentsFormInfo
import ru.belnolor.registration.domain.entity.FieldItem
import ru.belnolor.registration.domain.entity.FormFieldsValidationResult

interface FormInteractor {

    fun reset()

    fun loadFormWithValidation(): Flow<List<FieldItem>>

    val validationResult: FormFieldsValidationResult

    fun setField(id: String, value: Any?)

    fun updateField(id: String, value: Any?)

    fun clearForm()

    suspend fun sendForm(): DocumentsFormInfo

    val fields: List<FieldItem>

    suspend fun sendDocument(docType: DocType): Doc
}
