/*
 * Drives the bottom sheet shown before the form, whose buttons and header come from the mapper and
 * which has no action buttons. Clicks are routed by id: the new-request button opens the form with
 * these same start parameters, and unmatched ids go to the shared action processor.
 */
package ru.belnolor.forgotten.presentation

import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewModel
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.forgotten.navigation.ForgottenPath
import ru.belnolor.forgotten.navigation.ForgottenStartParams
import ru.belnolor.forgotten.presentation.mapper.ForgottenDisclaimerUiDataMapper
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.coroutine.CoroutineRunner

class ForgottenDisclaimerViewModel(
    override val coroutineRunner: CoroutineRunner,
    private val startParams: ForgottenStartParams,
    private val uiDataMapper: ForgottenDisclaimerUiDataMapper,
    private val coordinator: Coordinator<ForgottenPath>,
    private val actionProcessor: CommonActionProcessor
) : DeliSheetViewModel(coroutineRunner) {

    private fun handleItemClick(data: ClickData) {
        when (data.id) {
            // Navigation is requested before dismiss, so the form path is issued while this sheet
            // is still shown. Only this branch and the literal cancel id close the sheet; clicks
            // handled by the processor leave it open.
            uiDataMapper.newRequestButtonId -> {
                coordinator.navigate(ForgottenPath.Forgotten(startParams))
                dismiss()
            }
            "cancel" -> dismiss()
            else -> actionProcessor.processClick(data)
        }
    }

    override fun getContentItems(): List<UiData> = uiDataMapper.createButtons()

    override fun getActionButtons(): List<UiData> = emptyList()

    override fun getHeaderData(): BottomSheetHeaderData = uiDataMapper.createHeader()

    override fun onItemClick(data: ClickData) {
        handleItemClick(data)
    }
}
