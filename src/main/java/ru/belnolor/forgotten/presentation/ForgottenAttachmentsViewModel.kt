/*
 * Drives the bottom sheet that offers camera and gallery as attachment sources. Its content
 * buttons come from the mapper, and so does its header, which is built from the maximum photo
 * count. It shows no action buttons. A click is matched against the mapper's button ids and turned
 * into a navigation path, and any other click goes to the shared action processor.
 */
package ru.belnolor.forgotten.presentation

import ru.belnolor.camera_forgotten.navigation.ForgottenCameraFlowStartParams
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewModel
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.forgotten.navigation.ForgottenPath
import ru.belnolor.forgotten.navigation.params.ForgottenAttachmentsStartParams
import ru.belnolor.forgotten.presentation.mapper.ForgottenAttachmentsUiDataMapper
import ru.belnolor.picker.navigation.PickerStartParams
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.coroutine.CoroutineRunner

class ForgottenAttachmentsViewModel(
    override val coroutineRunner: CoroutineRunner,
    private val startParams: ForgottenAttachmentsStartParams,
    private val uiDataMapper: ForgottenAttachmentsUiDataMapper,
    private val coordinator: Coordinator<ForgottenPath>,
    private val actionProcessor: CommonActionProcessor
) : DeliSheetViewModel(coroutineRunner) {

    /**
     * The branches compare against mapper properties, not constants, so the two ids must differ;
     * if both matched, the first branch would win.
     */
    private fun handleItemClick(data: ClickData) {
        when (data.id) {
            uiDataMapper.cameraButtonId ->
                coordinator.navigate(ForgottenPath.Camera(ForgottenCameraFlowStartParams(startParams.freePhotos)))
            uiDataMapper.galleryButtonId ->
                coordinator.navigate(ForgottenPath.ImagePicker(PickerStartParams(uiDataMapper.description, "image/*")))
            else -> actionProcessor.processClick(data)
        }
        // Runs after every branch, including clicks handled by the processor, so the sheet closes
        // after any tap.
        dismiss()
    }

    override fun getContentItems(): List<UiData> = uiDataMapper.createButtons()

    override fun getActionButtons(): List<UiData> = emptyList()

    override fun getHeaderData(): BottomSheetHeaderData = uiDataMapper.createHeader(startParams.maxPhotosCount)

    override fun onItemClick(data: ClickData) {
        handleItemClick(data)
    }
}
