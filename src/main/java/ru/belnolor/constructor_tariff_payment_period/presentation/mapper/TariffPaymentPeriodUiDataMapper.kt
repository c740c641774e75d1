/*
 * Turns the payment periods sheet's domain parts into recycler rows. The header goes through the
 * shared bottom sheet header mapper, and each module goes through the common ui block mapper.
 * topItem adds a fixed close button.
 */
package ru.belnolor.constructor_tariff_payment_period.presentation.mapper

import ru.belnolor.common.domain.entity.HeaderUiBlock
import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.components.data.ui.ActionButtonWidgetUiData
import ru.belnolor.components.presentation.mapper.BottomSheetHeaderUiDataMapper
import ru.belnolor.components.presentation.mapper.CommonUiBlockMapper
import ru.belnolor.constructor_tariff_payment_period.R
import ru.belnolor.design_system.components.primary_button.PrimaryButtonData
import ru.belnolor.design_system.components.primary_button.PrimaryButtonStyle
import ru.belnolor.design_system.components.primary_button.delegate.PrimaryButtonUiData
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

/**
 * The payment periods sheet: its header, the period modules (none while loading) and the button
 * that closes it.
 */
class TariffPaymentPeriodUiDataMapper(
    private val headerMapper: BottomSheetHeaderUiDataMapper,
    private val uiBlockMapper: CommonUiBlockMapper,
    private val resourceManager: ResourceManager,
) {

    /** The closing button; an Ok action, which dismisses the sheet. */
    fun topItem(): UiData = ActionButtonWidgetUiData(
        id = CLOSE_BUTTON_ID,
        buttonData = PrimaryButtonUiData(
            id = CLOSE_BUTTON_ID,
            primaryButtonData = PrimaryButtonData.Content(
                style = PrimaryButtonStyle.standardStyle,
                title = resourceManager.getString(R.string.tariff_payment_period_close).toComponentText(),
            ),
            clickData = ClickData(CLOSE_BUTTON_ID, UiBlockAction.Ok()),
        ),
        sidePadding = 0,
    )

    /**
     * A module may produce several rows or none. flatMap keeps module order, so if module A gives
     * two rows and module B gives one, the result is three rows with A's first.
     */
    fun blocks(isLoading: Boolean, modules: List<UiBlock>): List<UiData> =
        if (isLoading) emptyList() else modules.flatMap { block -> uiBlockMapper.uiBlockItemsFor(block) }

    /**
     * Delegates entirely to the shared header mapper and adds nothing to the header.
     */
    fun headerData(header: HeaderUiBlock) = headerMapper.createHeaderData(header)

    private companion object {
        // The same id is given to the widget row, the button and its click data.
        const val CLOSE_BUTTON_ID = "id_payment_period_close"
    }
}
