package ru.belnolor.components.view.widget.base

import android.content.Context
import android.util.AttributeSet

import org.koin.core.component.inject
import org.koin.core.module.Module

import ru.belnolor.analytics_events_api.data.interactor.CommonAnalyticsSender
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.core.BaseWidget
import ru.belnolor.util.android.utils.recycler.ClickData

/**
 * Базовый виджет, передающий клики в [innerClickAction], а если он не задан и действие
 * не [UiBlockAction.Ok] — в общий обработчик действий.
 */
open class ActionWidget(
    context: Context,
    attrs: AttributeSet? = null,
    screenModules: List<Module> = emptyList(),
) : BaseWidget(context, attrs, screenModules) {
    private val commonActionProcessor by inject<CommonActionProcessor>()
    private val commonAnalyticsSender by inject<CommonAnalyticsSender>()
    protected var innerClickAction: ((ClickData) -> Unit)? = null

    /**
     * Выполнение действия над виджетом, как-будто совершен его тап пользователем.
     *
     * @param action Действие, которое следует выполнить
     */
    fun performAction(action: UiBlockAction) {
        // Wraps the action as a click payload so it takes the same path as a real tap.
        val data = ClickData(payload = action)
        dispatchClick(data)
    }

    /**
     * Для [UiBlockAction.Ok] отправляет аналитику, затем вызывает [innerClickAction];
     * прочие действия без [innerClickAction] уходят в общий обработчик.
     */
    fun dispatchClick(data: ClickData) {
        val payload = data.payload
        // Ok never reaches the common processor: it takes the inner branch even when
        // innerClickAction is null.
        val actionSettedOuter = innerClickAction != null || payload is UiBlockAction.Ok

        if (actionSettedOuter.not()) {
            commonActionProcessor.processClick(data)
        } else {
            if (payload is UiBlockAction.Ok) {
                // Analytics are sent before innerClickAction runs, and also when innerClickAction
                // is null.
                payload.data?.let(commonAnalyticsSender::sendAnalytics)
            }
            innerClickAction?.invoke(data)
        }
    }
}
