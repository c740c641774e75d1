/*
 * Sends each published selection mode into one of two hot flows, chosen by the flag that the
 * latest `observe` call stored. Until `observe` runs, the flag is null and counts as true, so
 * publishing goes to the multiple-observer flow. In single mode, each `ModeUpdate` is also kept in
 * `updateCache`. When the single flow's catch handler runs, it switches routing back to multiple,
 * publishes the kept update again and then empties the cache.
 */
package ru.belnolor.insurance.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import ru.belnolor.insurance.domain.entity.InsuranceSelectionMode
import ru.belnolor.insurance.domain.interactor.InsuranceSelectionObserver
import ru.belnolor.insurance.domain.interactor.InsuranceSelectionPublisher
import ru.belnolor.util.domain.InMemoryCache
import ru.belnolor.util.extensions.orTrue

internal class InsuranceSelectionInteractor : InsuranceSelectionPublisher, InsuranceSelectionObserver {

    private val multipleFlow by lazy { MutableSharedFlow<InsuranceSelectionMode>(extraBufferCapacity = Int.MAX_VALUE) }
    private val singleFlow by lazy { MutableSharedFlow<InsuranceSelectionMode>(extraBufferCapacity = Int.MAX_VALUE) }
    private val observersCache = InMemoryCache<Boolean>()
    private val updateCache = InMemoryCache<UpdateCache>()

    override fun publish(mode: InsuranceSelectionMode) {
        // For example, after `observe(false)`, `publish(ModeUpdate)` goes to `singleFlow` and is
        // cached, while after `observe(true)` it only goes to `multipleFlow`.
        val selectedFlow = if (observersCache.value.orTrue()) {
            multipleFlow
        } else {
            singleFlow.also {
                if (mode is InsuranceSelectionMode.ModeUpdate) {
                    updateCache.value = UpdateCache(mode)
                }
            }
        }
        selectedFlow.tryEmit(mode)
    }

    override fun observe(allowMultipleObservers: Boolean): Flow<InsuranceSelectionMode> {
        observersCache.value = allowMultipleObservers

        return if (allowMultipleObservers) {
            multipleFlow
        }
        else {
            // The handler sets the flag to true before publishing again, so the cached update goes
            // out on `multipleFlow` and not back into `singleFlow`.
            singleFlow.catch {
                observersCache.value = true
                updateCache.value?.mode?.let { publish(it) }
                updateCache.value = UpdateCache(null)
            }
        }
    }

    inner class UpdateCache(val mode: InsuranceSelectionMode.ModeUpdate?)
}
