/*
 * Turns a domain CarConfiguration into the CarItemUiData for a car item. Id, title and image are
 * copied as they are, while labels and prices are rebuilt as UI types. Optional parts become null
 * when their source fields are missing.
 */
package ru.belnolor.rents_long.presentation.common

import ru.belnolor.rents_long.ui.car.CarItemUiData
import ru.belnolor.rents_long.ui.common.LabelUiData
import ru.belnolor.rents_long_api.domain.entity.search.CarConfiguration

class CarConfigurationMapper {

    fun toCarItemUiData(car: CarConfiguration): CarItemUiData {
        return with(car) {
            // The FormattedValue arguments below are passed by position in the order beforeValue,
            // afterValue, value, so this order must match that constructor's parameter order.
            CarItemUiData(
                id = this.id,
                title = this.title,
                imageUrl = this.imageUrl,
                labels = this.labels.map {
                    // A label gets an image background only when imageUrl is set; a null imageUrl
                    // gives a null background.
                    LabelUiData(
                        title = it.title,
                        background = it.imageUrl?.let { url ->
                            LabelUiData.Background.Image(url)
                        }
                    )
                },
                price = with(this.price) {
                    // Inside with(this.price), this refers to the price, so daily and period are
                    // price fields. Daily is always mapped, and period only when it is present. A
                    // Discount needs both discount and regularPrice: a discount with a null
                    // regularPrice gives discount = null.
                    CarItemUiData.Price(
                        daily = CarItemUiData.Price.Daily(
                            formattedValue = this.daily.formattedValue.let { formatted ->
                                CarItemUiData.Price.FormattedValue(
                                    formatted.beforeValue,
                                    formatted.afterValue,
                                    formatted.value,
                                )
                            },
                        ),
                        period = this.period?.let { p ->
                            CarItemUiData.Price.Period(
                                formattedValue = p.formattedValue.let { formatted ->
                                    CarItemUiData.Price.FormattedValue(
                                        formatted.beforeValue,
                                        formatted.afterValue,
                                        formatted.value,
                                    )
                                },
                                discount = p.discount?.let { d ->
                                    p.regularPrice?.let { rp ->
                                        CarItemUiData.Price.Period.Discount(
                                            discount = d,
                                            beforeDiscountValue = rp
                                        )
                                    }
                                }
                            )
                        }
                    )
                }
            )
        }
    }
}
