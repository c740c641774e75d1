package ru.belnolor.drawer.ui.adapter

import ru.belnolor.drawer.ui.adapter.delegates.DrawerUserTypeViewDelegate
import ru.belnolor.drawer.ui.data.DrawerUserTypeUiData.TypeId
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated

/**
 * The delegate reports the clicked row's type id.
 */
internal class DrawerUserTypeAdapter(
    onTypeSelected: (id: TypeId) -> Unit
) : RecyclerAdapterDelegated(DrawerUserTypeViewDelegate { onTypeSelected(it as TypeId) })
