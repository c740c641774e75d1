/*
 * Fetches a screen's action from the screens API and hands the raw response to the DTO mapper,
 * returning its result as is, including null when the mapper yields no action.
 */
package ru.belnolor.screens.data.interactor

import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.screens.data.api.ScreensApi
import ru.belnolor.screens.data.mapper.ScreensDtoMapper

internal class ScreensInteractorImpl(
    private val screensApi: ScreensApi,
    private val dtoMapper: ScreensDtoMapper
) : ScreensInteractor {

    /**
     * Failures from the API call are not caught here and reach the caller.
     */
    override suspend fun getScreenAction(key: String, infoModuleId: String?): UiBlockAction? {
        val screenActionsResponse = screensApi.getScreenAction(key, infoModuleId)
        return dtoMapper.toUiBlockAction(screenActionsResponse)
    }
}
