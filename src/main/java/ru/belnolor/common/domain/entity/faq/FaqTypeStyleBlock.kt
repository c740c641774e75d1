/*
 * Closed set of exactly two style variants, so when-expressions over it stay exhaustive.
 */
package ru.belnolor.common.domain.entity.faq

sealed class FaqTypeStyleBlock
{
    data object LightGrey : FaqTypeStyleBlock()
    data object BlueGrey : FaqTypeStyleBlock()
}
