/*
 * Switches the user type through the repository, then emits the new type to every current
 * collector of observe.
 */
package ru.belnolor.b2b.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.belnolor.b2b.domain.interactor.ChangeUserTypeInteractor
import ru.belnolor.b2b.domain.repo.B2bRepo

internal class ChangeUserTypeInteractorImpl(
    private val repo: B2bRepo,
) : ChangeUserTypeInteractor {

    /**
     * The unbounded extra buffer keeps tryEmit from failing when collectors are slow; with no
     * collector the value is dropped, since replay is zero.
     */
    private val changes = MutableSharedFlow<Boolean>(extraBufferCapacity = Int.MAX_VALUE)

    /**
     * Observers hear of the switch only after the server accepted it.
     */
    override suspend fun changeUserType(toB2b: Boolean) {
        repo.changeUserType(toB2b)
        changes.tryEmit(toB2b)
    }

    override fun observe(): Flow<Boolean> = changes
}
