/*
 * Contract for fetching a screen's action by key, optionally per info module.
 */
package ru.belnolor.screens.data.interactor

import ru.belnolor.common.domain.entity.UiBlockAction

interface ScreensInteractor {
    suspend fun getScreenAction(key: String, infoModuleId: String? = null): UiBlockAction?
}
