/*
 * Holds whether the select screen's content and its location action are visible.
 */
package ru.belnolor.address.presentation.select

data class AddressSelectViewState(
    val contentVisible: Boolean,
    val locationActionVisible: Boolean
)
