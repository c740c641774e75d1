/*
 * Open base for the block entities, giving each one an id that subclasses override.
 */
package ru.belnolor.common.domain.entity

open class UiBlock(open val id: String = "")
