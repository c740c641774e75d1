/*
 * Builds the main screen's content model from one Data snapshot. The header gets the regions, with
 * selection marked by code, and the features, whose image URLs become icons. The bottom sheet gets
 * the segment filter chips, a short car list, the FAQ list and the chat-button flag. The chip
 * states and the car list both come from the same carFilter, so the checked chip always matches
 * the cars shown. Turning each car into UI data is handed to CarConfigurationMapper.
 */
package ru.belnolor.rents_long.presentation.main.mapper

import ru.belnolor.design_system.compose.list_expandable.ExpandableListUiData
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.rents_long.domain.interactor.entity.CarFilter
import ru.belnolor.rents_long.presentation.common.CarConfigurationMapper
import ru.belnolor.rents_long.presentation.main.data.CarFilterUiData
import ru.belnolor.rents_long.presentation.main.data.CarsListUiData
import ru.belnolor.rents_long.presentation.main.data.FeatureUiData
import ru.belnolor.rents_long.presentation.main.data.HeaderUiData
import ru.belnolor.rents_long.presentation.main.data.RegionUiData
import ru.belnolor.rents_long.presentation.main.data.RentsLongMainScreenUiData
import ru.belnolor.rents_long.presentation.main.data.SheetContentUiData
import ru.belnolor.rents_long_api.domain.entity.filter.CarSegment
import ru.belnolor.rents_long_api.domain.entity.filter.Region
import ru.belnolor.rents_long_api.domain.entity.rent_info.FaqItem
import ru.belnolor.rents_long_api.domain.entity.rent_info.Feature
import ru.belnolor.rents_long_api.domain.entity.search.CarConfiguration

internal class RentsLongMainMapper(
    private val carConfigurationMapper: CarConfigurationMapper,
) {

    fun mapToContent(data: Data): RentsLongMainScreenUiData.Content {
        // Read once and passed to both mapSegments and mapCars, so the checked chip and the
        // filtered cars cannot disagree within one mapping.
        val carFilter = data.carFilter

        val headerUiData = HeaderUiData(
            regions = mapRegions(data.regions, data.selectedRegionId),
            features = mapFeatures(data.features),
        )

        val sheetContentUiData = SheetContentUiData(
            carFilterList = mapSegments(data.carSegments, carFilter),
            carList = mapCars(data.carConfigurations, carFilter),
            faqList = mapFaqItems(data.faqItems, data.selectedFaqItemPosition),
            isChatButtonVisible = data.isChatButtonVisible,
        )

        return RentsLongMainScreenUiData.Content(
            headerUiData = headerUiData,
            sheetContentUiData = sheetContentUiData,
        )
    }

    /**
     * Keeps the input order, and each imageUrl is wrapped as a URL image icon without any check.
     */
    private fun mapFeatures(features: List<Feature>): List<FeatureUiData> {
        return features.map { feature ->
            FeatureUiData(
                icon = ComponentIcon.Image.Url(feature.imageUrl),
                text = feature.text,
            )
        }
    }

    /**
     * A region is selected when its code equals selectedRegionId; if no code matches, no region is
     * marked selected.
     */
    private fun mapRegions(regions: List<Region>, selectedRegionId: String): List<RegionUiData> {
        return regions.map { region ->
            RegionUiData(
                id = region.code,
                title = region.title,
                isSelected = region.code == selectedRegionId,
            )
        }
    }

    private fun mapSegments(
        segments: List<CarSegment>,
        carFilter: CarFilter,
    ): List<CarFilterUiData> {
        // The result is always one item longer than segments, and the "All" chip sits at index 0
        // ahead of the segments in their given order.
        return buildList {
            // Checked only for CarFilter.All; for example, with filter Segment("suv") this chip is
            // unchecked and the chip whose id is "suv" is checked.
            add(CarFilterUiData.All(isChecked = carFilter == CarFilter.All))
            // Under CarFilter.All the safe cast gives null, so each segment id is compared with
            // null rather than with a real filter id.
            addAll(
                segments.map { segment ->
                    CarFilterUiData.Segment(
                        id = segment.id,
                        title = segment.title,
                        isChecked = segment.id == (carFilter as? CarFilter.Segment)?.id,
                    )
                }
            )
        }
    }

    private fun mapFaqItems(
        faqItems: List<FaqItem>,
        selectedFaqItemPosition: Int?,
    ): ExpandableListUiData {
        // The position is passed through unchanged: null stays null, and it is not checked against
        // the size of faqItems.
        return ExpandableListUiData(
            items = faqItems.map { faqItem ->
                ExpandableListUiData.Item(title = faqItem.title, text = faqItem.text)
            },
            selectedItemPosition = selectedFaqItemPosition,
        )
    }

    private fun mapCars(
        carConfigurations: List<CarConfiguration>,
        carFilter: CarFilter,
    ): CarsListUiData.Data {
        // Filtering runs before take(4), so this keeps the first four matching configurations in
        // input order. For example, with 10 cars of which 6 are in the chosen segment, the first 4
        // of those 6 are shown. Every match is mapped before the list is cut.
        val carItemsUiData = carConfigurations
            .filter { carConfiguration ->
                when (carFilter) {
                    is CarFilter.All -> true
                    is CarFilter.Segment -> carConfiguration.segmentId == carFilter.id
                }
            }
            .map { carConfigurationMapper.toCarItemUiData(it) }
            .take(4)

        return CarsListUiData.Data(carItemsUiData)
    }

    /**
     * The full input for one mapToContent call; selectedFaqItemPosition is null when no FAQ item
     * is selected.
     */
    data class Data(
        val regions: List<Region>,
        val carSegments: List<CarSegment>,
        val features: List<Feature>,
        val carConfigurations: List<CarConfiguration>,
        val faqItems: List<FaqItem>,
        val selectedRegionId: String,
        val carFilter: CarFilter,
        val selectedFaqItemPosition: Int?,
        val isChatButtonVisible: Boolean,
    )
}
