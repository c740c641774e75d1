/*
 * Renders a promo code card for WalletPromoCodeItemUiData. It has the same background, texts,
 * icons, badge and whole-card click as the default promo card, plus a secondary button, the code
 * text and an action icon beside it. bind hands each part of the data to a small helper. Three
 * separate taps send ClickData to the constructor's callback: the card itself, the action icon and
 * the secondary button. Each helper resets its views from the current data, so a recycled holder
 * keeps nothing from the previous item.
 */
package ru.belnolor.wallet.ui.common.adapter.delegates

import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.design_system.Corner
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.components.badge.ComponentBadgeData
import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.design_system.extensions.applyIcon
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.util.android.extensions.hide
import ru.belnolor.util.android.extensions.show
import ru.belnolor.util.android.extensions.showIf
import ru.belnolor.util.android.utils.drawable.DrawableCorners
import ru.belnolor.util.android.utils.drawable.DrawableParams
import ru.belnolor.util.android.utils.drawable.DrawableStroke
import ru.belnolor.util.android.utils.drawable.buildDrawable
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.BaseViewHolder
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.wallet.R
import ru.belnolor.wallet.databinding.ItemPromoCodeInfoBinding
import ru.belnolor.wallet.presentation.common.data.InverseSecondaryButtonData
import ru.belnolor.wallet.presentation.common.data.WalletPromoCodeItemUiData

class WalletPromoCodeItemDelegate(private val clickAction: (ClickData) -> Unit) : AdapterDelegate {

    override fun isForViewType(uiData: UiData): Boolean {
        return uiData is WalletPromoCodeItemUiData
    }

    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.item_promo_code_info) {

        private val viewBinding: ItemPromoCodeInfoBinding by viewBinding(ItemPromoCodeInfoBinding::bind)


        override fun bind(data: UiData) {
            with(viewBinding) {
                data as WalletPromoCodeItemUiData
                root.background = root.buildDrawable(data.background)
                subtitleText.applyText(data.title)
                titleText.applyText(data.subtitle)
                leadingIcon.applyIcon(icon = data.imageLeft)
                trailingIcon.applyIcon(icon = data.imageRight)
                bindBadge(badgeData = data.badgeData?.badgeData)
                bindSecondaryButton(data.buttonData)
                bindPromoText(code = data.code)
                bindCodeClick(data.codeClickData)
                // Card clickability and the card listener both depend on hasClickData(); when
                // tapped, the listener still null-checks clickData.
                root.isClickable = data.hasClickData()

                if (data.hasClickData()) {
                    root.onThrottledClick {
                        data.clickData?.let(clickAction)
                    }
                }
            }
        }

        /**
         * The action icon shows only for a code with a non-empty value: a null code or a null
         * value falls to false through the elvis, a zero-length value gives false, and a value
         * such as ABC gives true.
         */
        private fun bindPromoText(code: ComponentText?) {
            with(viewBinding) {
                valueText.applyText(code)
                actionIcon.showIf(code?.value?.isNotEmpty() ?: false)
            }
        }

        private fun bindCodeClick(data: ClickData?) {
            with(viewBinding) {
                // setOnClickListener makes the view clickable, so isClickable is assigned after
                // it; this leaves the icon unclickable when there is no click data.
                actionIcon.setOnClickListener {
                    data?.let(clickAction)
                }
                actionIcon.isClickable = data != null
            }
        }

        private fun bindBadge(badgeData: ComponentBadgeData?) {
            if (badgeData != null) {
                viewBinding.badge.show()
                viewBinding.badge.setData(badgeData)
            } else {
                viewBinding.badge.hide()
            }
        }

        /**
         * The button background is rebuilt on every bind from fixed colours, stroke width and
         * corner radius. Its text comes from buttonData, which may be null, and a tap does nothing
         * if buttonData or its clickData is null.
         */
        private fun bindSecondaryButton(buttonData: InverseSecondaryButtonData?) {
            with(viewBinding) {
                descriptionText.applyText(buttonData?.title)
                descriptionText.background = descriptionText.buildDrawable(
                    DrawableParams(
                        defaultColor = R.color.secondary_button_background,
                        stroke = DrawableStroke(Dimens.strokeWidth(), R.color.secondary_button_stroke),
                        corners = DrawableCorners(Corner.buttonRadius)
                    )
                )
                descriptionText.onThrottledClick {
                    buttonData?.clickData?.let(clickAction)
                }
            }
        }
    }
}
