/*
 * Lists the four states that decide which rows the address search list shows.
 */
package ru.belnolor.address.presentation.search.data

enum class AddressSearchDataState {
    LOADING, UPDATING, DATA, EMPTY
}
