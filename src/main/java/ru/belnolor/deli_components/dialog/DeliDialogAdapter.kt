package ru.belnolor.deli_components.dialog

import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated
import ru.belnolor.util.android.utils.recycler.UiData

/** Lists the rows of a dialog with the dialog's delegates. */
class DeliDialogAdapter(delegates: List<AdapterDelegate>) : RecyclerAdapterDelegated(*delegates.toTypedArray()) {

    fun setItems(items: List<UiData>) = submitItems(items)
}
