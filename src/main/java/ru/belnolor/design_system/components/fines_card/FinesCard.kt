/*
 * Custom card view for fines: init inflates the card layout and applies padding and a rounded
 * background, then bind copies a FinesCardData onto the child views. Callers handle the inner
 * button's clicks and clickability through the card itself, not through the binding.
 */
package ru.belnolor.design_system.components.fines_card

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.design_system.Corner
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.R
import ru.belnolor.design_system.buildColor
import ru.belnolor.design_system.databinding.ComponentCardFinesBinding
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.utils.drawable.DrawableCorners
import ru.belnolor.util.android.utils.drawable.DrawableParams
import ru.belnolor.util.android.utils.drawable.buildDrawable

class FinesCard @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
): ConstraintLayout(context, attrs) {

	init {
		inflateLayout(R.layout.component_card_fines)
		setPadding(Dimens.cardPaddingStart, Dimens.cardPaddingVertical, Dimens.cardPaddingEnd, Dimens.cardPaddingVertical)
		setBackground(
			buildDrawable(
				DrawableParams(R.color.fines_card_background, corners = DrawableCorners(Corner.cardRadius))
			)
		)
	}

	// Declared after init so the binding is created once the layout is inflated
	private val viewBinding by viewBinding(ComponentCardFinesBinding::bind)

	/**
	 * Returns Unit? only because the last expression is the label's safe call, which yields null
	 * when data.label is null.
	 */
	fun bind(data: FinesCardData): Unit? = with(viewBinding) {
		amount.setTextColor(buildColor(data.style.amount))
		paymentDescription.applyText(data.paymentDescription)
		primaryTitle.applyText(data.primaryTitle)
		primarySubTitle.applyText(data.primarySubTitle)
		amount.applyText(data.amount)
		discount.applyText(data.discount)
		secondarySubTitle.applyText(data.secondarySubTitle)
		description.applyText(data.description)
		// Visibility follows nullness, and setData runs only for items that are present, so a
		// hidden button or label keeps whatever data it had before.
		button.setVisible(data.button != null)
		label.setVisible(data.label != null)
		data.button?.let(button::setData)
		data.label?.let(label::setData)
	}

	fun setButtonClickListener(listener: () -> Unit) {
		viewBinding.button.setOnClickListener { listener() }
	}

	/**
	 * Copies the card's clickable state onto the inner button; setOnClickListener makes a view
	 * clickable again, so call this after setButtonClickListener.
	 */
	override fun setClickable(clickable: Boolean) {
		super.setClickable(clickable)
		viewBinding.button.isClickable = clickable
	}
}
