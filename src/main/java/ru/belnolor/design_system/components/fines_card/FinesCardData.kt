/*
 * Immutable input for FinesCard.bind in which only primaryTitle is required. A null label or
 * button hides that view, and the style defaults to the standard amount color.
 */
package ru.belnolor.design_system.components.fines_card

import ru.belnolor.design_system.components.button_48.Button48Data
import ru.belnolor.design_system.components.label.LabelData
import ru.belnolor.design_system.data.text.ComponentText

data class FinesCardData(
	val style: FinesCardStyle = FinesCardStyle.create(),
	val primaryTitle: ComponentText,
	val primarySubTitle: ComponentText? = null,
	val paymentDescription: ComponentText? = null,
	val amount: ComponentText? = null,
	val discount: ComponentText? = null,
	val secondarySubTitle: ComponentText? = null,
	val description: ComponentText? = null,
	val label: LabelData? = null,
	val button: Button48Data? = null,
)
