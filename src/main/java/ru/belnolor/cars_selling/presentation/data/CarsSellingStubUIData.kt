/*
 * A list row for the stub view, with an item id and a loading flag.
 */
package ru.belnolor.cars_selling.presentation.data

import ru.belnolor.util.android.utils.recycler.UiData

class CarsSellingStubUIData(override val itemId: String, val loading: Boolean) : UiData
