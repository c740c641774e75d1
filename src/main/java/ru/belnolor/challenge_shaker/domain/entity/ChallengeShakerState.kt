package ru.belnolor.challenge_shaker.domain.entity

/**
 * The shaker's state from the status response: STATIC shows the widget without the draw,
 * AVAILABLE allows a draw, UNAVAILABLE shows it blocked, DISABLED hides it.
 */
enum class ChallengeShakerState {
    STATIC,
    AVAILABLE,
    UNAVAILABLE,
    DISABLED,
}
