/*
 * Re-derives the countdown shown in a cached rent's header. mutateRent reads the rent and its
 * cache timestamp from RentHolder. adjustHeader subtracts the seconds elapsed since that
 * timestamp, and the result is copied into a Book, Review or Ride state. Any other state, or a
 * header with no running timer, yields null rather than the unchanged rent.
 */
package ru.belnolor.rent.data.mapper

import java.util.concurrent.TimeUnit

import ru.belnolor.common.domain.interactor.TimeProvider
import ru.belnolor.rent.domain.RentHolder
import ru.belnolor.rent.domain.entity.Rent
import ru.belnolor.rent.domain.entity.RentState
import ru.belnolor.rent.domain.entity.inner.RentHeader

class RentTimerMutator(
	private val timeProvider: TimeProvider
) {

	fun mutateRent(holder: RentHolder): Rent? {
		val rent = holder.rent ?: return null

		val mutatedState = when (rent.state) {
			is RentState.Book -> {
				val state = rent.state
				adjustHeader(state.header, holder.timestamp)
					?.let { newHeader ->
						state.copy(header = newHeader)
					}
			}
			is RentState.Review -> {
				val state = rent.state
				adjustHeader(state.header, holder.timestamp)
					?.let { newHeader ->
						state.copy(header = newHeader)
					}
			}
			is RentState.Ride -> {
				val state = rent.state
				adjustHeader(state.header, holder.timestamp)
					?.let { newHeader ->
						state.copy(header = newHeader)
					}
			}
			else -> null
		}

		// A null mutatedState makes the caller receive null, not the original rent.
		return mutatedState?.let {
			rent.copy(state = mutatedState)
		}
	}

	/**
	 * cachedTimestamp is in milliseconds, and both it and the current time are truncated to whole
	 * seconds before subtracting. For example, duration 300, cached at 1_000_500 ms (1000 s) and
	 * now 1_060_900 ms (1060 s) gives 240. The result is not clamped at zero.
	 */
	private fun adjustHeader(currentHeader: RentHeader, cachedTimestamp: Long): RentHeader? {
		val currentTimer = currentHeader.timer
		return if (currentTimer == null || currentTimer.duration <= 0) {
			null
		} else {
			// Count the timer down by the seconds passed since the rent was cached
			val secondsCurrent = currentTimeSeconds()
			val secondsCached = TimeUnit.MILLISECONDS.toSeconds(cachedTimestamp)
			val timeDiff = secondsCurrent - secondsCached
			currentHeader.copy(timer = currentTimer.copy(duration = currentTimer.duration - timeDiff))
		}
	}

	private fun currentTimeSeconds(): Long = TimeUnit.MILLISECONDS.toSeconds(timeProvider.currentTimeMillis())
}
