package ru.belnolor.cars.domain.entity

/**
 * The "free cars" map mode: not offered, off, switching on (waiting for the cars), or on.
 */
enum class FreeCarsMode { NotAllowed, Off, AwaitingOn, On }
