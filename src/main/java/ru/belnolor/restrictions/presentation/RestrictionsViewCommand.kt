package ru.belnolor.restrictions.presentation

import ru.belnolor.components.data.ui.TitledDialogUiData
import ru.belnolor.components.error.UiError
import ru.belnolor.util.android.utils.recycler.ClickData

/**
 * Команды вью рестрикшенов
 */
sealed class RestrictionsViewCommand {

    /**
     * Скрыть рестрикшены
     */
    object Hide : RestrictionsViewCommand()

    /**
     * Выйти из рестрикшенов
     */
    object Exit : RestrictionsViewCommand()

    /**
     * Показать диалог
     *
     * @param data данные диалога
     * @param clickAction действие при нажатии на кнопку
     */
    data class ShowDialog(
        val data: TitledDialogUiData,
        val clickAction: (data: ClickData) -> Unit
    ) : RestrictionsViewCommand()

    /**
     * Показать ошибку
     *
     * @param uiError данные ошибки
     * @param clickAction действие при нажатии
     * @param dismissAction действие при закрытии
     */
    data class ShowError(
        val uiError: UiError,
        val clickAction: (actionId: String) -> Unit,
        val dismissAction: ((data: ClickData?) -> Unit)?
    ) : RestrictionsViewCommand()

}
