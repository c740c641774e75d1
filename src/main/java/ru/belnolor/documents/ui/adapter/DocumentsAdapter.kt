/*
 * Renders the documents list through four delegates: big list items carrying the click listener,
 * dividers, spaces and a private stub delegate for DocumentsLoadStubUiData. setItems forwards a
 * ready list to submitItems unchanged; the stub's view shows its progress bar only while the stub
 * data reports loading.
 */
package ru.belnolor.documents.ui.adapter

import android.view.ViewGroup
import android.widget.ProgressBar
import ru.belnolor.design_system.components.divider.delegate.DividerViewDelegate
import ru.belnolor.design_system.components.list_item_big.delegate.ListItemBigViewDelegate
import ru.belnolor.design_system.components.space.delegate.SpaceViewDelegate
import ru.belnolor.documents.R
import ru.belnolor.documents.presentation.data.DocumentsLoadStubUiData
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * The documents list: document rows with their dividers and section spaces, or the loading/error
 * stub.
 */
class DocumentsAdapter(
    itemClickListener: (ClickData) -> Unit,
) : RecyclerAdapterDelegated(
    ListItemBigViewDelegate(itemClickListener),
    DividerViewDelegate(),
    SpaceViewDelegate(),
    LoadStubViewDelegate(),
) {

    fun setItems(items: List<UiData>) = submitItems(items)

    private class LoadStubViewDelegate : AdapterDelegate {

        // Claims only DocumentsLoadStubUiData, so the cast in bind relies on items reaching this
        // delegate only through this check.
        override fun isForViewType(uiData: UiData) = uiData is DocumentsLoadStubUiData

        override fun createViewHolder(parent: ViewGroup) = object : BaseViewHolder(parent, R.layout.view_documents_stub) {
            override fun bind(data: UiData) {
                // The ?. call leaves the view untouched when the stub layout has no view with that
                // id; otherwise isLoading false hides the progress, as in the failed state.
                itemView.findViewById<ProgressBar>(R.id.documents_stub_progress)
                    ?.setVisible((data as DocumentsLoadStubUiData).isLoading)
            }
        }
    }
}
