package ru.belnolor.components.compose

import ru.belnolor.common.domain.entity.delikit_optimized.ControlUiBlockAction
import ru.belnolor.design_system.compose.common.UiAction

/**
 * A server-driven control action passed through a Compose component's click.
 */
data class SDUIAction(
    val action: ControlUiBlockAction,
) : UiAction
