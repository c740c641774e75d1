package ru.belnolor.rents_history.presentation.common

import ru.belnolor.analytics_events_api.data.interactor.CommonAnalyticsSender
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.rents_history.domain.entity.PayInfo

/**
 * Обёртка над [CommonActionProcessor] и [CommonAnalyticsSender] для экранов rents_history.
 *
 * [processAction] передаёт действие в [CommonActionProcessor], а для переходов
 * (deeplink, url, story) затем вызывает `onDoActionOverlay`, если он передан.
 *
 * [processPayInfo] — обработка блока оплаты в истории аренд. Если у [PayInfo] есть данные
 * для оплаты внутри приложения — шлём аналитику из [PayInfo.actionBlock] (если есть)
 * и стартуем оплату; иначе — обрабатываем действие блока.
 */
class RentsHistoryActionProcessor(
    private val analyticsSender: CommonAnalyticsSender,
    private val actionProcessor: CommonActionProcessor,
) {

    fun processAction(action: UiBlockAction, onDoActionOverlay: (() -> Unit)? = null) {
        // The action is always processed first. The overlay callback runs only afterwards, and
        // only for navigation actions.
        actionProcessor.processAction(action)
        when (action) {
            is UiBlockAction.Deeplink,
            is UiBlockAction.UrlApp,
            is UiBlockAction.UrlBrowser,
            is UiBlockAction.Story -> onDoActionOverlay?.invoke()
            else -> Unit
        }
    }

    fun processPayInfo(
        payInfo: PayInfo,
        onStartPayInApp: () -> Unit,
        onDoActionOverlay: (() -> Unit)?,
    ) {
        // In-app payment is chosen when either actionId or partsPayParamsPayload is set. If both
        // are null the action block runs, and a null actionBlock does nothing.
        if (payInfo.actionId == null && payInfo.partsPayParamsPayload == null) {
            payInfo.actionBlock?.let { processAction(it, onDoActionOverlay) }
        } else {
            // On this branch the action block is not processed; only its analytics, if present, is
            // sent.
            payInfo.actionBlock?.data?.let { analyticsSender.sendAnalytics(it) }
            onStartPayInApp()
        }
    }
}
