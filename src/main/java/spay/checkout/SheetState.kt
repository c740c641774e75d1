/*
 * Immutable data class that wraps a single SheetStateValue.
 */
package spay.checkout

data class SheetState(val state: SheetStateValue)
