/*
 * Recycler adapter built from the Delikit delegate set, sending every action click to
 * onDelikitClickAction.
 */
package ru.belnolor.components.view.adapter

import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated

class HintAdapter(onDelikitClickAction: (ClickData) -> Unit) : RecyclerAdapterDelegated(
    *createDelikitDelegates(onDelikitClickAction),
)
