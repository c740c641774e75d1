/*
 * Builds the list adapter for the address search screen from four view delegates: spacing,
 * clickable list items, a loading row and plain text rows.
 */
package ru.belnolor.address.ui.search.adapter

import ru.belnolor.address.ui.search.view.AddressSearchLoaderViewDelegate
import ru.belnolor.components.view.delegate.ListItemViewDelegate
import ru.belnolor.components.view.delegate.TextViewDelegate
import ru.belnolor.design_system.components.space.delegate.SpaceViewDelegate
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated
import ru.belnolor.util.android.utils.recycler.ClickData

internal class AddressSearchAdapter(
    clickAction: (ClickData) -> Unit
) : RecyclerAdapterDelegated(
    SpaceViewDelegate(),
    ListItemViewDelegate(clickAction),
    AddressSearchLoaderViewDelegate(),
    TextViewDelegate()
)
