package ru.belnolor.support.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import ru.belnolor.analytics.Analytics
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewModel
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.settings.domain.interactor.profile.IsUserB2bStatusInteractor
import ru.belnolor.support.data.analytics.SupportEvents
import ru.belnolor.support.data.interactor.SupportItemsInteractor
import ru.belnolor.support.domain.entity.SupportItem
import ru.belnolor.support.navigation.SupportPath
import ru.belnolor.support.navigation.SupportStartParams
import ru.belnolor.support.presentation.mapper.SupportUiDataMapper
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.coroutine.CoroutineRunner

class SupportViewModel(
    override val coroutineRunner: CoroutineRunner,
    private val startParams: SupportStartParams,
    private val itemsInteractor: SupportItemsInteractor,
    private val uiDataMapper: SupportUiDataMapper,
    private val coordinator: Coordinator<SupportPath>,
    private val analytics: Analytics,
    private val events: SupportEvents,
    private val commonActionProcessor: CommonActionProcessor,
    private val b2bStatusInteractor: IsUserB2bStatusInteractor
) : DeliSheetViewModel(coroutineRunner) {

    override val runner: CoroutineRunner get() = coroutineRunner

    private val items = MutableStateFlow(buildItemList())

    override fun getContentItems(): List<UiData> = items.value

    override fun getActionButtons(): List<UiData> = emptyList()

    override fun getHeaderData(): BottomSheetHeaderData = uiDataMapper.buildHeader()

    override fun onInit() {
        super.onInit()
        listenUnreadMessages()
        updateContent()
    }

    override fun onItemClick(data: ClickData) {
        when (val payload = data.payload) {
            is SupportItem -> handleSupportItem(payload)
            else -> commonActionProcessor.processClick(data)
        }
    }

    private fun listenUnreadMessages() {
        itemsInteractor.listenUnreadMessages()
            .onEach {
                items.update { buildItemList() }
                updateContent()
            }
            .launchIn(viewModelScope)
    }

    private fun handleSupportItem(payload: SupportItem) {
        when (payload) {
            is SupportItem.Fos -> coordinator.navigate(SupportPath.Fos)
            is SupportItem.Faq -> {
                analytics.logEvent(
                    if (b2bStatusInteractor.isUserB2b()) events.createFaqOpenEvent() else events.createFaqEvent(startParams.source)
                )
                coordinator.navigate(SupportPath.Faq)
            }
            is SupportItem.Helpdesk -> {
                analytics.logEvent(events.createFeedbackEvent(startParams.source))
                coordinator.navigate(SupportPath.Helpdesk)
            }
            is SupportItem.Call -> {
                analytics.logEvent(events.createCallUsEvent(startParams.source))
                coordinator.navigate(SupportPath.Dialer(payload.phone))
            }
            is SupportItem.ExternalApp -> coordinator.navigate(SupportPath.ExternalApp(payload.deeplink, payload.fallbackStoreLinks))
        }
        dismiss()
    }

    fun buildItemList() = itemsInteractor.getItemList().let(uiDataMapper::mapItems)
}
