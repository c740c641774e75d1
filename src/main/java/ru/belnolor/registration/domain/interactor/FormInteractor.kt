package ru.belnolor.registration.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.agreement.domain.entity.DocType
import ru.belnolor.registration.domain.entity.FormFieldsValidationResult

/**
 * Calls that suspend must run inside a coroutine. Results typed Any? may be null.
 */
interface FormInteractor {

    fun reset()

    val formFlow: Flow<Any?>

    val validationResult: FormFieldsValidationResult

    fun setField(id: String, value: Any?)

    fun updateField(id: String, value: Any?)

    fun clearForm()

    suspend fun validateForm(): Any?

    fun getFields(): List<Any?>

    suspend fun sendDocument(docType: DocType): Any?
}
