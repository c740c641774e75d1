/*
 * A country row whose default clickData wraps its title and country code for click handling.
 */
package ru.belnolor.authorization.presentation.country

import ru.belnolor.authorization.domain.phone.country.CountryCode
import ru.belnolor.util.android.utils.recycler.ClickData

data class CountryUiItem(
    val title: String,
    val isSelected: Boolean,
    val extraText: String?,
    val extra: CountryCode,
    val clickData: ClickData = ClickData(title, extra)
) : RegionUiItem
