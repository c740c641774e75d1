package ru.belnolor.cars.domain.entity

/** What the cars response says about the map controls: the search button and the filters hint. */
data class MapControlsData(
    val searchData: CarsSearchData?,
    val filterData: CarsFilterData?,
) {
    /** The filters hint, only when the server asks to show it. */
    val filter: CarsFilterData? get() = filterData?.takeIf { it.showFilterText }

    companion object {
        fun empty() = MapControlsData(null, null)
        fun initial() = empty()
        fun createDefault() = empty()
    }
}
