/*
 * A card for a special favorite address that switches between an empty prompt and a filled title
 * with an edit button and an optional discount. Init inflates the layout, applies the XML
 * attributes for the action text and icon, then wires the throttled clicks. Assigning data redraws
 * the views. Owners register the two callbacks through the setters, and an edit click hands the
 * payload of the current Filled data to its callback.
 */
package ru.belnolor.address.ui.common

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.address.R
import ru.belnolor.address.databinding.ViewFavoriteAddressSpecialBinding
import ru.belnolor.address.presentation.common.data.SpecialAddressPayload
import ru.belnolor.address.presentation.common.data.SpecialAddressUiData
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.util.android.extensions.hide
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.extensions.initViewGroup
import ru.belnolor.util.android.extensions.setShown
import ru.belnolor.util.android.extensions.show
import ru.belnolor.util.android.extensions.useStyledAttributes

internal class SpecialFavoriteAddressView(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val viewBinding by viewBinding(ViewFavoriteAddressSpecialBinding::bind)

    /**
     * Setting null stores it but leaves the views as they were last drawn.
     */
    var data: SpecialAddressUiData? = null
        set(value) {
            field = value
            value?.let { data ->
                viewBinding.icon.setImageResource(data.iconId)

                // The icon is set for both variants and replaces the one from the XML attributes.
                // Each branch sets the visibility of the title, edit button, discount and empty
                // group, so switching between variants leaves none of them stale.
                when (data) {
                    is SpecialAddressUiData.Empty -> {
                        viewBinding.emptyGroup.show()
                        viewBinding.titleText.hide()
                        viewBinding.editButton.hide()
                        viewBinding.discountText.hide()
                        viewBinding.labelText.text = data.addressLabel
                        viewBinding.actionText.text = data.hint
                    }
                    is SpecialAddressUiData.Filled -> {
                        viewBinding.emptyGroup.hide()
                        viewBinding.titleText.show()
                        viewBinding.titleText.text = data.title
                        // The edit button is shown only for editable addresses.
                        viewBinding.editButton.setShown(isShown = data.editable)
                        val discount = data.payload.discount

                        // A null discount hides the text, so an earlier value does not linger.
                        if (discount != null) {
                            viewBinding.discountText.text = discount
                            viewBinding.discountText.show()
                        } else {
                            viewBinding.discountText.hide()
                        }
                    }
                }
            }
        }

    /**
     * No-op defaults mean clicks made before a listener is set do nothing.
     */
    private var payloadClickListener: (SpecialAddressPayload) -> Unit = {}

    private var clickListener: () -> Unit = {}

    init {
        inflateLayout(R.layout.view_favorite_address_special)
        // Attributes are read after inflation because they write into the bound views.
        useStyledAttributes(attrs, R.styleable.SpecialFavoriteAddressView) { applyAttributes() }
        initViewGroup()

        viewBinding.editButton.onThrottledClick {
            // Edit clicks do nothing while data is null or Empty.
            val filledData = (data as? SpecialAddressUiData.Filled) ?: return@onThrottledClick
            val payload = filledData.payload ?: return@onThrottledClick
            payloadClickListener.invoke(payload)
        }

        viewBinding.actionText.onThrottledClick { clickListener.invoke() }
    }

    internal fun setClickListener(click: () -> Unit) {
        clickListener = click
    }

    internal fun setPayloadClickListener(click: (SpecialAddressPayload) -> Unit) {
        payloadClickListener = click
    }

    private fun TypedArray.applyAttributes() {
        viewBinding.run {
            // A missing attribute gives empty text, and a missing icon reads resource id 0.
            actionText.text = getString(R.styleable.SpecialFavoriteAddressView_actionText).orEmpty()
            icon.setImageResource(getResourceId(R.styleable.SpecialFavoriteAddressView_icon, 0))
        }
    }

}
