/*
 * A spacer block limited to four fixed sizes.
 */
package ru.belnolor.common.domain.entity

/**
 * The id comes from size.toString(), so blocks of equal size share one id.
 */
data class SpaceLegacyUiBlock(val size: Size) : UiBlock(size.toString()) {

    sealed class Size {
        object Size5 : Size()
        object Size10 : Size()
        object Size15 : Size()
        object Size20 : Size()
    }
}
