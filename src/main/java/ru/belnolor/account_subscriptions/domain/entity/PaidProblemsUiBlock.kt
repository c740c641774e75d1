package ru.belnolor.account_subscriptions.domain.entity

import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock

/**
 * UI блок с сообщением о проблемах на стороне подписки.
 */
data class PaidProblemsUiBlock(
    val title: String,
    val subtitle: String,
    val backgroundColor: Int,
    val button: ActionButtonUiBlock?
) : UiBlock()
