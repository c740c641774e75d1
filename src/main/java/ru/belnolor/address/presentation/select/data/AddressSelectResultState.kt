/*
 * Address result state: either loading, or loaded with an address string.
 */
package ru.belnolor.address.presentation.select.data

sealed class AddressSelectResultState {
    object Loading : AddressSelectResultState()
    data class Data(val address: String) : AddressSelectResultState()
}
