/*
 * Turns width and height modes into LayoutParams sizes and minimum sizes for a ViewGroup. Full
 * maps to MATCH_PARENT, Wrap and NotLessThan map to WRAP_CONTENT, and Exact maps to its own value;
 * the NotLessThan bound is applied afterwards as a separate minimum. The apply functions edit
 * existing LayoutParams in place and request layout only when a value actually changes. When no
 * LayoutParams are set yet, they create plain ViewGroup.LayoutParams instead. Minimums go to
 * minHeight/minWidth on a ConstraintLayout and to minimumHeight/minimumWidth on any other view.
 */
package ru.belnolor.design_system.extensions

import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import ru.belnolor.design_system.data.ComponentHeightMode
import ru.belnolor.design_system.data.ComponentWidthMode

internal fun ComponentHeightMode.resolveHeight(): Int =
	when (this) {
		is ComponentHeightMode.Wrap, is ComponentHeightMode.NotLessThan -> ViewGroup.LayoutParams.WRAP_CONTENT
		is ComponentHeightMode.Full -> ViewGroup.LayoutParams.MATCH_PARENT
		is ComponentHeightMode.Exact -> height
	}

private fun ComponentHeightMode.minHeightOf(): Int? =
	(this as? ComponentHeightMode.NotLessThan)?.height

private fun ComponentWidthMode.minWidthOf(): Int? =
	(this as? ComponentWidthMode.NotLessThan)?.width

internal fun ComponentWidthMode.resolveWidth(): Int =
	when (this) {
		is ComponentWidthMode.Full -> ViewGroup.LayoutParams.MATCH_PARENT
		is ComponentWidthMode.NotLessThan, is ComponentWidthMode.Wrap -> ViewGroup.LayoutParams.WRAP_CONTENT
		is ComponentWidthMode.Exact -> width
	}

internal fun ViewGroup.applyHeightMode(mode: ComponentHeightMode) = mode
	.resolveHeight()
	.let { height ->
		mode.minHeightOf().let { minHeight ->
			layoutParams
				?.apply {
					if (this.height != height) {
						this.height = height
						requestLayout()
					}
				} ?: run {
				// With no LayoutParams yet, width defaults to WRAP_CONTENT because only the height
				// is being set.
				layoutParams = ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					height
				)
			}

			applyMinHeight(
				targetMinHeight = minHeight
			)
		}
	}

private fun ViewGroup.applyMinHeight(
	targetMinHeight: Int?
) = targetMinHeight?.run {
	when(this@applyMinHeight) {
		is ConstraintLayout -> this@applyMinHeight.minHeight = this
		else -> this@applyMinHeight.minimumHeight = this
	}
} ?: Unit

private fun ViewGroup.applyMinWidth(
	targetMinWidth: Int?
) = targetMinWidth?.run {
	when(this@applyMinWidth) {
		is ConstraintLayout -> this@applyMinWidth.minWidth = this
		else -> this@applyMinWidth.minimumWidth = this
	}
} ?: Unit

internal fun ViewGroup.applySizeModes(
	widthMode: ComponentWidthMode,
	heightMode: ComponentHeightMode
) {
	val width = widthMode.resolveWidth()
	val height = heightMode.resolveHeight()
	val minWidth = widthMode.minWidthOf()
	val minHeight = heightMode.minHeightOf()

	// Width and height are compared together, so at most one requestLayout is issued for both
	// changes.
	layoutParams?.let { params ->
		if (params.width != width || params.height != height) {
			params.width = width
			params.height = height
			requestLayout()
		}
	} ?: run {
		layoutParams = ViewGroup.LayoutParams(width, height)
	}
	applyMinWidth(minWidth)
	applyMinHeight(minHeight)
}

internal fun ViewGroup.applyWidthMode(mode: ComponentWidthMode) {
	val minWidth = mode.minWidthOf()
	val width = mode.resolveWidth()

	layoutParams
		?.apply {
			if (this.width != width) {
				this.width = width
				requestLayout()
			}
		}
		?: run {
			layoutParams =
				ViewGroup.LayoutParams(
					width,
					ViewGroup.LayoutParams.WRAP_CONTENT
				)
		}

	applyMinWidth(minWidth)
}
