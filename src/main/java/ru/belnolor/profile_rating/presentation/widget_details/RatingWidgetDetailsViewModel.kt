/*
 * Drives a bottom sheet that loads and shows the details of one rating widget, chosen by the id in
 * the start params. payloadFlow holds the current ScreenState (Loading, Data or Error). Each sheet
 * getter maps that state through uiDataMapper, so content changes only after the state is written
 * and updateContent is called. loadData starts the load, and on failure a ShowError command is
 * emitted whose action calls loadData again. Clicking an item hands it to the action processor and
 * then closes the sheet.
 */
package ru.belnolor.profile_rating.presentation.widget_details

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.withContext
import ru.belnolor.analytics.Analytics
import ru.belnolor.common.domain.ScreenState
import ru.belnolor.components.data.handleActionId
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.components.sheets.single_sheet.SheetBackground
import ru.belnolor.components.sheets.single_sheet.SheetLockStrategy
import ru.belnolor.core.viewmodel.extensions.createStateFlow
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewCommand
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewModel
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.profile_rating.data.analytics.ProfileRatingEvents
import ru.belnolor.profile_rating.data.interactor.ProfileRatingInteractor
import ru.belnolor.profile_rating.domain.entity.ProfileRatingWidgetDetails
import ru.belnolor.profile_rating.navigation.params.RatingWidgetDetailsStartParams
import ru.belnolor.profile_rating.presentation.widget_details.mapper.RatingWidgetDetailsUiDataMapper
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider

internal class RatingWidgetDetailsViewModel(
    override val coroutineRunner: CoroutineRunner,
    private val dispatchersProvider: DispatchersProvider,
    private val startParams: RatingWidgetDetailsStartParams,
    private val uiDataMapper: RatingWidgetDetailsUiDataMapper,
    private val errorUiMapper: ErrorUiMapper,
    private val profileRatingInteractor: ProfileRatingInteractor,
    private val commonActionProcessor: CommonActionProcessor,
    private val analytics: Analytics,
    private val profileRatingEvents: ProfileRatingEvents
) : DeliSheetViewModel(coroutineRunner) {

    /**
     * Created lazily and starts in Loading, so the getters below can read a body before loadData
     * has run.
     */
    private val payloadFlow by lazy {
        createStateFlow(RatingWidgetDetailsViewPayload(ScreenState.Loading<ProfileRatingWidgetDetails>()))
    }

    override fun onInit() {
        super.onInit()
        // Logs one analytics event per init, with the widget id and the source that opened it.
        analytics.logEvent(profileRatingEvents.deeplinkRatingWidget(startParams.id, startParams.ratingWidgetSource))
    }

    override fun getSheetBackground() = uiDataMapper.mapBackground(payloadFlow.value.body)

    override fun getActionButtons() = uiDataMapper.mapActionButtons(payloadFlow.value.body)

    override fun getContentItems() = uiDataMapper.mapContent(payloadFlow.value.body)

    override fun getHeaderData() = uiDataMapper.mapHeader(payloadFlow.value.body)

    override fun getLockStrategy() = SheetLockStrategy.LockAll

    /**
     * True only while the body is Loading, and false once Data or Error has been written.
     */
    override fun isLoading(): Boolean = payloadFlow.value.body is ScreenState.Loading

    override fun loadData() {
        // Resetting to Loading before updateContent makes the sheet render its loading mapping
        // again, for example when the error action retries.
        payloadFlow.value = payloadFlow.value.copy(body = ScreenState.Loading<ProfileRatingWidgetDetails>())
        updateContent()
        viewModelScope.launchWithDefaults(
            block = {
                val details = withContext(dispatchersProvider.defaultDispatcher) {
                    // The interactor runs on the default dispatcher. The state is written after
                    // withContext returns, back on the launching context.
                    profileRatingInteractor.getWidgetDetails(startParams.id)
                }
                payloadFlow.value = payloadFlow.value.copy(body = ScreenState.Data(details))
                updateContent()
            },
            onError = { throwable ->
                payloadFlow.value = payloadFlow.value.copy(body = ScreenState.Error<ProfileRatingWidgetDetails>(throwable))
                viewCommands.tryEmit(
                    DeliSheetViewCommand.ShowError(
                        uiError = errorUiMapper.mapError(
                            error = throwable,
                            forStyle = DialogStyle.Sheet
                        ),
                        onActionClick = {
                            it.handleActionId { loadData() }
                        }
                    )
                )
            }
        )
    }

    /**
     * Back press closes the sheet only in the Error state. In Loading or Data this method does
     * nothing.
     */
    fun onBackPressed() {
        if (payloadFlow.value.body is ScreenState.Error) {
            dismiss()
        }
    }

    override fun onItemClick(data: ClickData) {
        // The click is forwarded first and the sheet is dismissed afterwards, for every clicked
        // item.
        commonActionProcessor.processClick(data)
        dismiss()
    }
}
