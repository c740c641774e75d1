package ru.belnolor.drawer.ui.adapter

import ru.belnolor.design_system.components.space.delegate.SpaceViewDelegate
import ru.belnolor.drawer.ui.adapter.delegates.DrawerItemViewDelegate
import ru.belnolor.drawer.ui.data.DrawerItemUiData
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated

/**
 * Drawer rows and the spaces between them.
 */
internal class DrawerItemsAdapter(
    onItemClick: (id: DrawerItemUiData.Id) -> Unit
) : RecyclerAdapterDelegated(DrawerItemViewDelegate(onItemClick), SpaceViewDelegate())
