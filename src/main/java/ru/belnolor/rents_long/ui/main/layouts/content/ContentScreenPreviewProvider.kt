/*
 * Supplies Compose previews with three main-screen states. They share the same header, filters,
 * FAQ data and visible chat button, and differ only in the car list: four sample cars, Loading, or
 * Error. Private builders turn fixed text lists into region, feature, filter and label models.
 * Because values is a getter, each read runs the builders again and returns new objects.
 */
package ru.belnolor.rents_long.ui.main.layouts.content

import ru.belnolor.rents_long.ui.common.LabelUiData
import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import ru.belnolor.design_system.compose.list_expandable.ExpandableListUiData
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.rents_long.R
import ru.belnolor.rents_long.presentation.main.data.CarFilterUiData
import ru.belnolor.rents_long.presentation.main.data.CarsListUiData
import ru.belnolor.rents_long.presentation.main.data.FeatureUiData
import ru.belnolor.rents_long.presentation.main.data.HeaderUiData
import ru.belnolor.rents_long.presentation.main.data.RegionUiData
import ru.belnolor.rents_long.presentation.main.data.RentsLongMainScreenUiData
import ru.belnolor.rents_long.presentation.main.data.SheetContentUiData
import ru.belnolor.rents_long.ui.car.CarItemUiData
import ru.belnolor.rents_long_api.domain.entity.filter.CarSegment

internal class ContentScreenPreviewProvider : PreviewParameterProvider<RentsLongMainScreenUiData> {

    /**
     * Each name serves as both id and title. Only the first entry ends up selected.
     */
    private val regionNames = listOf("Москва", "Санкт-Петербург", "Мурино", "Воронеж", "Уфа")

    /**
     * Index 0 becomes the All filter, so its text is never used. Indices 1 to 8 become segments
     * whose id is the list index; for example, "Бизнес" at index 4 gets CarSegment.Id(4).
     */
    private val filterNames = listOf(
        "Все", "Эконом", "Комфорт", "Комфорт+", "Бизнес", "Мини-вэн", "SUV", "Спорт", "Люкс"
    )

    /**
     * Every feature gets the same ic_feature drawable; only the text differs.
     */
    private val featureNames = listOf(
        "Безлимитный пробег",
        "Бесплатно хранение вещей",
        "Разрешена парковка в аэропорту",
        "Возможно использовать кешбэк бонусами",
    )

    /**
     * Shared by every sample car; each tag becomes a LabelUiData with null as its second argument.
     */
    private val carTags = listOf("Коробка: авто", "Привод: передний", "Пробег: 100000", "Бак: 50л")

    /**
     * One instance with a title and an empty faqList, reused by all three states.
     */
    private val expandableData = ExpandableListUiData(title = "Часто задаваемые вопросы", faqList = emptyList())

    /**
     * Each call builds an equal car with id 0, so the four preview cars share one id and a tap on
     * any resolves to the first in CarsListSlot. Prices are preformatted strings split into
     * prefix, value and suffix; the period price also carries a discount label and the value
     * before the discount.
     */
    private fun createCarItem(): CarItemUiData {
        return CarItemUiData(
            id = 0,
            imageUrl = "",
            title = "Ford Mustang GT",
            labels = carTags.map { LabelUiData(it, null) },
            price = CarItemUiData.Price(
                daily = CarItemUiData.Price.Daily(
                    formattedValue = CarItemUiData.Price.FormattedValue(
                        beforeValue = "От ", afterValue = "/день", value = "4 500 ₽"
                    )
                ),
                period = CarItemUiData.Price.Period(
                    formattedValue = CarItemUiData.Price.FormattedValue(
                        beforeValue = "От ", afterValue = "/день", value = "34 200 ₽"
                    ),
                    discount = CarItemUiData.Price.Period.Discount(
                        discount = "-20%", beforeDiscountValue = "40 500 ₽"
                    )
                )
            )
        )
    }

    /**
     * The index == 0 check marks exactly one region selected, provided the list is not empty.
     */
    private fun buildRegions(): List<RegionUiData> {
        return regionNames.mapIndexed { index, name ->
            RegionUiData(id = name, title = name, isSelected = index == 0)
        }
    }

    private fun buildFeatures(): List<FeatureUiData> {
        return featureNames.map { name ->
            FeatureUiData(icon = ComponentIcon.Image.Drawable(R.drawable.ic_feature), text = name)
        }
    }

    /**
     * mapIndexed keeps list order, so the checked All filter comes first and every segment starts
     * unchecked.
     */
    private fun buildFilters(): List<CarFilterUiData> {
        return filterNames.mapIndexed { index, name ->
            when (index) {
                0 -> CarFilterUiData.All(isChecked = true)
                else -> CarFilterUiData.Segment(id = CarSegment.Id(index), title = name, isChecked = false)
            }
        }
    }

    /**
     * The three states come in order: loaded, loading, error. Each builds its own header and
     * filter lists.
     */
    override val values: Sequence<RentsLongMainScreenUiData>
        get() = sequenceOf(
            RentsLongMainScreenUiData.Content(
                headerUiData = HeaderUiData(
                    regions = buildRegions(),
                    features = buildFeatures()
                ),
                sheetContentUiData = SheetContentUiData(
                    carFilterList = buildFilters(),
                    carList = CarsListUiData.Data(cars = listOf(
                        createCarItem(),
                        createCarItem(),
                        createCarItem(),
                        createCarItem(),
                    )),
                    faqList = expandableData,
                    isChatButtonVisible = true,
                )
            ),
            RentsLongMainScreenUiData.Content(
                headerUiData = HeaderUiData(
                    regions = buildRegions(),
                    features = buildFeatures(),
                ),
                sheetContentUiData = SheetContentUiData(
                    carFilterList = buildFilters(),
                    carList = CarsListUiData.Loading,
                    faqList = expandableData,
                    isChatButtonVisible = true,
                )
            ),
            RentsLongMainScreenUiData.Content(
                headerUiData = HeaderUiData(
                    regions = buildRegions(),
                    features = buildFeatures(),
                ),
                sheetContentUiData = SheetContentUiData(
                    carFilterList = buildFilters(),
                    carList = CarsListUiData.Error,
                    faqList = expandableData,
                    isChatButtonVisible = true,
                )
            )
        )
}
