/*
 * Two map states for address selection: ready or moving.
 */
package ru.belnolor.address.presentation.select.data

sealed class AddressSelectMapState {
    object Ready : AddressSelectMapState()
    object Moving : AddressSelectMapState()
}
