/*
 * Renders the insurance error placeholder row. It accepts only InsuranceErrorStubUiData items and
 * inflates the fixed insurance_error_stub_view layout for them.
 */
package ru.belnolor.insurance.ui.view

import android.view.ViewGroup
import ru.belnolor.insurance.R
import ru.belnolor.insurance.presentation.data.InsuranceErrorStubUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

internal class InsuranceErrorStubViewDelegate : AdapterDelegate {
    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is InsuranceErrorStubUiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(
        parent: ViewGroup,
    ) : BaseViewHolder(
        parent = parent,
        layoutId = R.layout.insurance_error_stub_view,
    ) {
        /**
         * Binding is a no-op, so nothing from uiData reaches the view and every error stub item
         * looks the same.
         */
        override fun bind(uiData: UiData) = Unit
    }
}
