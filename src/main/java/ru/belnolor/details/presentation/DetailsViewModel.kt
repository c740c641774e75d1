/*
 * Drives the details bottom sheet: the payload from the start params is parsed once into titled
 * details, whose header, content blocks and buttons the mapper turns into sheet items. Clicks
 * carrying a UI block action are handled locally and then published to observers.
 */
package ru.belnolor.details.presentation

import ru.belnolor.common.domain.entity.TitledDetails
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewModel
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.details.data.mapper.DetailsDataMapper
import ru.belnolor.details.domain.interactor.DetailsActionPublisher
import ru.belnolor.details.navigation.DetailsStartParams
import ru.belnolor.details.presentation.mapper.DetailsUiDataMapper
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.coroutine.CoroutineRunner

class DetailsViewModel(
    override val coroutineRunner: CoroutineRunner,
    private val params: DetailsStartParams,
    private val detailsUiDataMapper: DetailsUiDataMapper,
    private val detailsDataMapper: DetailsDataMapper,
    private val actionPublisher: DetailsActionPublisher,
    private val commonActionProcessor: CommonActionProcessor,
) : DeliSheetViewModel(coroutineRunner) {

    /**
     * Lazy, so parsing happens on the first getter call and the result is reused by the others; a
     * parse failure surfaces from that first call.
     */
    private val detailsLazy = lazy(::loadDetails)
    private val details: TitledDetails get() = detailsLazy.value

    private fun loadDetails(): TitledDetails {
        return detailsDataMapper.toTitledDetails(params.payload)
    }

    /**
     * Clicks whose payload is not a UI block action are ignored. Ok closes the sheet instead of
     * going to the common processor; every matched action, Ok included, is then published.
     */
    private fun handleClick(data: ClickData) {
        (data.payload as? UiBlockAction)?.let {
            if (it is UiBlockAction.Ok) dismiss()
            else commonActionProcessor.processClick(data)
            actionPublisher.publish(it)
        }
    }

    override fun getActionButtons(): List<UiData> {
        return detailsUiDataMapper.toActionButtons(details.buttons)
    }

    override fun getContentItems(): List<UiData> {
        return detailsUiDataMapper.buildBlocks(details.blocks)
    }

    override fun getHeaderData(): BottomSheetHeaderData {
        return detailsUiDataMapper.toHeaderData(details.header)
    }

    override fun onItemClick(data: ClickData) = handleClick(data)
}
