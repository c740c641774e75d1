/*
 * Renders selectable package names. Each PackageNameUiData becomes a checkable view whose checked
 * state and elevation follow isSelected. A click reports the item's PackageNameId to the callback
 * passed to the constructor.
 */
package ru.belnolor.packages.ui.view

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.packages.R
import ru.belnolor.packages.databinding.ViewPackageNameBinding
import ru.belnolor.packages.presentation.data.PackageNameId
import ru.belnolor.packages.presentation.data.PackageNameUiData
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

internal class PackageNameViewDelegate(
    private val onItemClick: (packageNameid: PackageNameId) -> Unit
) : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is PackageNameUiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    /**
     * Declared inner so that bound items can reach the delegate's onItemClick callback.
     */
    inner class ViewHolder(
        parent: ViewGroup
    ) : BaseViewHolder(parent, R.layout.view_package_name) {

        private val viewBinding by viewBinding(ViewPackageNameBinding::bind)
        private val defaultElevation by lazy { 0f }
        /**
         * Read from resources once per holder, on the first bind that needs it. The dimension is
         * in whole pixels and is converted to a float for elevation.
         */
        private val selectedElevation by lazy {
            parent.resources.getDimensionPixelSize(R.dimen.package_name_selected_elevation).toFloat()
        }

        override fun bind(data: UiData) {
            val packageNameUiData = data as PackageNameUiData
            with(viewBinding.packageNameView) {
                text = packageNameUiData.name
                isChecked = packageNameUiData.isSelected
                elevation = if (packageNameUiData.isSelected) selectedElevation else defaultElevation
                // Registered again on each bind. The lambda captures this bind's data, so a
                // recycled holder reports the id of the item it shows now, not the item it showed
                // before.
                onThrottledClick { onItemClicked(data) }
                // the already selected package doesn't react to clicks
                isClickable = !packageNameUiData.isSelected
            }
        }

        private fun onItemClicked(data: UiData) {
            val packageNameUiData = data as PackageNameUiData
            onItemClick(packageNameUiData.id)
        }
    }

}
