/*
 * Renders PackageDetailValueUiData rows in a delegate-based list: isForViewType claims the item,
 * createViewHolder inflates view_package_detail_value, and bind fills in a title and a value.
 */
package ru.belnolor.packages.ui.view

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.packages.R
import ru.belnolor.packages.databinding.ViewPackageDetailValueBinding
import ru.belnolor.packages.presentation.data.PackageDetailValueUiData
import ru.belnolor.util.android.extensions.setVisibleOrGone
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.UiData

internal class PackageDetailValueViewDelegate : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is PackageDetailValueUiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(
        parent: ViewGroup
    ) : BaseViewHolder(parent, R.layout.view_package_detail_value) {

        private val viewBinding by viewBinding(ViewPackageDetailValueBinding::bind)

        override fun bind(data: UiData) {
            // The cast throws ClassCastException for any other UiData, so the adapter must only
            // pass items this delegate accepted in isForViewType.
            val packageDetailValueUiData = data as PackageDetailValueUiData
            with(viewBinding) {
                titleTextView.text = packageDetailValueUiData.title
                valueTextView.run {
                    text = packageDetailValueUiData.value
                    // An empty value string passes false to setVisibleOrGone, so a row can show
                    // just its title. Because holders are reused, this visibility is set again on
                    // every bind.
                    setVisibleOrGone(packageDetailValueUiData.value.isNotEmpty())
                }
            }
        }
    }
}
