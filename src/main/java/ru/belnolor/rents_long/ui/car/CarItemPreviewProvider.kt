/*
 * Supplies sample CarItemUiData values for Compose previews. One fully populated item is built
 * first. Each variant is a copy of it with one part changed, so every optional price part can be
 * previewed when it is absent.
 */
package ru.belnolor.rents_long.ui.car

import ru.belnolor.rents_long.ui.common.LabelUiData
import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class CarItemPreviewProvider : PreviewParameterProvider<CarItemUiData> {
    /**
     * Base sample with every optional part set: a period price with a formatted value and a
     * discount, e.g. "от 1500" with "-20%" off "2000 ₽".
     */
    private val carItem = CarItemUiData(
        id = 1,
        title = "Moskvich 3",
        imageUrl = "",
        labels = listOf("Окраска: киберпанк", "Коробка: киберпанк", "Руль: Штурвал").map { LabelUiData(it, null) },
        price = CarItemUiData.Price(
            daily = CarItemUiData.Price.Daily(
                formattedValue = CarItemUiData.Price.FormattedValue(
                    beforeValue = "от",
                    afterValue = "",
                    value = "150",
                ),
            ),
            period = CarItemUiData.Price.Period(
                formattedValue = CarItemUiData.Price.FormattedValue(
                    beforeValue = "от",
                    afterValue = "",
                    value = "1500",
                ),
                discount = CarItemUiData.Price.Period.Discount(
                    discount = "-20%",
                    beforeDiscountValue = "2000 ₽",
                ),
            ),
        ),
    )

    /**
     * Variants in order: no period price, period without formatted value, period without discount,
     * the full item, labels limited to the first three, and a long title for overflow.
     */
    override val values: Sequence<CarItemUiData>
        get() = sequenceOf(
            carItem.copy(price = carItem.price.copy(period = null)),
            carItem.copy(
                price = carItem.price.copy(period = carItem.price.period?.copy(formattedValue = null)),
            ),
            carItem.copy(
                price = carItem.price.copy(period = carItem.price.period?.copy(discount = null)),
            ),
            carItem,
            carItem.copy(labels = carItem.labels.take(3)),
            carItem.copy(title = "Chery Tiggo 4 Pro Max 18 Years Edition Style"),
        )
}
