package ru.belnolor.authorization.ui.country.adapter

import ru.belnolor.authorization.ui.country.view.CountryViewDeligate
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated

/**
 * The list of countries to choose the dial code from.
 */
class CountriesAdapter(clickAction: (ClickData) -> Unit) : RecyclerAdapterDelegated(CountryViewDeligate(clickAction))
