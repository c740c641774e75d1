/*
 * Compose UI model for one car item: id, title, image URL, labels and a price. The daily price is
 * always present, while the period price, and its formatted value or discount, may be null.
 * @Immutable lets Compose treat instances as unchanging.
 */
package ru.belnolor.rents_long.ui.car

import androidx.compose.runtime.Immutable
import ru.belnolor.rents_long.ui.common.LabelUiData

@Immutable
data class CarItemUiData(
    val id: Int,
    val title: String,
    val imageUrl: String,
    val labels: List<LabelUiData>,
    val price: Price,
) {
    @Immutable
    data class Price(
        val daily: Daily,
        val period: Period?,
    ) {
        @Immutable
        data class Daily(
            val formattedValue: FormattedValue,
        )

        @Immutable
        data class Period(
            val formattedValue: FormattedValue?,
            val discount: Discount?,
        ) {
            @Immutable
            data class Discount(
                val discount: String,
                val beforeDiscountValue: String,
            )
        }

        @Immutable
        data class FormattedValue(
            val beforeValue: String,
            val afterValue: String,
            val value: String,
        )
    }
}
