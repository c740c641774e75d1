/*
 * Country entry with name, dialing prefix, phone format and expected length.
 */
package ru.belnolor.authorization.domain.phone.country

data class CountryCode(
    val name: String,
    val phoneCode: String,
    val phonePattern: String,
    val phoneLength: Int,
    val code: String,
)
