/*
 * Supplies an adapter delegate that claims RegistrationDocumentUiData items and renders each as a
 * row built from R.layout.q. The adapter asks isForViewType to pick a delegate, calls
 * createViewHolder to build a ViewHolder, then calls bind to fill it. A click passes the item's
 * DocumentType to the onItemClick function given at construction.
 */
package ru.belnolor.registration.ui.documents_list.delegate

import ru.belnolor.documents_registration_api.entity.DocumentType
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.registration.R
import ru.belnolor.registration.databinding.ViewRegistrationDocumentBinding
import ru.belnolor.registration.presentation.documents_list.data.RegistrationDocumentUiData
import ru.belnolor.util.android.extensions.showIf
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

internal class RegistrationDocumentViewDelegate(
    private val onItemClick: (DocumentType) -> Unit
) : AdapterDelegate {

    /**
     * Matches by runtime type alone, which is what lets bind cast the item without checking.
     */
    override fun isForViewType(item: UiData) = item is RegistrationDocumentUiData

    override fun createViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(
        parent = parent,
        layoutId = R.layout.q,
    ) {

        // The binding is resolved through the delegate property, and the getter below reads it
        // with this holder as the owner.
        private val viewBindingProperty: ViewBindingProperty<RecyclerView.ViewHolder, ViewRegistrationDocumentBinding> =
            viewBinding(ViewRegistrationDocumentBinding::bind)

        private val viewBinding: ViewRegistrationDocumentBinding
            get() = viewBindingProperty.getValue(this, ::viewBindingProperty)

        override fun bind(item: UiData) = with(item as RegistrationDocumentUiData) {
            // The click handler is set again on every bind, so a recycled row reports the type of
            // its current item and not that of an earlier one.
            viewBinding.g.onThrottledClick { onItemClick(type) }
            viewBinding.g.isClickable = clickable
            viewBinding.d.setImageResource(previewIconId)
            // The two showIf calls take opposite conditions, so while progress is true the preview
            // icon gives way to the other view.
            viewBinding.d.showIf(!progress)
            viewBinding.b.showIf(progress)
            viewBinding.c.text = name
            viewBinding.h.setImageResource(statusIconId)
        }
    }
}
