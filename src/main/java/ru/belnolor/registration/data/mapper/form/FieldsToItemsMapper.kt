/*
 * Declares turning one form Field, whatever its value type, into a FieldItem.
 */
package ru.belnolor.registration.data.mapper.form

import ru.belnolor.registration.data.form.Field
import ru.belnolor.registration.domain.entity.FieldItem

internal interface FieldsToItemsMapper {
    fun toFieldItem(enity: Field<*>): FieldItem
}
