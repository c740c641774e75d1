/*
 * Closed set of two singleton open modes, Single and Multiple.
 */
package ru.belnolor.components.dialog

sealed class DialogOpenMode {

	object Single : DialogOpenMode()

	object Multiple : DialogOpenMode()
}
