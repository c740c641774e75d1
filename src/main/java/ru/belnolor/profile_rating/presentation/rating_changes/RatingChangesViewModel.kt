/*
 * Drives the rating changes sheet. The changes are mapped once from the start params, and the
 * header, content, action buttons and background are all built from them through the UI mapper.
 * The open state goes out through the publisher: Showed on init, and Hidden only when
 * onSheetDismissed is called. The content is first built with the progress flag off, then rebuilt
 * with it on in onShown.
 */
package ru.belnolor.profile_rating.presentation.rating_changes

import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewModel
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.sheets.single_sheet.SheetBackground
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.profile_rating.data.mapper.ProfileRatingChangesDtoMapper
import ru.belnolor.profile_rating.navigation.params.RatingChangesStartParams
import ru.belnolor.profile_rating.presentation.rating_changes.mapper.RatingChangesUiDataMapper
import ru.belnolor.rating.domain.entity.ProfileRatingChangesDialogState
import ru.belnolor.rating.domain.interactor.ProfileRatingChangesDialogStatePublisher
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.coroutine.CoroutineRunner

/**
 * The rating changes sheet: the changes come in the start params. It tells the map it is shown
 * and, when dismissed, hidden; the progress bar starts moving once the sheet is on screen.
 */
internal class RatingChangesViewModel(
    override val coroutineRunner: CoroutineRunner,
    startParams: RatingChangesStartParams,
    dtoMapper: ProfileRatingChangesDtoMapper,
    private val uiDataMapper: RatingChangesUiDataMapper,
    private val dialogStatePublisher: ProfileRatingChangesDialogStatePublisher,
    private val commonActionProcessor: CommonActionProcessor,
) : DeliSheetViewModel(coroutineRunner) {

    /**
     * Mapped once, when the view model is built, so every getter below works from the same
     * changes.
     */
    private val changes = dtoMapper.mapChanges(startParams.params)

    /**
     * Stays false until onShown. Until then the content is built with the bar held at its starting
     * value, and the rebuild after that lets the bar move.
     */
    private var isReadyToShowProgress = false

    override fun onInit() {
        super.onInit()
        // Showed is published right after the base init, before any click or dismissal can publish
        // Hidden.
        dialogStatePublisher.publish(ProfileRatingChangesDialogState.Showed)
    }

    override fun getHeaderData(): BottomSheetHeaderData = uiDataMapper.createHeader(changes)

    override fun getContentItems(): List<UiData> = uiDataMapper.buildItems(changes, isReadyToShowProgress)

    override fun getActionButtons(): List<UiData> = uiDataMapper.mapActionButtons(changes)

    override fun getSheetBackground(): SheetBackground? = uiDataMapper.createSheetBackground(changes)

    override fun onShown() {
        // The flag must be set before updateContent, or the rebuilt items would still carry false.
        isReadyToShowProgress = true
        updateContent()
    }

    fun onItemClicked(data: ClickData) {
        // The click's action is run before dismiss, and every item click closes the sheet.
        commonActionProcessor.processClick(data)
        dismiss()
    }

    /**
     * The base sheet's click callback is sent down the same path as direct calls.
     */
    override fun onItemClick(data: ClickData) = onItemClicked(data)

    fun onSheetDismissed() {
        // Hidden is published only here, so whatever closes the sheet must call this for observers
        // to see it closed.
        dialogStatePublisher.publish(ProfileRatingChangesDialogState.Hidden)
    }
}
