package ru.belnolor.util.android.data

/**
 * How far a bottom sheet dialog opens at first.
 */
sealed class DialogPeekType {
    /** The whole screen height. */
    object Max : DialogPeekType()

    /** A height in pixels. */
    data class Exact(val height: Int) : DialogPeekType()

    /** The height of the sheet's content, once it is laid out. */
    object Wrap : DialogPeekType()

    /** The behavior's own peek height. */
    object Default : DialogPeekType()
}
