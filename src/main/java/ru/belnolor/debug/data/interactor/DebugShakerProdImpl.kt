package ru.belnolor.debug.data.interactor

import ru.belnolor.debug.domain.interactor.DebugShaker
import ru.belnolor.debug.domain.interactor.DebugShakerPublisher

/**
 * Builds without the debug screen: shaking opens nothing.
 */
class DebugShakerProdImpl : DebugShaker, DebugShakerPublisher {

    override fun shake() = Unit

    override fun setAvailable(available: Boolean) = Unit
}
