/*
 * Converts the raw keys picked in a choice list into a typed result.
 */
package ru.belnolor.rents_long.presentation.search.mapper

internal interface ChoiceDataMapper<T : Any> {
    fun mapSelectedKeys(selectedKeys: List<Any?>): T
}
