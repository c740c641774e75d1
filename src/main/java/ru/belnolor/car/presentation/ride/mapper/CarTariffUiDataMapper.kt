/*
 * Flattens a RentTariff into the items of CarTariffStatusUiData. The tariff row comes first, then
 * a divider and a row for each stats entry, then a row for each additional info entry. The
 * tariff's style only chooses the background drawable.
 */
package ru.belnolor.car.presentation.ride.mapper

import ru.belnolor.car.R
import ru.belnolor.car.presentation.ride.data.CarTariffStatusUiData
import ru.belnolor.components.data.ui.ThinDividerUiData
import ru.belnolor.components.data.ui.list_item.BaseListItemUiData
import ru.belnolor.components.data.ui.list_item.ListText
import ru.belnolor.components.data.ui.list_item.OldListItemUiData
import ru.belnolor.rent.domain.entity.inner.RentTariff
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

/**
 * The ride's tariff card: the tariff (a tap opens its details, when it has any), each current
 * stats line and the additional info rows, on the background of the tariff's style.
 */
class CarTariffUiDataMapper(
    private val resourceManager: ResourceManager,
) {

    fun mapTariff(tariff: RentTariff): CarTariffStatusUiData {
        val items = buildList<UiData> {
            // The tariff row is clickable only when details is non-null. Its click carries the
            // details as payload under the id tariff_details.
            add(
                listItem(
                    id = "tariff_${tariff.title}",
                    title = tariff.title,
                    subTitle = tariff.text,
                    clickData = tariff.details?.let { ClickData(id = "tariff_details", payload = it) },
                )
            )
            // Each stats row is preceded by its own divider, so no divider is added when stats is
            // empty.
            tariff.stats.forEachIndexed { index, stats ->
                add(ThinDividerUiData(color = resourceManager.getColor(R.color.divider)))
                // Each value is joined with its currency, and the rows are joined with spaces.
                // trim drops the trailing space left by an empty currency, so value 5 with an
                // empty currency gives "5".
                add(
                    listItem(
                        id = "tariff_stats_$index",
                        title = stats.stats.joinToString(separator = " ") { row ->
                            row.joinToString(separator = " ") { "${it.value} ${it.currency}".trim() }
                        },
                        subTitle = stats.info,
                    )
                )
            }
            // The info's value is shown as the row title and its title as the subtitle.
            tariff.additionalInfo.forEachIndexed { index, info ->
                add(listItem(id = "tariff_info_$index", title = info.value, subTitle = info.title))
            }
        }
        return CarTariffStatusUiData(
            itemId = "car_tariff_status",
            backgroundId = when (tariff.style) {
                // This when over Style has no else branch, so a new style fails to compile until
                // it gets a drawable.
                RentTariff.Style.AQUAMARINE -> R.drawable.bg_car_tariff_aquamarine
                RentTariff.Style.PEACH -> R.drawable.bg_car_tariff_peach
            },
            uiItems = items,
        )
    }

    private fun listItem(id: String, title: String, subTitle: String, clickData: ClickData? = null) =
        OldListItemUiData(
            id = id,
            baseData = BaseListItemUiData(
                title = ListText(text = title.toCharSequenceString()),
                subTitle = ListText(text = subTitle.toCharSequenceString()),
            ),
            clickData = clickData,
        )
}
