/*
 * Turns a loaded account-duplicates screen state into display data for the merge screen, and
 * yields null for any other state. The icon URL, title and subtitle are copied over as they are.
 * Each button block becomes a primary-button widget through the injected
 * ActionButtonUiBlockMapper.
 */
package ru.belnolor.account_merge.presentation.mapper

import ru.belnolor.account_merge.domain.entity.AccountDuplicatesInfo
import ru.belnolor.account_merge.presentation.data.MergeAccountsUiData
import ru.belnolor.common.domain.ScreenState
import ru.belnolor.components.presentation.mapper.ActionButtonUiBlockMapper
import ru.belnolor.design_system.components.primary_button.PrimaryButtonStyle
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.util.android.utils.recycler.ClickData

internal class MergeAccountUiDataMapper(
    private val actionButtonUiBlockMapper: ActionButtonUiBlockMapper
) {
    /**
     * Only ScreenState.Data produces a result, so callers must treat null as "nothing to show".
     */
    fun mapToUiData(screenState: ScreenState<AccountDuplicatesInfo>): MergeAccountsUiData? {
        return when (screenState) {
            is ScreenState.Data -> {
                MergeAccountsUiData(
                    icon = ComponentIcon.Image.Url(screenState.data.iconUrl),
                    title = screenState.data.title.toComponentText(),
                    subtitle = screenState.data.subtitle.toComponentText(),
                    actions = screenState.data.buttons.map { actionButtonUiBlock ->
                        val clickData = ClickData(actionButtonUiBlock.id, actionButtonUiBlock.action)
                        actionButtonUiBlockMapper.createPrimaryWidget(
                            actionButtonUiBlock,
                            0,
                            clickData,
                            enabled = actionButtonUiBlock.isEnable,
                            defaultPrimaryStyle = PrimaryButtonStyle.standardStyle
                        )
                    },
                )
            }
            else -> null
        }
    }
}
