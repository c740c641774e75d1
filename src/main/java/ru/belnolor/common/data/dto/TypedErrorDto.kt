package ru.belnolor.common.data.dto

/**
 * The payload of an error response; the JSON field "type" selects the subtype.
 */
abstract class TypedErrorDto
