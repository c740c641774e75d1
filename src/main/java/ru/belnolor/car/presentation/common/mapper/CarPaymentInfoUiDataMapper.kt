/*
 * Maps payment info to a single card with a title, a bottom text and one always-enabled button
 * whose click carries the button's action.
 */
package ru.belnolor.car.presentation.common.mapper

import ru.belnolor.design_system.components.button_48.Button48Data
import ru.belnolor.design_system.components.card_button.CardButtonData
import ru.belnolor.design_system.components.card_button.delegate.CardButtonUiData
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.rent.domain.entity.inner.PaymentInfo
import ru.belnolor.util.android.utils.recycler.ClickData

class CarPaymentInfoUiDataMapper {

    fun mapPaymentInfo(paymentInfo: PaymentInfo): CardButtonUiData {
        val button = paymentInfo.button
        // The card id is paymentInfo.toString() and the click id is button.toString(), so both ids
        // change whenever those string forms change.
        return CardButtonUiData(
            id = paymentInfo.toString(),
            content = CardButtonData.Content(
                title = paymentInfo.title.toComponentText(),
                subTitle = paymentInfo.bottomBarText.toComponentText(),
                button = Button48Data.Content(
                    title = button.title.toComponentText(),
                    enabled = true
                )
            ),
            clickData = ClickData(button.toString(), button.action),
        )
    }
}
