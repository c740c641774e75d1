/*
 * Turns the view model's flags and mapped details into the list, footer and header the sheet
 * shows. Each builder checks isDataLoading first and, while it is true, yields an empty list or a
 * stub header, so no earlier content shows during a load. Content lists the blocks in their given
 * order, then one add button per action id. The footer maps the details' buttons through the same
 * button helper.
 */
package ru.belnolor.constructor_booking.presentation.mapper

import ru.belnolor.common.domain.entity.HeaderUiBlock
import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock
import ru.belnolor.components.presentation.mapper.ActionButtonUiBlockMapper
import ru.belnolor.components.presentation.mapper.BottomSheetHeaderUiDataMapper
import ru.belnolor.components.presentation.mapper.CommonUiBlockMapper
import ru.belnolor.constructor.domain.entity.ConstructorOptionsGroupUiBlock
import ru.belnolor.constructor.presentation.mapper.ConstructorOptionsUiDataMapper
import ru.belnolor.constructor_booking.R
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderText
import ru.belnolor.design_system.components.primary_button.PrimaryButtonStyle
import ru.belnolor.util.android.extensions.addItems
import ru.belnolor.util.android.extensions.buildUiList
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

/**
 * The packages sheet: nothing but a stub header while the details load; then the options groups as
 * constructor sections (updating while the booking needs an update), the other blocks, the extra
 * actions the view model offers, and the details' buttons as the footer.
 */
class ConstructorBookingUiDataMapper(
    private val headerMapper: BottomSheetHeaderUiDataMapper,
    private val commonBlockMapper: CommonUiBlockMapper,
    private val optionsMapper: ConstructorOptionsUiDataMapper,
    private val actionButtonMapper: ActionButtonUiBlockMapper,
    private val resourceManager: ResourceManager,
) {

    fun buildContent(
        isLoading: Boolean,
        isDataLoading: Boolean,
        needsUpdate: Boolean,
        details: List<UiBlock>,
        actions: List<String>,
    ): List<UiData> = if (isDataLoading) emptyList() else buildUiList {
        // Each options group becomes exactly one constructor section built with needsUpdate. Every
        // other block goes to the common mapper, which may yield several items.
        details.forEach { block ->
            addItems {
                when (block) {
                    is ConstructorOptionsGroupUiBlock -> listOf(optionsMapper.createSection(needsUpdate, block))
                    else -> commonBlockMapper.uiBlockItemsFor(block)
                }
            }
        }
        // Each action id becomes a button with the same add title. The id serves as the block id,
        // the click id and the Ok action id. The button is disabled while isLoading is true.
        actions.forEach { actionId ->
            val block = ActionButtonUiBlock(
                id = actionId,
                title = resourceManager.getString(R.string.constructor_booking_add),
                action = UiBlockAction.Ok(actionId = actionId),
                isEnable = !isLoading,
            )
            add(button(block))
        }
    }

    /**
     * Only isDataLoading and the details' buttons decide the footer; each button keeps the enabled
     * state its block carries.
     */
    fun buildFooter(
        isDataLoading: Boolean,
        needsUpdate: Boolean,
        details: List<ActionButtonUiBlock>,
        selectedBookingPackageId: String?,
    ): List<UiData> = if (isDataLoading) emptyList() else details.map(::button)

    fun buildHeader(
        isDataLoading: Boolean,
        needsUpdate: Boolean,
        details: HeaderUiBlock?,
    ): BottomSheetHeaderData = when {
        // A null header also gets the stub, so the sheet shows a header even when the details
        // carry none.
        isDataLoading || details == null -> BottomSheetHeaderData(title = BottomSheetHeaderText.Stub)
        else -> headerMapper.createHeaderData(details)
    }

    /**
     * The click data pairs the block's id with its action, so the click handler tells buttons
     * apart by id.
     */
    private fun button(block: ActionButtonUiBlock) = actionButtonMapper.createPrimaryWidget(
        block,
        clickData = ClickData(block.id, block.action),
        enabled = block.isEnable,
        defaultPrimaryStyle = PrimaryButtonStyle.standardStyle,
    )
}
