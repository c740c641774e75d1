package ru.belnolor.deli_shaker

/**
 * How hard the device must be shaken to count as a shake.
 */
enum class DeliShakerSensitivity {
    LIGHT,
    MEDIUM,
    HARD,
}
