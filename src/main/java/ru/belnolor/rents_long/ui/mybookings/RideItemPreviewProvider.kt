/*
 * Supplies two sample ride items for Compose previews of a booking card, differing in id, label
 * text and label colour.
 */
package ru.belnolor.rents_long.ui.mybookings

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import ru.belnolor.design_system.compose.theme.Color
import ru.belnolor.rents_long.presentation.mybookings.data.MyBookingsUiData.RideItem
import ru.belnolor.rents_long.ui.common.LabelUiData
import ru.belnolor.rents_long.ui.common.LabelUiData.Background.Colorized

internal class RideItemPreviewProvider : PreviewParameterProvider<RideItem.Item> {

    /**
     * with(Color) brings the theme colours into scope so color2 and mint can be named bare;
     * sequenceOf hands the items to the preview tooling lazily.
     */
    override val values = with(Color) {
        // Label titles carry HTML font markup and image URLs are left empty, so previews exercise
        // the marked-up label with no image address.
        sequenceOf(
            RideItem.Item(
                rideId = 1L,
                carName = "Volkswagen Polo V",
                carImageUrl = "",
                rentDates = "28 дек — 6 янв",
                labelItem = LabelUiData(
                    title = "<font color=\"#FFFFFF\">Завершено</font>",
                    background = Colorized(value = color2)
                )
            ),
            RideItem.Item(
                rideId = 2L,
                carName = "Volkswagen Polo V",
                carImageUrl = "",
                rentDates = "28 дек — 6 янв",
                labelItem = LabelUiData(
                    title = "<font color=\"#FFFFFF\">Нужно оплатить</font>",
                    background = Colorized(value = mint)
                )
            )
        )
    }
}
