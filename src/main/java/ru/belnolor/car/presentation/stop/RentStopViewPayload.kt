/*
 * Holds the rent stop screen state: the loaded data plus separate loading flags, starting in the
 * data-loading state.
 */
package ru.belnolor.car.presentation.stop

import ru.belnolor.rent.domain.entity.RentStopData

data class RentStopViewPayload(
    val rentStopData: RentStopData = RentStopData(),

    val isLoadingDataState: Boolean = true,
    val isLoadingRestrictionsState: Boolean = false,
    val isLoadingRentActionsState: Boolean = false,
    val isClosingDialog: Boolean = false
) {

    /**
     * True while any of the three loading flags is set; isClosingDialog is not counted.
     */
    val isLoading: Boolean
        get() = isLoadingDataState || isLoadingRestrictionsState || isLoadingRentActionsState
}
