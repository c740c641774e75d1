/*
 * Resolves a ComponentText against the view's context and sets it on a TextView, hiding the view
 * for null or blank text unless goneIfEmpty is false.
 */
package ru.belnolor.design_system.extensions

import android.widget.TextView

import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.util.android.extensions.hide
import ru.belnolor.util.android.extensions.visibility

internal fun TextView.applyText(componentText: ComponentText?, goneIfEmpty: Boolean = true) {

	if (componentText == null) {
		text = null
		if (goneIfEmpty) hide()
		return
	}
	val resolvedText = componentText.resolve(context)

	text = resolvedText
	// With goneIfEmpty false, visibility is left as it was, including after the null case.
	if (goneIfEmpty) visibility(isValid = resolvedText.isNotBlank())
}

internal fun applyText(view: TextView, componentText: ComponentText?) = view.applyText(componentText)
