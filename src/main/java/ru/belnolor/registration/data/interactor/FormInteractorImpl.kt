/*
 * Keeps the form's fields in a concurrent map keyed by name, together with their list position,
 * validates them as values change, and publishes the ordered list through a shared flow that
 * loadFormWithValidation maps to items. The map is filled only as lists pass through mapFields, so
 * fields must be read before setField, reset or validationResult have anything to act on. Each
 * update validates and then emits through clearForm, and sendForm posts the fields in their
 * recorded order.
 */
package ru.belnolor.registration.data.interactor

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import ru.belnolor.agreement.domain.entity.DocType
import ru.belnolor.registration.data.form.Field
import ru.belnolor.registration.data.form.SwitchField
import ru.belnolor.registration.data.form.validator.Validator.ValidationResult
import ru.belnolor.registration.data.mapper.form.FieldsToItemsMapper
import ru.belnolor.registration.data.repo.form.FormRepo
import ru.belnolor.registration.domain.entity.DocumentsFormInfo
import ru.belnolor.registration.domain.entity.FormFieldsValidationResult
import ru.belnolor.registration.domain.interactor.FormInteractor
import ru.belnolor.settings.domain.interactor.profile.GetProfileInteractor
import java.util.concurrent.ConcurrentHashMap

internal class FormInteractorImpl(
    private val repo: FormRepo,
    private val mapper: FieldsToItemsMapper,
    private val profileInteractor: GetProfileInteractor
) : FormInteractor {
    // Field name -> field and its position in the form
    private val fieldsById: ConcurrentHashMap<String, Pair<Field<out Any?>, Int>> =
        ConcurrentHashMap()
    private val updateFlow: MutableSharedFlow<List<Field<out Any?>>> by lazy { createUpdateFlow() }
    private var canNotify: Boolean = true

    override val fields
        get() = repo.getFormFields().mapFields()

    /**
     * Validates every field, stores each outcome and then emits the form; with no fields
     * registered it reports Validated. Any editable failure gives
     * EditableFieldsAndSwitchesNotValidated, even when all switches pass.
     */
    override val validationResult: FormFieldsValidationResult
        get() {
            val editableValidatedFields = mutableListOf<Boolean>()
            val switchValidatedFields = mutableListOf<Boolean>()

            fieldsById.forEach { (_, fieldPair) ->
                val field = fieldPair.first
                field.validate().let { isValid ->
                    field.setValidated(isValid.get())
                    if (field.isSwitch()) switchValidatedFields.add(isValid.get())
                    else editableValidatedFields.add(isValid.get())
                }
            }
            clearForm()
            return when {
                !editableValidatedFields.contains(false) && !switchValidatedFields.contains(false) ->
                    FormFieldsValidationResult.Validated
                !editableValidatedFields.contains(false) -> FormFieldsValidationResult.OnlySwitchesNotValidated
                else -> FormFieldsValidationResult.EditableFieldsAndSwitchesNotValidated
            }
        }

    override fun loadFormWithValidation() = updateFlow.map { forms -> forms.mapFields() }

    override fun setField(id: String, value: Any?) = onFieldUpdated(id to value)

    override fun reset() = onFieldUpdated(null)

    override fun updateField(id: String, value: Any?) {
        // Changes only the shown value; no validation or emission follows.
        fieldsById[id]?.first?.setShowValue(value)
    }

    override suspend fun sendForm(): DocumentsFormInfo {
        // The profile is refreshed only after the send returns; if the send throws, the exception
        // propagates and no refresh happens.
        val result = repo.sendForm(fields = sortValues().toList())
        profileInteractor.getActualProfile()
        return result
    }

    override suspend fun sendDocument(docType: DocType) = repo.getAgreement(docType)

    /**
     * Emits the current fields in position order, and only when some are registered; it removes
     * nothing.
     */
    override fun clearForm() {
        if (fieldsById.values.isNotEmpty()) {
            updateFlow.tryEmit(sortValues().toList())
        }
    }

    private fun List<Field<out Any?>>.mapFields() =
        this.map {
            // indexOf returns the first match, so two fields that are equal under Field.equals get
            // the same position.
            fieldsById[it.name] = it to this.indexOf(it)
            mapper.toFieldItem(it)
        }.toList()

    // Switches are always checked; other fields only when all are checked or they differ from id
    private fun checkFieldsValid(id: String?, isCheckAll: Boolean): Boolean {
        fieldsById.forEach {
            it.value.let fieldPair@{ fieldPair ->
                val field = fieldPair.first
                val isSwitchField = field.isSwitch()
                // Example: with id "email", the field "phone" and every switch are checked, but
                // "email" itself is skipped, since updateFieldValue already validated it. A null
                // id checks only switches unless isCheckAll is set. The first failure returns
                // false, so which fields are reached depends on the map's iteration order.
                if ((id.isOtherField(field.name) || isCheckAll || isSwitchField) &&
                    !field.validate().get()
                ) {
                    if (isSwitchField) field.setValidated(false)
                    return false
                }

            }
        }
        return true
    }

    private fun updateFieldValue(id: String, value: Any?): Boolean {
        fieldsById[id]?.first?.let<Field<out Any?>, Unit> { editableField ->
            editableField.setValue(value)
            editableField.validate().let<ValidationResult, Unit> { res ->
                editableField.setValidated(res.get())
                // This is a non-local return from updateFieldValue, because let is inline: an
                // invalid edited field skips the check of the others. An unknown id goes straight
                // to checkFieldsValid.
                if (!res.get()) return false
            }
        }
        return checkFieldsValid(id, false)
    }

    // Guards against re-entrant updates while the form is being revalidated
    private fun onFieldUpdated(field: Pair<String, Any?>?) {
        if (canNotify) {
            canNotify = false
            if (field != null)
                updateFieldValue(field.first, field.second)
            else checkFieldsValid(null, true)
            clearForm()
            canNotify = true
        }
    }

    /**
     * With no replay, collectors see only emissions made after they subscribe; the unbounded extra
     * buffer lets tryEmit succeed without suspending.
     */
    private fun createUpdateFlow() = MutableSharedFlow<List<Field<out Any?>>>(
        extraBufferCapacity = Int.MAX_VALUE
    )

    private fun sortValues(): List<Field<out Any?>> =
        fieldsById.values.sortedBy { it.second }.map { it.first }

    /**
     * A null id never counts as another field, so it never forces a check.
     */
    private fun String?.isOtherField(currentId: String) = this?.let { currentId != it } ?: false

    private fun Field<out Any?>.isSwitch() = this is SwitchField
}
