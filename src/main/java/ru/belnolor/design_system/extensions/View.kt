package ru.belnolor.design_system.extensions

import android.view.View
import android.view.ViewGroup

import ru.belnolor.design_system.data.ComponentHeightMode
import ru.belnolor.design_system.data.ComponentSize
import ru.belnolor.design_system.data.ComponentWidthMode
import ru.belnolor.util.android.extensions.hide
import ru.belnolor.util.android.extensions.show

/**
 * Применяет высоту по [ComponentHeightMode].
 *
 * Важно: для [ComponentHeightMode.NotLessThan] вызывающая сторона должна убедиться,
 * что нужный ограничитель (`minHeight` или `app:layout_constraintHeight_min`) уже задан
 * в XML или коде — сам метод лишь переводит режим в `LayoutParams.height`.
 */
internal fun View.applyViewHeight(mode: ComponentHeightMode) = mode.resolveHeight().let { height ->
	if (this.height != height) {
		// Layout params must already be set; otherwise the cast throws.
		layoutParams = (layoutParams as ViewGroup.LayoutParams).apply {
			this.height = height
		}
	}
}

/**
 * Если данные есть, передаём их в блок и показываем вью, в противоположном случае скрываем вью.
 */
fun <T : View, I> T.bindIfPresent(data: I?, block: (I) -> Unit) {
	// The block runs before show(), so the content is set before the view becomes visible.
	if (data != null) {
		block(data)
		show()
	} else {
		hide()
	}
}

internal fun View.applySize(componentSize: ComponentSize) = componentSize.let { size ->
	val targetWidth = size.width
	val targetHeight = size.height

	layoutParams?.let { params ->
		val currentWidth = params.width
		val currentHeight = params.height

		// Both sizes end up equal to the target. Layout is requested only if either one differed.
		if (currentWidth != targetWidth || currentHeight != targetHeight) {
			params.width = if (currentWidth == targetWidth) currentWidth else targetWidth
			params.height = if (currentHeight == targetHeight) currentHeight else targetHeight
			requestLayout()
		}
	} ?: run {
		// Without params, a plain ViewGroup.LayoutParams is created with the target size.
		layoutParams = ViewGroup.LayoutParams(targetWidth, targetHeight)
	}
}

internal fun View.setLayoutWidth(width: Int) {
	// Layout params must already be set. requestLayout runs even when the width is unchanged.
	layoutParams.apply { this.width = width }
	requestLayout()
}

/**
 * Симметричный [applyViewHeight] метод для ширины.
 *
 * Для [ComponentWidthMode.NotLessThan] вызывающая сторона должна убедиться,
 * что нужный ограничитель (например, `minWidth`) уже задан в XML или коде —
 * сам метод лишь переводит режим в `LayoutParams.width`.
 */
internal fun View.applyViewWidth(mode: ComponentWidthMode) = mode.resolveWidth().let { width ->
	if (this.width != width) {
		// As in applyViewHeight, layout params must already be set; otherwise the cast throws.
		layoutParams = (layoutParams as ViewGroup.LayoutParams).apply {
			this.width = width
		}
	}
}
