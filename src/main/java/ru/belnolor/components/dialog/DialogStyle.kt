/*
 * Closed set of three singleton dialog styles: Sheet, Titled and Modal.
 */
package ru.belnolor.components.dialog

sealed class DialogStyle {

	object Sheet : DialogStyle()

	object Titled : DialogStyle()

	object Modal : DialogStyle()
}
