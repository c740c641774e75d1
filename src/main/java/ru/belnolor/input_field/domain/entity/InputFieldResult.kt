package ru.belnolor.input_field.domain.entity

/**
 * The text [value] entered on the input screen or sheet opened with [id].
 */
data class InputFieldResult(
    val id: String,
    val input: String
) {
    val value: String get() = input
    val resultId: String get() = id
}
