package ru.belnolor.language.domain

import kotlinx.coroutines.flow.Flow
import ru.belnolor.language.domain.entity.LanguageChangeData

interface LanguageChangeObserver {
    /**
     * The language changes published from now on.
     */
    val changes: Flow<LanguageChangeData>
}
