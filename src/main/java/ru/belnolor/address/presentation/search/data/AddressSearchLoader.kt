/*
 * A single shared list item that stands for the loading row in address search.
 */
package ru.belnolor.address.presentation.search.data

import ru.belnolor.util.android.utils.recycler.UiData

object AddressSearchLoader: UiData
