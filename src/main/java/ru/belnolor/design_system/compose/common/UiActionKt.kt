/*
 * Turns a nullable action into a callback that forwards it, or null if absent.
 */
package ru.belnolor.design_system.compose.common

fun (UiAction?).asCallback(onAction: (UiAction) -> Unit): (() -> Unit)? = this?.let { action -> { onAction(action) } }
