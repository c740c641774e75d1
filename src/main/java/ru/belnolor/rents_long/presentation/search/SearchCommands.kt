/*
 * Lists the commands the search screen can issue: open a car by id, open the calendar, go back,
 * close, or open a filter. A Filter command carries a nullable selector, so it can arrive with or
 * without one. The selector names the filter view to show and carries the data that view needs. It
 * can be the whole configuration, the car segments, or one of the choice lists.
 */
package ru.belnolor.rents_long.presentation.search

import androidx.compose.runtime.Immutable
import ru.belnolor.rents_long.presentation.search.mapper.ChoiceDataMapper
import ru.belnolor.rents_long.ui.search.filter.SearchFilterUiData
import ru.belnolor.rents_long.ui.search.filter.choice_list.FilterChoiceListUiData
import ru.belnolor.rents_long_api.domain.entity.filter.Filter
import ru.belnolor.rents_long_api.domain.entity.filter.Filter.GroupId
import ru.belnolor.rents_long_api.domain.entity.filter.SortOption
import ru.belnolor.rents_long.ui.search.filter.FilterCarSegmentUiData

@Immutable
internal sealed interface SearchCommands {
    data class OpenCar(val id: Int) : SearchCommands
    data object OpenCalendar : SearchCommands
    data object Back : SearchCommands
    data object Close : SearchCommands
    data class Filter(val selector: Selector?) : SearchCommands {
        @Immutable
        sealed interface Selector {
            data class ConfigurationFilter(val searchFilterUiData: SearchFilterUiData) : Selector

            data class CarSegment(val carSegments: List<FilterCarSegmentUiData>) : Selector

            /**
             * Each choice-list variant shares its list UI data. It also carries a ChoiceDataMapper
             * typed to what the list selects: a city string, a list of item ids, or a sort option.
             */
            sealed interface ChoiceList : Selector {
                val uiData: FilterChoiceListUiData

                data class City(
                    override val uiData: FilterChoiceListUiData,
                    val dataMapper: ChoiceDataMapper<String>,
                ) : ChoiceList

                /**
                 * Inside SearchCommands, the name Filter means this command and not the imported
                 * domain type. That is why the mapper type below spells out the domain Filter in
                 * full. groupId says which filter group the chosen ids belong to.
                 */
                data class Group(
                    override val uiData: FilterChoiceListUiData,
                    val groupId: GroupId,
                    val dataMapper: ChoiceDataMapper<List<ru.belnolor.rents_long_api.domain.entity.filter.Filter.Item.ItemId>>,
                ) : ChoiceList

                data class Sort(
                    override val uiData: FilterChoiceListUiData,
                    val dataMapper: ChoiceDataMapper<SortOption>,
                ) : ChoiceList
            }
        }
    }
}
