/*
 * A suspend function object that, when invoked, runs the use case's execute with the stored launch
 * params and dispatcher.
 */
package spay.checkout

import kotlinx.coroutines.CoroutineDispatcher

class LaunchScreenCoroutine(
    private val useCase: SuspendTask,
    private val input: LaunchScreenParams,
    private val dispatcher: CoroutineDispatcher,
) : suspend () -> Unit {
    override suspend fun invoke() {
        useCase.execute(input, dispatcher)
    }
}
