/*
 * A sheet view model that keeps the text input's state in one field and rebuilds the content after
 * every item event. Text and focus events replace that state with an updated copy. A click whose
 * id is the accept id trims the text and, if anything is left, navigates to the car card through a
 * deeplink path. Closing navigates to the exit path.
 */
package ru.belnolor.search_car.presentation

import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewModel
import ru.belnolor.common.domain.entity.HeaderUiBlock
import ru.belnolor.components.presentation.mapper.BottomSheetHeaderUiDataMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplinkType
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.design_system.components.text_input_holder.data.TextInputInteraction
import ru.belnolor.design_system.components.text_input_holder.data.TextInputPayload
import ru.belnolor.search_car.R
import ru.belnolor.search_car.navigation.SearchCarPath
import ru.belnolor.search_car.navigation.SearchCarStartParams
import ru.belnolor.search_car.presentation.mapper.SearchCarUiDataMapper
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.domain.ResourceManager

/**
 * Holds the typed car number and, on accept, opens that car's card through its deeplink.
 */
internal class SearchCarViewModel(
    override val coroutineRunner: CoroutineRunner,
    private val params: SearchCarStartParams,
    private val uiDataMapper: SearchCarUiDataMapper,
    private val headerUiDataMapper: BottomSheetHeaderUiDataMapper,
    private val resourceManager: ResourceManager,
    private val coordinator: Coordinator<SearchCarPath>,
) : DeliSheetViewModel(coroutineRunner) {

    /**
     * Starts focused and empty, and is replaced through copy, never changed in place.
     */
    private var input = TextInputPayload(hasFocus = true, text = "")

    override fun getHeaderData(): BottomSheetHeaderData =
        headerUiDataMapper.createHeaderData(HeaderUiBlock(resourceManager.getString(R.string.search_car_title)))

    override fun getContentItems(): List<UiData> =
        uiDataMapper.createItems(params.placeholder, params.minInputLength, input)

    /**
     * Accepting comes from an item click, so there are no action buttons.
     */
    override fun getActionButtons(): List<UiData> = emptyList()

    override fun onItemClick(data: ClickData) {
        // Text and focus payloads take priority; the id is checked only for other payloads.
        when (val payload = data.payload) {
            is TextInputInteraction.TextInput -> input = input.copy(text = payload.text)
            is TextInputInteraction.ChangeFocus -> input = input.copy(hasFocus = payload.hasFocus)
            else -> if (data.id == ACCEPT_ID) onAccept()
        }
        // Runs for every click, an empty accept included, so the items always reflect the latest
        // input.
        updateContent()
    }

    override fun onCloseClick() = coordinator.navigate(SearchCarPath.Exit)

    private fun onAccept() {
        // Null text counts as empty. For example, "  A123  " becomes "A123", while "   " becomes
        // empty and nothing opens.
        val number = input.text?.trim().orEmpty()
        if (number.isEmpty()) return
        // The trimmed number goes into a Single car-card deeplink whose last argument is null.
        coordinator.navigate(SearchCarPath.CarCard(DeliDeeplink.CarCard(number, DeliDeeplinkType.Single, null)))
    }

    private companion object {
        /**
         * Compared with the clicked item's id when the payload is not a text event.
         */
        const val ACCEPT_ID = "accept"
    }
}
