/*
 * Drives a bottom sheet for choosing regions of a tour item. The selected region ids start from
 * the observer's value at construction. The tour item is parsed lazily from the start params on
 * first use. Header, content and action buttons are rebuilt from that item and the current
 * selection on each call, so changing selectedRegions and then calling updateContent refreshes the
 * sheet. Region clicks toggle one id, reset clears every id, and show publishes the selection and
 * then dismisses. Any other click id goes to the common action processor.
 */
package ru.belnolor.search.presentation.tour

import ru.belnolor.cars.domain.entity.DelikTourItem
import ru.belnolor.cars.domain.entity.DelikTourRegion
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewModel
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.search.domain.interactor.DelikTourRegionsObserver
import ru.belnolor.search.domain.interactor.DelikTourRegionsPublisher
import ru.belnolor.search.navigation.params.DelikTourStartParams
import ru.belnolor.search.presentation.tour.data.TitledDetailsTour
import ru.belnolor.search.presentation.tour.mapper.DelikTourDataMapper
import ru.belnolor.search.presentation.tour.mapper.DelikTourUiDataMapper
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.extensions.toggle

class DelikTourViewModel(
    override val coroutineRunner: CoroutineRunner,
    private val params: DelikTourStartParams,
    private val uiDataMapper: DelikTourUiDataMapper,
    private val dataMapper: DelikTourDataMapper,
    private val regionsPublisher: DelikTourRegionsPublisher,
    private val commonActionProcessor: CommonActionProcessor,
    delikTourRegionsObserver: DelikTourRegionsObserver
) : DeliSheetViewModel(coroutineRunner) {
    
    /**
     * This is a list built once at construction; the observer is not read again, so later changes
     * there do not reach this selection.
     */
    private var selectedRegions = delikTourRegionsObserver.get().asIterable().toList()
    private val tourItem by lazy { dataMapper.map(params.serializedField) }

    override val runner: CoroutineRunner get() = coroutineRunner

    override fun getActionButtons() = getDetails().getActions()

    override fun getContentItems() = getDetails().getContent()

    override fun getHeaderData(): BottomSheetHeaderData = getDetails().getHeader().run(uiDataMapper::mapHeader)

    override fun onItemClick(data: ClickData) {
        with(data) {
            when (id) {
                "id_region" -> {
                    (data.payload as? DelikTourRegion)?.let {
                        selectedRegions = selectedRegions.toggle(it.id)
                        updateContent()
                    }
                }
                "id_close" -> dismiss()
                "id_reset" -> {
                    selectedRegions = emptyList()
                    updateContent()
                }
                "id_show" -> {
                    // The current selection, which is empty after a reset, is published before the
                    // sheet is dismissed.
                    regionsPublisher.publish(selectedRegions)
                    dismiss()
                }
                else -> commonActionProcessor.processClick(data)
            }
        }
    }

    @JvmName("tourItemOrParsed")
    private fun getTourItem(): DelikTourItem = tourItem

    /**
     * A new TitledDetailsTour is mapped on every call, so the header, content and action getters
     * each build their own copy from the current selection.
     */
    private fun getDetails(): TitledDetailsTour = uiDataMapper.toTitledDetails(getTourItem(), selectedRegions)

}
