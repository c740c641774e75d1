/*
 * Recycler adapter for the special favourite rows, built on one delegate that turns row taps into
 * the two callbacks passed to the constructor.
 */
package ru.belnolor.favorites.ui.list.adapters

import ru.belnolor.address.domain.entity.FavoriteType
import ru.belnolor.address.presentation.common.data.SpecialAddressPayload
import ru.belnolor.address.ui.common.delegates.SpecialFavoriteItemViewDelegate
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * An empty slot reports its type; a filled card and its delete icon report the address.
 */
internal class FavoriteAddressesAdapter(
    clickListener: (FavoriteType) -> Unit,
    specialAddressClickListener: (SpecialAddressPayload) -> Unit,
) : RecyclerAdapterDelegated(
    SpecialFavoriteItemViewDelegate(
        onAddressClick = specialAddressClickListener,
        onAddClick = clickListener,
        onDeleteClick = specialAddressClickListener,
    )
) {

    /**
     * Forwards the rows unchanged to submitItems of the base adapter. Card taps and delete taps
     * both call specialAddressClickListener.
     */
    fun submitList(items: List<UiData>) = submitItems(items)
}
