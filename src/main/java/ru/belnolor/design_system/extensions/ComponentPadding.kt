/*
 * Sets relative padding on a ViewGroup, keeping its current value on each side the
 * ComponentPadding leaves null.
 */
package ru.belnolor.design_system.extensions

import android.view.ViewGroup

import ru.belnolor.design_system.data.ComponentPadding

internal fun ViewGroup.applyPadding(padding: ComponentPadding) = with(padding) {
	setPaddingRelative(
		start ?: paddingStart,
		top ?: paddingTop,
		end ?: paddingEnd,
		bottom ?: paddingBottom
	)
}

/**
 * Renamed because both functions compile to the same static JVM signature.
 */
@JvmName("applyPaddingOf")
internal fun applyPadding(view: ViewGroup, padding: ComponentPadding) = view.applyPadding(padding)
