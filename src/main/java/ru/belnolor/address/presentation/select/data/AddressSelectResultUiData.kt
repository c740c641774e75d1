/*
 * Display values for a selected address: text, an int style value and loading flags, with lock
 * loader off by default.
 */
package ru.belnolor.address.presentation.select.data

import ru.belnolor.util.android.data.CharSequenceString

data class AddressSelectResultUiData(
    val address: CharSequenceString,
    val addressStyle: Int,
    val loading: Boolean,
    val isEnabledLockLoader: Boolean = false
)
