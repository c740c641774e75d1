/*
 * Carries language changes from publishers to observers through one shared flow that keeps no
 * replay, so collectors only receive changes published after they subscribe.
 */
package ru.belnolor.language.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.belnolor.language.domain.LanguageChangeObserver
import ru.belnolor.language.domain.LanguageChangePublisher
import ru.belnolor.language.domain.entity.LanguageChangeData

class LanguageChangeStateHolder : LanguageChangeObserver, LanguageChangePublisher {

    /**
     * The unbounded extra buffer keeps tryEmit from failing for lack of room, so slow collectors
     * queue changes instead of losing them.
     */
    private val changesFlow: MutableSharedFlow<LanguageChangeData> =
        MutableSharedFlow(extraBufferCapacity = Integer.MAX_VALUE)

    override val changes: Flow<LanguageChangeData> = changesFlow

    override fun publish(data: LanguageChangeData) {
        changesFlow.tryEmit(data)
    }
}
