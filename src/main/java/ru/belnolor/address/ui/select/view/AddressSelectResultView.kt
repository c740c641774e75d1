/*
 * Custom view that shows the selected address result, switching between the address text, a loader
 * and a hidden state.
 */
package ru.belnolor.address.ui.select.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.address.R
import ru.belnolor.address.databinding.ViewAddressSearchResultBinding
import ru.belnolor.address.presentation.select.data.AddressSelectResultUiData
import ru.belnolor.util.android.extensions.applyTextStyle
import ru.belnolor.util.android.extensions.buildSpanned
import ru.belnolor.util.android.extensions.gone
import ru.belnolor.util.android.extensions.inflate
import ru.belnolor.util.android.extensions.visible

class AddressSelectResultView : ConstraintLayout {

    private val viewBinding by viewBinding({ ViewAddressSearchResultBinding.bind(it) })

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        // The background is set and the layout inflated into this view when it is constructed, so
        // the binding finds its child views on first use.
        setBackgroundResource(R.drawable.bg_address_select_result)
        inflate(R.layout.view_address_search_result)
    }

    fun bind(data: AddressSelectResultUiData) {
        with (viewBinding.addressText) {
            // Text and style are applied on every bind, even while loading or blank, so the text
            // is already current when it becomes visible again.
            text = data.address.text.buildSpanned()
            applyTextStyle(data.addressStyle)
        }

        if (data.loading) {
            // While loading, the loader takes the place of the address text
            viewBinding.resultContainer.visible()
            viewBinding.addressText.gone()
            viewBinding.loader.visible()
        } else {
            // A blank address with no load running hides the whole result container, so the
            // visibility of the text and the loader inside it has no effect.
            if (data.address.text.isBlank()) {
                viewBinding.resultContainer.gone()
            } else {
                // A non-blank address shows the text and hides the loader, reversing the loading
                // state.
                viewBinding.resultContainer.visible()
                viewBinding.addressText.visible()
                viewBinding.loader.gone()
            }
        }
    }
}
