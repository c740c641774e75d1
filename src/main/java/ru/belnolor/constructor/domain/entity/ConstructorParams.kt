/*
 * Constructor parameters where every field has a default, so an instance can be built with no
 * arguments.
 */
package ru.belnolor.constructor.domain.entity

data class ConstructorParams(
    val tariffId: String = "",
    val carId: String = "",
    val selectedOptions: List<String> = emptyList(),
    val selectedInsurances: List<String> = emptyList(),
    val params: String? = null
)
