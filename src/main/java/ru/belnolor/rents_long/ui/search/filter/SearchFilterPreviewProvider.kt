/*
 * Builds sample filter panels for Compose previews from fixed Russian titles. Segments and options
 * are made by mapping titles to index-based ids and marking the first N as selected, so each count
 * argument sets how many are on. The five samples are: nothing selected; one segment plus some
 * options with four, three and two segments; and everything selected.
 */
package ru.belnolor.rents_long.ui.search.filter

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.rents_long.R
import ru.belnolor.rents_long_api.domain.entity.filter.CarSegment
import ru.belnolor.rents_long_api.domain.entity.filter.Filter.GroupId
import ru.belnolor.rents_long_api.domain.entity.filter.Filter.Item.ItemId

internal class SearchFilterPreviewProvider : PreviewParameterProvider<SearchFilterUiData> {
    private val segmentTitles: List<String> = listOf("Эконом", "Комфорт", "Бизнес", "Премиум")

    private val driveTitles: List<String> = listOf("Передний", "Задний", "Полный")

    private val fuelTitles: List<String> = listOf("Бензин", "Дизель", "Гибрид", "Электро")

    private fun createSegments(
        countSegments: Int,
        countSelectedSegments: Int,
    ): List<FilterCarSegmentUiData> {
        // Ids are list indices 0 to count-1. For example, createSegments(3, 1) keeps Эконом,
        // Комфорт and Бизнес, and only Эконом is selected because only index 0 is below 1. A
        // selected count at or above the list size selects every entry.
        return segmentTitles.take(countSegments).mapIndexed { index, title ->
            FilterCarSegmentUiData(
                id = CarSegment.Id(index),
                title = title,
                image = ComponentIcon.Image.Drawable(R.drawable.car_segment_preview),
                isSelected = index < countSelectedSegments,
            )
        }
    }

    /**
     * Item ids start at 0 here and again in the fuel group, so ids repeat across groups.
     * createDriveGroup(1) selects only Передний.
     */
    private fun createDriveGroup(countSelectedTypes: Int): FilterGroupUiData {
        return FilterGroupUiData(
            id = GroupId(0),
            title = "Привод",
            items =
                driveTitles.mapIndexed { index, title ->
                    FilterGroupItemUiData(
                        id = ItemId(index),
                        title = title,
                        isSelected = index < countSelectedTypes,
                    )
                },
        )
    }

    /**
     * Uses GroupId(2). With countSelectedTypes = 2, indices 0 and 1 pass the check, so Бензин and
     * Дизель are selected.
     */
    private fun createFuelGroup(countSelectedTypes: Int): FilterGroupUiData {
        return FilterGroupUiData(
            id = GroupId(2),
            title = "Топливо",
            items =
                fuelTitles.mapIndexed { index, title ->
                    FilterGroupItemUiData(
                        id = ItemId(index),
                        title = title,
                        isSelected = index < countSelectedTypes,
                    )
                },
        )
    }

    /**
     * The last sample passes counts equal to each list's size, so every segment and every option
     * is selected.
     */
    override val values
        get() =
            sequenceOf(
                SearchFilterUiData(
                    segments = createSegments(4, countSelectedSegments = 0),
                    groups = listOf(createDriveGroup(0), createFuelGroup(0)),
                ),
                SearchFilterUiData(
                    segments = createSegments(4, countSelectedSegments = 1),
                    groups = listOf(createDriveGroup(1), createFuelGroup(2)),
                ),
                SearchFilterUiData(
                    segments = createSegments(3, countSelectedSegments = 1),
                    groups = listOf(createDriveGroup(1), createFuelGroup(2)),
                ),
                SearchFilterUiData(
                    segments = createSegments(2, countSelectedSegments = 1),
                    groups = listOf(createDriveGroup(1), createFuelGroup(2)),
                ),
                SearchFilterUiData(
                    segments = createSegments(4, countSelectedSegments = 4),
                    groups = listOf(createDriveGroup(3), createFuelGroup(4)),
                ),
            )
}
