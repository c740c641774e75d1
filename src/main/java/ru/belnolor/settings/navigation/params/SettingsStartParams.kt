package ru.belnolor.settings.navigation.params

import java.io.Serializable

/**
 * Параметры запуска для main экрана модуля Settings.
 *
 * Позволяют параметризовать запуск модуля извне:
 *
 * Отправляемые клиент settings ([flow]) параметры.
 */
data class SettingsStartParams(
    val flow: Flow
) : Serializable {
    /**
     * Picks which section the settings module opens with. Subclasses are Serializable so the flow
     * can travel inside the serialized start params.
     */
    sealed class Flow : Serializable {
        /**
         * Получить список уведомлений.
         */
        object Notifications : Flow()

        /**
         * Получить список документов.
         */
        object Documents : Flow()

        /**
         * Получить основные настройки.
         */
        object Settings : Flow()
    }
}
