/*
 * Base of the deli sheet screens: subclasses answer the abstract and open getters, and
 * updateContent gathers their answers into one DeliSheetViewState exposed as a StateFlow.
 * Lifecycle creation runs onInit, which builds the first state before loadData, and one-shot
 * commands such as closing go out on a shared flow.
 */
package ru.belnolor.belnolor_core.presentation.deli_sheet

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.belnolor.components.sheets.single_sheet.SheetBackground
import ru.belnolor.components.sheets.single_sheet.SheetLoadingState
import ru.belnolor.components.sheets.single_sheet.SheetLockState
import ru.belnolor.components.sheets.single_sheet.SheetLockStrategy
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createSharedFlow
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.coroutine.CoroutineRunner

/**
 * State holder of DeliSheetFragment. Subclasses supply the header, content and actions; every
 * updateContent() call rebuilds the sheet state from them.
 */
abstract class DeliSheetViewModel(
    open val coroutineRunner: CoroutineRunner,
) : BaseViewModel(coroutineRunner) {

    /**
     * Kept private and mutable; outside code only reads it through viewState.
     */
    private val state = MutableStateFlow(DeliSheetViewState())
    val viewState: StateFlow<DeliSheetViewState> get() = state

    val viewCommands: MutableSharedFlow<DeliSheetViewCommand> = createSharedFlow()

    abstract fun getHeaderData(): BottomSheetHeaderData

    abstract fun getContentItems(): List<UiData>

    abstract fun getActionButtons(): List<UiData>

    /** The overlay loader shown over the sheet. */
    open fun getLoadingState(): SheetLoadingState = SheetLoadingState.None

    /** While true, the sheet is locked the way getLockStrategy() says. */
    open fun isLoading(): Boolean = false

    open fun getLockStrategy(): SheetLockStrategy = SheetLockStrategy.LockSheet

    open fun getSheetBackground(): SheetBackground? = null

    /** Called once the view model observes its screen's lifecycle. */
    open fun loadData() = Unit

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        onInit()
    }

    override fun onInit() {
        super.onInit()
        // updateContent comes before loadData, so the sheet has its header and actions while data
        // is loading.
        updateContent()
        loadData()
    }

    fun updateContent() {
        // A fresh state each time: the getters are read now, so anything they reflect shows only
        // after another updateContent call; a state equal to the current one emits nothing, as
        // StateFlow skips equal values.
        state.value = DeliSheetViewState(
            modules = getContentItems(),
            header = getHeaderData(),
            actions = getActionButtons(),
            loadingState = getLoadingState(),
            lockState = SheetLockState(isLoading(), getLockStrategy()),
            background = getSheetBackground(),
        )
    }

    fun dismiss() {
        // tryEmit does not suspend; if the shared flow cannot take the value at once, Close is
        // dropped.
        viewCommands.tryEmit(DeliSheetViewCommand.Close)
    }

    open fun onItemClick(data: ClickData) = Unit

    open fun onCloseClick() = dismiss()

    open fun onShown() = Unit

    open fun onErrorDismiss() = Unit

    open fun onFullHeightChanged(isFullHeight: Boolean) = Unit
}
