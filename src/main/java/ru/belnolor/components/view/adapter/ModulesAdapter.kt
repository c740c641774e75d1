/*
 * Open recycler adapter combining caller-supplied delegates, placed first, with the standard set
 * from createDelegates, whose interactive delegates report to clickAction.
 */
package ru.belnolor.components.view.adapter

import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated

open class ModulesAdapter(
    delegates: List<AdapterDelegate> = emptyList(),
    clickAction: (ClickData) -> Unit,
) : RecyclerAdapterDelegated(*(delegates + createDelegates(clickAction)).toTypedArray())
