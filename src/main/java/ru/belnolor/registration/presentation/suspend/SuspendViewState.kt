package ru.belnolor.registration.presentation.suspend

/**
 * Actions are typed as Any, so consumers must check each element's type.
 */
data class SuspendViewState(
    val iconUrl: String,
    val title: String,
    val subTitle: String,
    val background: Int,
    val actions: List<Any>
)
