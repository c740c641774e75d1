package ru.belnolor.settings.domain.interactor.profile

import kotlinx.coroutines.flow.Flow

interface ChangeRegionObserver {
    /**
     * Emits the id of each region the user switched to.
     */
    val regionChanges: Flow<String>
}
