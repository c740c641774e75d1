/*
 * Renders PackageValueUiData as a title with a main and a secondary value. Each value's text view
 * gets its visibility from whether its string is empty, so a row can display zero, one or two
 * values under the title.
 */
package ru.belnolor.packages.ui.view

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.packages.R
import ru.belnolor.packages.databinding.ViewPackageValueBinding
import ru.belnolor.packages.presentation.data.PackageValueUiData
import ru.belnolor.util.android.extensions.setVisibleOrGone
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

internal class PackageValueViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is PackageValueUiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(
        parent: ViewGroup
    ) : BaseViewHolder(parent, R.layout.view_package_value) {

        private val viewBinding by viewBinding(ViewPackageValueBinding::bind)

        override fun bind(data: UiData) {
            // The cast fails for any other UiData, so only items accepted by isForViewType may
            // reach this holder.
            val packageValueUiData = data as PackageValueUiData

            with(viewBinding) {
                titleTextView.text = packageValueUiData.title
                valueTextView.run {
                    text = packageValueUiData.value
                    setVisibleOrGone(packageValueUiData.value.isNotEmpty())
                }
                // Handled separately from the main value. For example, an empty value with a
                // non-empty secondaryValue passes false and then true to setVisibleOrGone.
                secondaryValueTextView.run {
                    text = packageValueUiData.secondaryValue
                    setVisibleOrGone(packageValueUiData.secondaryValue.isNotEmpty())
                }
            }
        }
    }
}
