/*
 * Recycler adapter for the registration document list: one view delegate draws every item and
 * passes the tapped item's DocumentType to onItemClick, while setItems hands a new list to
 * submitItems.
 */
package ru.belnolor.registration.ui.documents_list.adapter

import ru.belnolor.documents_registration_api.entity.DocumentType
import ru.belnolor.registration.ui.documents_list.delegate.RegistrationDocumentViewDelegate
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated
import ru.belnolor.util.android.utils.recycler.UiData

internal class RegistrationDocumentsAdapter(
    onItemClick: (DocumentType) -> Unit,
) : RecyclerAdapterDelegated(RegistrationDocumentViewDelegate(onItemClick)) {

    fun setItems(items: List<UiData>) = submitItems(items)
}
