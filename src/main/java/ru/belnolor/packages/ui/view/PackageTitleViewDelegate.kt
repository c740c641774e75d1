/*
 * Shows the package title row. Items that are PackageTitleUiData get a holder inflated from
 * view_package_title, and binding writes their title into titleTextView.
 */
package ru.belnolor.packages.ui.view

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.packages.R
import ru.belnolor.packages.databinding.ViewPackageTitleBinding
import ru.belnolor.packages.presentation.data.PackageTitleUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

internal class PackageTitleViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is PackageTitleUiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(
        parent: ViewGroup
    ) : BaseViewHolder(parent, R.layout.view_package_title) {

        private val viewBinding by viewBinding(ViewPackageTitleBinding::bind)

        override fun bind(data: UiData) {
            // bind assumes the adapter checked isForViewType first; a different UiData type fails
            // here with ClassCastException.
            val packageHeaderUiData = data as PackageTitleUiData
            viewBinding.titleTextView.text = packageHeaderUiData.title
        }
    }
}
