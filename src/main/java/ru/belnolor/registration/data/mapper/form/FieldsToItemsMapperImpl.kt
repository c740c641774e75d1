/*
 * Converts each form field model into its display item by checking the field's runtime type,
 * copying the field name as the item id along with the properties of that type. Types are tested
 * in order, and the first match wins. Any field type not listed falls back to a plain text item
 * that has only id, label and value.
 */
package ru.belnolor.registration.data.mapper.form

import ru.belnolor.registration.data.form.ChoiceField
import ru.belnolor.registration.data.form.EditTextField
import ru.belnolor.registration.data.form.EditTextWithCounterField
import ru.belnolor.registration.data.form.Field
import ru.belnolor.registration.data.form.LinkField
import ru.belnolor.registration.data.form.SwitchField
import ru.belnolor.registration.data.form.TextField
import ru.belnolor.registration.domain.entity.FieldItem

internal class FieldsToItemsMapperImpl : FieldsToItemsMapper {

    /**
     * These casts are checked only at run time. The "as String?" casts accept null. "as Int" and
     * "as Boolean" throw on null as well as on a value of another type. The TextField showValue
     * uses "as?", so a value that is not a String becomes null. A missing link becomes 0 in both
     * the link and switch items.
     */
    override fun toFieldItem(enity: Field<*>): FieldItem =
        when (enity) {
            is EditTextField -> FieldItem.EditTextItem(
                id = enity.name,
                isValid = enity.isValid,
                displayName = enity.displayName,
                value = enity.value as String?,
                inputType = enity.inputType,
                hint = enity.hint
            )

            is ChoiceField -> FieldItem.ChoiceItem(
                id = enity.name,
                value = enity.value,
                isValid = enity.isValid,
                displayName = enity.displayName,
                showValue = enity.showValue as Int
            )

            is LinkField -> FieldItem.LinkItem(
                id = enity.name,
                displayName = enity.displayName,
                link = enity.link ?: 0
            )

            is SwitchField -> FieldItem.SwitchItem(
                id = enity.name,
                value = enity.value as Boolean,
                isValid = enity.isValid,
                displayName = enity.displayName,
                link = enity.link ?: 0,
                isUnderLine = enity.isUnderLine
            )

            is TextField -> FieldItem.TextItem(
                id = enity.name,
                displayName = enity.displayName,
                value = enity.value as String?,
                isArrow = enity.isArrow,
                showValue = enity.showValue as? String
            )

            is EditTextWithCounterField -> FieldItem.EditTextWithCounterItem(
                id = enity.name,
                displayName = enity.displayName,
                value = enity.value as String?,
                inputType = enity.inputType,
                hint = enity.hint
            )

            else -> FieldItem.TextItem(id = enity.name, displayName = enity.displayName, value = enity.value as String?)
        }
}
