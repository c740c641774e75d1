package ru.belnolor.deli_shaker

/**
 * Stages of a shake session reported by DeliShaker.observe.
 */
enum class DeliShakeState {
    STARTED,
    SHAKING,
    CANCELLED,
    FINISHED,
}
