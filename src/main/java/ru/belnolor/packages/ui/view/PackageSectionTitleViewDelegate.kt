/*
 * Shows section headings in the package list. The delegate accepts only PackageSectionTitleUiData,
 * and its holder, inflated from view_package_section_title, copies the item's title into a single
 * text view.
 */
package ru.belnolor.packages.ui.view

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.packages.R
import ru.belnolor.packages.databinding.ViewPackageSectionTitleBinding
import ru.belnolor.packages.presentation.data.PackageSectionTitleUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

internal class PackageSectionTitleViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is PackageSectionTitleUiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(
        parent: ViewGroup
    ) : BaseViewHolder(parent, R.layout.view_package_section_title) {

        private val viewBinding by viewBinding(ViewPackageSectionTitleBinding::bind)

        override fun bind(data: UiData) {
            // This is an unchecked cast, so any other UiData throws here; it relies on
            // isForViewType having routed the item to this holder.
            val packageHeaderUiData = data as PackageSectionTitleUiData
            viewBinding.titleTextView.text = packageHeaderUiData.title
        }
    }
}
