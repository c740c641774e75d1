/*
 * Click details; every field has a default, so ClickData() is valid.
 */
package ru.belnolor.util.android.utils.recycler

data class ClickData(
    val id: String = "",
    val payload: Any? = null,
    val shouldDismiss: Boolean? = null
)
